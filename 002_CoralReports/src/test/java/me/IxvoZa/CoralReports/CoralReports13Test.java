/*
 * Reruns every inherited test expecting version 1.3 and adds two checks: crdebug writes fifty
 * sample reports, and a player cannot report themself.
 */
package me.IxvoZa.CoralReports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 001's tests, run against 1.3, and the jobs that only 1.3 has. */
public class CoralReports13Test extends CoralReportsTest {
	@Override
	protected String version() {
		return "1.3";
	}

	@Test
	public void crdebugWritesFiftySampleReports() {
		String out = run("join Dee", "op Dee", "Dee /crdebug");
		assertTrue(out, out.contains("[Dee] Debug complete"));
		// Fifty reports fill 45 slots on the first page and spill onto a second page.
		assertEquals(50, reports().listFiles().length);
		String sample = "SKULL_ITEM SamplePlayer | OFFLINE | UUID: Not Obtainable. | Reason: Other | Reported By: debug";
		out = run("Dee /reports");
		assertTrue(out, out.contains("Dee opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, sample));
	}

	@Test
	public void reportingOneselfIsRefused() {
		// The lowercase "ida" still resolves to Ida herself.
		String out = run("join Ida", "perm Ida coralreports.report", "Ida /report ida");
		assertTrue(out, out.contains("[Ida] (!) You can not report yourself."));
		assertFalse(out, out.contains("opened"));
	}
}
