-- Data of the stand-in server: two data nodes (schemas), each described, with a few rows.
CREATE SCHEMA SURVEY;
COMMENT ON SCHEMA SURVEY IS 'Spectroscopic survey: observed spectra and their files';
CREATE TABLE SURVEY.SPECTRA(OBSID INT PRIMARY KEY, RA DOUBLE PRECISION, DEC DOUBLE PRECISION, CLASS VARCHAR(8), SPEC_URL VARCHAR(200));
COMMENT ON TABLE SURVEY.SPECTRA IS 'One row per observed spectrum';
COMMENT ON COLUMN SURVEY.SPECTRA.SPEC_URL IS 'meta.ref.uri.spec';
INSERT INTO SURVEY.SPECTRA VALUES
 (1001, 10.6847, 41.2690, 'GALAXY', 'file:stubs/spectra/spec-1001.txt'),
 (1002, 83.8221, -5.3911, 'STAR', 'file:stubs/spectra/spec-1002.txt'),
 (1003, 187.2779, 2.0524, 'QSO', 'file:stubs/spectra/spec-1003.txt');
CREATE TABLE SURVEY.PLATES(PLATEID INT PRIMARY KEY, OBSDATE DATE, SEEING DOUBLE PRECISION);
COMMENT ON TABLE SURVEY.PLATES IS 'Observing plates and their conditions';
INSERT INTO SURVEY.PLATES VALUES (1, DATE '2012-10-24', 2.9), (2, DATE '2012-11-02', 3.4);

CREATE SCHEMA CATALOG;
COMMENT ON SCHEMA CATALOG IS 'Photometric catalogue of bright stars';
CREATE TABLE CATALOG.STARS(ID INT PRIMARY KEY, NAME VARCHAR(32), VMAG DOUBLE PRECISION);
COMMENT ON TABLE CATALOG.STARS IS 'Bright stars with their visual magnitude';
INSERT INTO CATALOG.STARS VALUES (1, 'Sirius', -1.46), (2, 'Canopus', -0.74), (3, 'Vega', 0.03), (4, 'Rigel', 0.13);
