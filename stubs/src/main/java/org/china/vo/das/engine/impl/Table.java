// Part of the stand-in server: runs SQL on its H2 database and writes the rows in the service's formats.
package org.china.vo.das.engine.impl;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nom.tam.fits.BinaryTable;
import nom.tam.fits.BinaryTableHDU;
import nom.tam.fits.Fits;

class Table {

    static final String DB = "jdbc:h2:mem:das;DB_CLOSE_DELAY=-1";
    private static final Map<String, String> VOTABLE_TYPES = Map.of("INTEGER", "int", "BIGINT", "long",
            "SMALLINT", "short", "DOUBLE PRECISION", "double", "REAL", "float", "BOOLEAN", "boolean");

    final List<String> names = new ArrayList<>();
    final List<String> types = new ArrayList<>();
    /** Each column's comment in the database: the UCD where one is given. */
    final List<String> ucds = new ArrayList<>();
    final List<Object[]> rows = new ArrayList<>();
    /** Each column's widest text, name included: the field widths of format 3. */
    private final int[] widths;

    Table(String sql, String... params) throws SQLException {
        try (Connection db = DriverManager.getConnection(DB); PreparedStatement query = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                query.setString(i + 1, params[i]);
            }
            try (ResultSet rs = query.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    names.add(md.getColumnLabel(i));
                    types.add(md.getColumnTypeName(i));
                    ucds.add(comment(db, md.getSchemaName(i), md.getTableName(i), md.getColumnName(i)));
                }
                widths = names.stream().mapToInt(String::length).toArray();
                while (rs.next()) {
                    Object[] row = new Object[names.size()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                        widths[i] = Math.max(widths[i], String.valueOf(row[i]).length());
                    }
                    rows.add(row);
                }
            }
        }
    }

    private static String comment(Connection db, String schema, String table, String column) throws SQLException {
        try (PreparedStatement query = db.prepareStatement("SELECT REMARKS FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
            query.setString(1, schema);
            query.setString(2, table);
            query.setString(3, column);
            try (ResultSet rs = query.executeQuery()) {
                return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
            }
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String element(String name, Object text) {
        return "<" + name + ">" + escape(text == null ? "" : text.toString()) + "</" + name + ">";
    }

    /** The rows as XML with no white space: a root, an element a row, in it an element a column. */
    String xml(String root, String element) {
        StringBuilder out = new StringBuilder("<" + root + ">");
        for (Object[] row : rows) {
            out.append('<').append(element).append('>');
            for (int i = 0; i < row.length; i++) {
                out.append(element(names.get(i), row[i]));
            }
            out.append("</").append(element).append('>');
        }
        return out.append("</").append(root).append('>').toString();
    }

    /** The column names: VOTable FIELDs for format 2, else a line as line writes it. */
    String header(int format) {
        if (format != 2) {
            return line(names.toArray(), format);
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            String type = VOTABLE_TYPES.getOrDefault(types.get(i), "char");
            out.append("<FIELD name=\"").append(escape(names.get(i))).append("\" datatype=\"").append(type)
                    .append(type.equals("char") ? "\" arraysize=\"*" : "")
                    .append("\" ucd=\"").append(escape(ucds.get(i))).append("\"/>");
        }
        return out.toString();
    }

    /** One row: 0 comma-separated, 1 tab-separated, 2 a VOTable TR, 3 fixed-width fields as in a FITS ASCII table. */
    String line(Object[] cells, int format) {
        StringBuilder out = new StringBuilder(format == 2 ? "<TR>" : "");
        for (int i = 0; i < cells.length; i++) {
            String cell = String.valueOf(cells[i]);
            if (format == 2) {
                out.append("<TD>").append(escape(cell)).append("</TD>");
            } else if (format == 3) {
                out.append(String.format("%-" + widths[i] + "s ", cell));
            } else {
                out.append(i == 0 ? "" : format == 0 ? "," : "\t").append(cell);
            }
        }
        return out.append(format == 2 ? "</TR>" : "").toString();
    }

    /** Writes the whole result to a file: URL or a path, as 0 CSV, 1 tab-separated, 2 a VOTable or 3 a FITS binary table. */
    void write(String target, int format) throws Exception {
        File file = new File(target.startsWith("file:") ? new URL(target).getPath() : target);
        if (format == 3) {
            BinaryTableHDU hdu = BinaryTableHDU.wrap(BinaryTable.fromRowMajor(rows.toArray(new Object[0][])));
            for (int i = 0; i < names.size(); i++) {
                hdu.setColumnName(i, names.get(i), ucds.get(i));
            }
            try (Fits fits = new Fits()) {
                fits.addHDU(hdu);
                fits.write(file);
            }
            return;
        }
        StringBuilder out = new StringBuilder(format == 2
                ? "<?xml version=\"1.0\"?><VOTABLE version=\"1.3\"><RESOURCE><TABLE>" + header(2) + "<DATA><TABLEDATA>\n"
                : header(format) + "\n");
        for (Object[] row : rows) {
            out.append(line(row, format)).append('\n');
        }
        if (format == 2) {
            out.append("</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n");
        }
        Files.writeString(file.toPath(), out);
    }
}
