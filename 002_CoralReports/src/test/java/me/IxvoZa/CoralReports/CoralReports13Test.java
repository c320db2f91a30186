package me.IxvoZa.CoralReports;

/** 001's tests, run against 1.3, and the jobs that only 1.3 has. */
public class CoralReports13Test extends CoralReportsTest {
	@Override
	protected String version() {
		return "1.3";
	}
}
