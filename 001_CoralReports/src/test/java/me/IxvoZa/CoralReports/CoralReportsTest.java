package me.IxvoZa.CoralReports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the plugin once in the stand-in server, on an empty folder, and drives it as players do.
 * 002's tests run these against its own plugin.
 */
public class CoralReportsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	static StandInServer server;
	static File data;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer(System.out);
		server.start(new File(folder.getRoot(), "plugins"), CoralReportsTest.class.getClassLoader());
		data = new File(folder.getRoot(), "plugins/CoralReports");
	}

	static File reports() {
		return new File(data, "reports");
	}

	@Before
	public void removeReports() {
		File[] files = reports().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	static String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(server.line(line));
		}
		return out.toString();
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	protected String version() {
		return "1.1";
	}

	@Test
	public void startWritesConfigsAndCrAnswersWithVersion() {
		for (String name : new String[] { "config.yml", "report-config.yml", "punish-config.yml" }) {
			assertTrue(name, new File(data, name).isFile());
		}
		String out = run("join Vera", "Vera /cr", "Vera /coralreports", "/cr");
		assertEquals(out, 2, count(out, "[Vera] The current CoralReports version is " + version() + "\n"));
		assertTrue(out, out.contains("[CONSOLE] You need to be a player to perform this command!"));
	}
}
