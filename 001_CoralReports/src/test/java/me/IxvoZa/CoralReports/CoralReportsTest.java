/*
 * Boots the plugin once in a StandInServer whose plugins folder lies in a temporary directory,
 * then scripts players through it. Each string passed to run is one server line: a join, a quit, a
 * permission grant, an op, a slash command, a chest click or a wait. The tests check the echoed
 * text and the report files on disk. The server and data folder are static and shared by all
 * tests, so only the reports folder is emptied before each test, and each test joins players of
 * its own. Overriding version lets a subclass rerun every test expecting another version string.
 */
package me.IxvoZa.CoralReports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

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
	/**
	 * Every permission refusal is expected to carry this text right after the player's tag.
	 */
	static final String DENIED = "(!) You do not have permission to do that.";
	/**
	 * JUnit creates a fresh root for each class this rule runs for, including subclasses, and
	 * deletes it afterwards.
	 */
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
		// listFiles gives null until the reports folder exists, which the loop guard covers.
		File[] files = reports().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/**
	 * Writes a report file by hand with a fixed reason, reporter and time, which the reports chest
	 * is expected to show back in each head's text.
	 */
	static void writeReport(String id, String name) throws IOException {
		reports().mkdirs();
		String report = "name: " + name + "\nreason: Fly\nreporter: Rita\ntor: 01-12-2026 10:00:00\n";
		Files.write(new File(reports(), id + ".yml").toPath(), report.getBytes("UTF-8"));
	}

	/**
	 * Joins the server's echo of each line in the order run, so one assertion can span a whole
	 * script.
	 */
	static String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(server.line(line));
		}
		return out.toString();
	}

	/**
	 * The limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "aXa"
	 * split on "a" gives "", "X", "" and a count of 2, where the default split would drop the last
	 * piece and give 1.
	 */
	static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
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
		// Only the two player commands answer with the version; the console's /cr gets the
		// player-only refusal instead.
		assertEquals(out, 2, count(out, "[Vera] The current CoralReports version is " + version() + "\n"));
		assertTrue(out, out.contains("[CONSOLE] You need to be a player to perform this command!"));
	}

	@Test
	public void reloadReadsTheFilesAgainOnlyWithPermission() throws IOException {
		assertTrue(run("join Uma", "Uma /cr reload").contains("[Uma] " + DENIED));
		Path config = new File(data, "config.yml").toPath();
		// Rewording the reload message on disk proves that reload reads config.yml again rather
		// than reusing what it loaded at start.
		String changed = new String(Files.readAllBytes(config), "UTF-8").replace("has been reloaded", "read its files");
		Files.write(config, changed.getBytes("UTF-8"));
		// "rl" is expected to work as a short form of reload.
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
		// endsWith pins the group chest as the last output, with each item printed as slot,
		// material and name.
		assertTrue(out, out.endsWith("Rae opened \"Report:\"\n  2: DIAMOND_SWORD Hacking\n  6: PAPER Spam\n"));
	}

	@Test
	public void cooldownHoldsBackTheNextReport() {
		// Clicking slot 6, the Spam group, files a report at once, which starts Cora's cooldown.
		String out = run("join Cora", "join Dan", "perm Cora coralreports.report", "Cora /report Dan", "Cora click 6",
				"Cora /report Dan");
		assertTrue(out, out.contains("[Cora] (!) You must wait 10 seconds before you report again."));
		// 10 seconds minus the 3 waited leaves 7.
		out = run("wait 3", "Cora /report Dan");
		assertTrue(out, out.contains("[Cora] (!) You must wait 7 seconds before you report again."));
		// 3 + 7 = 10 seconds have now passed, so the cooldown is over exactly at its full length.
		out = run("wait 7", "Cora /report Dan");
		assertTrue(out, out.contains("Cora opened \"Report:\""));
	}

	@Test
	public void reportsShowsEachReportedPlayer() throws IOException {
		writeReport("r-olga", "Olga");
		writeReport("r-otto", "Otto");
		writeReport("r-nemo", "Nemo");
		// Otto joins and quits, so the server knows his UUID while he is offline; Nemo never
		// joins, so no UUID can be shown for him.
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
		// 90 reports fill exactly two pages of 45 heads.
		for (int i = 0; i < 90; i++) {
			writeReport("page-" + i, "Paige");
		}
		String out = run("join Pim", "op Pim", "Pim /reports");
		assertTrue(out, out.contains("Pim opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, "SKULL_ITEM Paige"));
		// Slot 53 turns to the next page and slot 45 to the one before.
		out = run("Pim click 53");
		assertTrue(out, out.contains("Pim opened \"Reports: (2/2)\""));
		assertEquals(45, count(out, "SKULL_ITEM Paige"));
		// Clicking next on the last page opens no chest.
		assertFalse(run("Pim click 53").contains("opened"));
		out = run("Pim click 45");
		assertTrue(out, out.contains("Pim opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, "SKULL_ITEM Paige"));
		// A 91st report makes three pages; Pim then moves to page 2 of 3.
		writeReport("page-kim", "Kim");
		run("Pim /reports", "Pim click 53");
		// The slot of a Paige head is read from the chest text, so the test does not depend on the
		// order of the heads.
		Matcher head = Pattern.compile("(\\d+): SKULL_ITEM Paige ").matcher(run("join Quin", "op Quin", "Quin /reports"));
		assertTrue(head.find());
		// Shift-right on a Paige head removes all 90 Paige reports and leaves only Kim's.
		run("Quin click " + head.group(1) + " shift-right");
		// Pim's page 2 of 3 now lies past the one report left.
		out = run("Pim click 53", "Pim click 45");
		// Pim's next and back still count three pages and move to pages 3 and 2, and both open
		// with no heads.
		assertTrue(out, out.contains("Pim opened \"Reports: (3/3)\"") && out.contains("Pim opened \"Reports: (2/3)\""));
		assertEquals(0, count(out, "SKULL_ITEM"));
	}

	@Test
	public void clickingAGroupOrAReasonFilesAReport() {
		String out = run("join Fay", "join Finn", "join Nia", "perm Fay coralreports.report",
				"perm Nia coralreports.notify", "Fay /report Finn", "Fay click 6");
		assertTrue(out, out.contains("[Fay] (!) You reported Finn for Spam."));
		assertTrue(out, out.contains("[Nia] [Report] Fay reported Finn for Spam."));
		assertFalse(out, out.contains("[Finn] [Report]"));
		out = run("join Gus", "perm Gus coralreports.report", "Gus /report Finn", "Gus click 2", "Gus click 5");
		// The Hacking group opens a Reason chest instead of filing a report; a report is filed
		// only once a reason in it is clicked.
		assertTrue(out, out.contains("Gus opened \"Reason:\"\n  3: FEATHER Fly\n  5: IRON_SWORD KillAura\n"));
		assertTrue(out, out.contains("[Gus] (!) You reported Finn for KillAura."));
		Set<String> filed = new HashSet<String>();
		// The files are compared as reporter, name and reason triples in a set, so neither file
		// names nor listing order matter.
		for (File file : reports().listFiles()) {
			YamlConfiguration report = YamlConfiguration.loadConfiguration(file);
			// tor is expected as two-digit day and month, four-digit year, then hours, minutes and
			// seconds.
			assertTrue(report.getString("tor").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
			filed.add(report.getString("reporter") + " " + report.getString("name") + " " + report.getString("reason"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("Fay Finn Spam", "Gus Finn KillAura")), filed);
	}

	@Test
	public void leftClickTeleportsToTheReportedPlayer() throws IOException {
		writeReport("r-tom", "Tom");
		String out = run("join Tom", "join Tina", "op Tina", "Tina /reports", "Tina click 0");
		assertTrue(out, out.contains("Tina teleported to Tom\n[Tina] (!) You were teleported to Tom.\n"));
	}

	@Test
	public void rightClickOpensPunishmentsForAPlayerWhoIsNotOnline() throws IOException {
		writeReport("r-dave", "Dave");
		String out = run("join Pia", "op Pia", "Pia /reports", "Pia click 0 right");
		// The kick and ban commands take the reported name and the reason from the report file.
		assertTrue(out, out.endsWith("Pia opened \"Punish:\"\n  3: IRON_BOOTS Kick | Command: /kick Dave Fly\n"
				+ "  5: BARRIER Ban | Command: /ban Dave Fly\n"));
		// The exact match shows that clicking Ban runs the command as Pia and closes the chest,
		// with no other output.
		assertEquals("Pia issued server command: /ban Dave Fly\nPia closed \"Punish:\"\n", run("Pia click 5"));
	}

	@Test
	public void shiftLeftClickRemovesThatReport() throws IOException {
		writeReport("r-ron", "Ron");
		String out = run("join Rex", "op Rex", "Rex /reports", "Rex click 0 shift-left");
		assertFalse(new File(reports(), "r-ron.yml").exists());
		// Removing the report also closes the reports chest.
		assertTrue(out, out.endsWith("[Rex] (!) The report about Ron was removed.\nRex closed \"Reports: (1/1)\"\n"));
	}

	@Test
	public void shiftRightClickRemovesAllReportsAboutThatPlayer() throws IOException {
		writeReport("r-sam-1", "Sam");
		writeReport("r-sam-2", "Sam");
		writeReport("r-kim", "Kim");
		// The slot of Sam's head is read from the output, because it depends on the order in which
		// the reports are listed.
		Matcher head = Pattern.compile("(\\d+): SKULL_ITEM Sam ").matcher(run("join Sue", "op Sue", "Sue /reports"));
		assertTrue(head.find());
		String out = run("Sue click " + head.group(1) + " shift-right");
		assertArrayEquals(new String[] { "r-kim.yml" }, reports().list());
		assertTrue(out, out.contains("[Sue] (!) All reports about Sam were removed."));
	}
}
