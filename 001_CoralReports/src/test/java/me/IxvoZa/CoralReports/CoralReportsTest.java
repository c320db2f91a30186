package me.IxvoZa.CoralReports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;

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
	static final String DENIED = "(!) You do not have permission to do that.";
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

	static void writeReport(String id, String name) throws IOException {
		reports().mkdirs();
		String report = "name: " + name + "\nreason: Fly\nreporter: Rita\ntor: 01-12-2026 10:00:00\n";
		Files.write(new File(reports(), id + ".yml").toPath(), report.getBytes("UTF-8"));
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

	@Test
	public void reloadReadsTheFilesAgainOnlyWithPermission() throws IOException {
		assertTrue(run("join Uma", "Uma /cr reload").contains("[Uma] " + DENIED));
		Path config = new File(data, "config.yml").toPath();
		String changed = new String(Files.readAllBytes(config), "UTF-8").replace("has been reloaded", "read its files");
		Files.write(config, changed.getBytes("UTF-8"));
		String out = run("perm Uma coralreports.reload", "Uma /cr rl");
		assertTrue(out, out.contains("[Uma] (!) CoralReports read its files."));
	}

	@Test
	public void reportOpensTheGroupsForAnOnlinePlayer() {
		String out = run("join Rae", "Rae /report Bob", "perm Rae coralreports.report", "Rae /report",
				"Rae /report Nobody", "join Bob", "Rae /report bob");
		assertTrue(out, out.contains("[Rae] " + DENIED));
		assertTrue(out, out.contains("[Rae] Usage: /report <player>"));
		assertTrue(out, out.contains("[Rae] (!) Player not found!"));
		assertTrue(out, out.endsWith("Rae opened \"Report:\"\n  2: DIAMOND_SWORD Hacking\n  6: PAPER Spam\n"));
	}

	@Test
	public void cooldownHoldsBackTheNextReport() {
		run("join Cora", "join Dan", "perm Cora coralreports.report", "Cora /report Dan", "Cora click 6");
		String out = run("wait 3", "Cora /report Dan");
		assertTrue(out, out.contains("[Cora] (!) You must wait 7 seconds before you report again."));
		out = run("wait 7", "Cora /report Dan");
		assertTrue(out, out.contains("Cora opened \"Report:\""));
	}

	@Test
	public void reportsShowsEachReportedPlayer() throws IOException {
		writeReport("r-olga", "Olga");
		writeReport("r-otto", "Otto");
		writeReport("r-nemo", "Nemo");
		String out = run("join Olga", "join Otto", "quit Otto", "join Lena", "Lena /reports");
		assertTrue(out, out.contains("[Lena] " + DENIED));
		out = run("perm Lena coralreports.reports", "Lena /reports");
		assertTrue(out, out.contains("Lena opened \"Reports: (1/1)\""));
		String details = " | Reason: Fly | Reported By: Rita | Date/Time: 01-12-2026 10:00:00 | Report Id: ";
		assertTrue(out, out.contains("Olga | ONLINE | UUID: " + Bukkit.getPlayer("Olga").getUniqueId() + details + "r-olga |"));
		assertTrue(out, out.contains("Otto | OFFLINE | UUID: " + Bukkit.getOfflinePlayer("Otto").getUniqueId() + details
				+ "r-otto |"));
		assertTrue(out, out.contains("Nemo | OFFLINE | UUID: Not Obtainable." + details + "r-nemo |"));
	}

	@Test
	public void nextAndBackTurnTheReportsPages() throws IOException {
		for (int i = 0; i < 50; i++) {
			writeReport("page-" + i, "Paige");
		}
		String out = run("join Pim", "op Pim", "Pim /reports");
		assertTrue(out, out.contains("Pim opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, "SKULL_ITEM Paige"));
		out = run("Pim click 53");
		assertTrue(out, out.contains("Pim opened \"Reports: (2/2)\""));
		assertEquals(5, count(out, "SKULL_ITEM Paige"));
		out = run("Pim click 45");
		assertTrue(out, out.contains("Pim opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, "SKULL_ITEM Paige"));
	}
}
