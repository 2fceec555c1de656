package DAS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.china.vo.das.engine.impl.DASServer;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** Drives the commands as a user does, against the stand-in server started from server.properties. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the engine starts once per server: jobFlow runs before startserverMain
public class CommandsTest {

	/**
	 * One folder serves the whole class. It is made before the server starts and deleted after the
	 * last test, so every test writes into the same root and each file name used here must be
	 * distinct, or a later test overwrites it.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once per class because the server creates an RMI registry on the port from
		// server.properties, and a second registry on that port in the same JVM fails. The file is
		// read from the working directory.
		DASServer.main(new String[0]);
	}

	/**
	 * Like Runnable but allowed to throw, so main methods that declare checked exceptions fit as
	 * lambdas.
	 */
	interface Call {
		void run() throws Exception;
	}

	/** Returns what the call printed on System.out. */
	private static String printed(Call call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output goes straight into the byte buffer. The old stream comes back in finally, so a
		// call that throws leaves System.out as it was for the next test.
		System.setOut(new PrintStream(printed, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private static String run(String... args) throws Exception {
		// Each command prints its answer rather than returning it, so the captured text is the
		// only result to check.
		return printed(() -> Commands_main.main(args));
	}

	/**
	 * Writes text under name in the temporary root and returns its path, replacing any file of
	 * that name.
	 */
	private static String file(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	@Test
	public void md() throws Exception {
		// Without -all, the listing has one element per resource and no tables.
		String resources = run("md");
		assertTrue(resources.contains("<Resource Name=\"CATALOG\" description=\"Photometric catalogue of bright stars\"/>"));
		assertTrue(resources.contains("<Resource Name=\"SURVEY\""));
		assertFalse(resources.contains("<Table"));

		String all = run("md", "-all");
		assertTrue(all.contains("<Table Name=\"STARS\" description=\"Bright stars with their visual magnitude\">"));
		assertTrue(all.contains("<Column datatype=\"DOUBLE PRECISION\" name=\"VMAG\" ucd=\"\"/>"));

		// Naming a resource, table and column narrows the output to that one column. Here the
		// expected attributes run description before name, the reverse of the -all listing, so
		// each form is matched exactly as printed.
		String column = run("md", "-r", "SURVEY", "-t", "SPECTRA", "-c", "SPEC_URL");
		assertTrue(column.contains("<Table description=\"One row per observed spectrum\" name=\"SPECTRA\">"
				+ "<Column datatype=\"CHARACTER VARYING\" name=\"SPEC_URL\" ucd=\"meta.ref.uri.spec\"/></Table>"));
		assertFalse(column.contains("OBSID"));

		// A data node with no tables, and one whose only table has no description and no columns.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:das;DB_CLOSE_DELAY=-1");
				Statement sql = db.createStatement()) {
			// Both schemas get comments because the server lists only schemas whose REMARKS are
			// not null. DRAFT.NOTHING has no comment and no columns, which the assertions below
			// expect as description="" and an empty element. This connection reaches the server's
			// data through the same in-memory H2 URL, both being in this JVM.
			sql.execute("CREATE SCHEMA EMPTY; COMMENT ON SCHEMA EMPTY IS 'No tables yet';"
					+ " CREATE SCHEMA DRAFT; COMMENT ON SCHEMA DRAFT IS 'Tables being set up'; CREATE TABLE DRAFT.NOTHING()");
		}
		all = run("md", "-all");
		assertTrue(all.contains("<Resource Name=\"DRAFT\" description=\"Tables being set up\"><Table Name=\"NOTHING\" description=\"\"/></Resource>"));
		assertTrue(all.contains("<Resource Name=\"EMPTY\" description=\"No tables yet\"/>"));
		assertTrue(run("md", "-r", "DRAFT", "-t", "NOTHING").contains("<Table description=\"\" name=\"NOTHING\"/>"));
	}

	@Test
	public void syn() throws Exception {
		// Format 0 gives a comma-separated header and rows, then a blank line. endsWith ignores
		// whatever the command prints before the header.
		assertTrue(run("syn", "SELECT NAME, VMAG FROM CATALOG.STARS WHERE VMAG < 0 ORDER BY VMAG", "0")
				.endsWith("\nNAME,VMAG\nSirius,-1.46\nCanopus,-0.74\n\n"));
		String adql = file("query.adql", "SELECT NAME, VMAG\nFROM CATALOG.STARS WHERE VMAG < 0 ORDER BY VMAG\n");
		// The query is read from a file spanning two lines, and format 1 gives tab-separated
		// output.
		assertTrue(run("syn", "-f", adql, "1").endsWith("\nNAME\tVMAG\nSirius\t-1.46\nCanopus\t-0.74\n\n"));
	}

	@Test
	public void jobFlow() throws Exception {
		File csvFile = new File(tmp.getRoot(), "stars.csv");
		// The CSV target is a file: URI while the VOTable target below is a plain path, so both
		// kinds of target are covered. The later dataurl check expects the URI back unchanged.
		String csv = csvFile.toURI().toString();
		String votable = new File(tmp.getRoot(), "spectra.xml").getPath();
		// Each .epr file is named to the asyn command and is how later commands find that job.
		String csvJob = new File(tmp.getRoot(), "csv.epr").getPath();
		String votableJob = new File(tmp.getRoot(), "votable.epr").getPath();
		String destroyedJob = new File(tmp.getRoot(), "destroyed.epr").getPath();
		run("asyn", "SELECT NAME FROM CATALOG.STARS ORDER BY ID", "0", csv, csvJob);
		String adql = file("spectra.adql", "SELECT OBSID, SPEC_URL\nFROM SURVEY.SPECTRA ORDER BY OBSID\n");
		assertTrue(run("asyn", "-f", adql, "2", votable, votableJob).contains("it have submitted!"));
		// A third job, destroyed before the engine starts, so its file never.tsv must never
		// appear.
		run("asyn", "SELECT * FROM CATALOG.STARS", "1", new File(tmp.getRoot(), "never.tsv").getPath(), destroyedJob);

		// The engine is not started yet, so a submitted job stays Waiting.
		assertTrue(run("jobstatus", csvJob).endsWith("Waiting\n"));
		assertTrue(run("destroy", destroyedJob).endsWith("the job is destroyed\n"));

		run("startserver");
		// Polls at most 100 times, 100 ms apart (about ten seconds), until the VOTable job
		// finishes; the assertions below fail if it has not.
		for (int i = 0; i < 100 && !run("jobstatus", votableJob).endsWith("Finished\n"); i++) {
			Thread.sleep(100);
		}
		// The engine runs the jobs in the order they came, so the first one has finished too.
		assertTrue(run("jobstatus", csvJob).endsWith("Finished\n"));
		assertTrue(run("jobstatus", votableJob).endsWith("Finished\n"));
		assertTrue(run("dataurl", csvJob).endsWith(csv + "\n"));
		// CSV output is the header line, then one name per line in ID order, each ending with a
		// newline.
		assertEquals("NAME\nSirius\nCanopus\nVega\nRigel\n", Files.readString(csvFile.toPath()));
		String result = Files.readString(new File(votable).toPath());
		// SPEC_URL is not one of the numeric types, so its field is char with arraysize="*", and
		// its ucd comes from the column's comment.
		assertTrue(result.contains("<FIELD name=\"SPEC_URL\" datatype=\"char\" arraysize=\"*\" ucd=\"meta.ref.uri.spec\"/>"));
		assertTrue(result.contains("<TR><TD>1001</TD><TD>file:stubs/spectra/spec-1001.txt</TD></TR>"));
		assertFalse(new File(tmp.getRoot(), "never.tsv").exists());

		// A finished job is no longer running, and destroy reports so.
		assertTrue(run("destroy", csvJob).endsWith("the job is not running \n"));
	}

	@Test
	public void downspec() throws Exception {
		String first = file("first.txt", "3800 1.5\n");
		String second = file("second.txt", "3800 2.5\n");
		// A VOTable with the spectrum URL column marked meta.ref.uri.spec. One row points to
		// first.txt, one to a missing file, one has an empty URL, and the last points to
		// second.txt.
		String votable = file("result.xml", "<?xml version=\"1.0\"?><VOTABLE><RESOURCE><TABLE>"
				+ "<FIELD name=\"OBSID\" datatype=\"int\"/><FIELD name=\"URL\" datatype=\"char\" ucd=\"meta.ref.uri.spec\"/>"
				+ "<DATA><TABLEDATA>\n<TR><TD>1</TD><TD>" + new File(first).toURI() + "</TD></TR>\n"
				+ "<TR><TD>3</TD><TD>" + new File(tmp.getRoot(), "missing.txt").toURI() + "</TD></TR>\n<TR><TD>4</TD><TD></TD></TR>\n"
				+ "<TR><TD>2</TD><TD>" + new File(second).toURI() + "</TD></TR>\n</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>");
		File out = tmp.newFolder("out");
		// Each file is saved into the -d folder under its own name. The unreadable rows do not
		// stop the last row from being saved and leave no file behind.
		run("downspec", "-f", votable, "-d", out.getPath());
		assertEquals("3800 1.5\n", Files.readString(new File(out, "first.txt").toPath()));
		assertEquals("3800 2.5\n", Files.readString(new File(out, "second.txt").toPath()));
		assertFalse(new File(out, "missing.txt").exists());
	}

	@Test
	public void startserverMain() throws Exception {
		// Runs the Startserver entry point directly rather than through Commands_main; its first
		// printed line must be the service address.
		assertTrue(printed(() -> Startserver.main(new String[0]))
				.startsWith("RPR:Address: http://localhost:8080/wsrf/services/DASService"));
		assertEquals("FirstClient", new Startserver(Startserver.getinstanceEPR()).getStatus());
	}

	@Test
	public void errorPaths() throws Exception {
		// Format 7 is rejected with "it is error".
		assertTrue(run("syn", "SELECT 1", "7").endsWith("it is error\n"));
		// A format that is not a number gets the message with an exclamation mark from asyn.
		assertTrue(run("asyn", "SELECT 1", "x", "out.csv", "job.epr").endsWith("it is error!\n"));

		int free;
		// Binding port 0 picks a free port. Once the socket closes, nothing listens there, so
		// isConnect must report 0.
		try (ServerSocket socket = new ServerSocket(0)) {
			free = socket.getLocalPort();
		}
		assertEquals(0, new Connect("http://localhost", String.valueOf(free)).isConnect());

		assertTrue(run("md", "-r", "NOPE").contains("the resource is not existed!"));
		assertTrue(run("md", "-r", "SURVEY", "-t", "NOPE").contains("the table is not existed!"));
		assertTrue(run("md", "-r", "SURVEY", "-t", "SPECTRA", "-c", "NOPE").contains("the column is not existed"));

		// downspec without -d prints only the syntax message, as assertEquals demands; an unknown
		// flag gives the same message.
		assertEquals("syntax is error \n", run("downspec", "-f", "result.xml"));
		assertTrue(run("downspec", "-x", "result.xml", "-d", "out").endsWith("syntax is error \n"));
		assertEquals("the command does not exist!\n", run("nosuch"));
	}
}
