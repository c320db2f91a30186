package me.IxvoZa.CoralReports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 001's tests, run against 1.3, and the jobs that only 1.3 has. */
public class CoralReports13Test extends CoralReportsTest {
	@Override
	protected String version() {
		return "1.3";
	}

	@Test
	public void crdebugWritesFiftySampleReportsOverTwoPages() {
		String out = run("join Dee", "op Dee", "Dee /crdebug");
		assertTrue(out, out.contains("[Dee] Debug complete"));
		assertEquals(50, reports().listFiles().length);
		String sample = "SKULL_ITEM SamplePlayer | OFFLINE | UUID: Not Obtainable. | Reason: Other | Reported By: debug";
		out = run("Dee /reports");
		assertTrue(out, out.contains("Dee opened \"Reports: (1/2)\""));
		assertEquals(45, count(out, sample));
		out = run("Dee click 53");
		assertTrue(out, out.contains("Dee opened \"Reports: (2/2)\""));
		assertEquals(5, count(out, sample));
	}
}
