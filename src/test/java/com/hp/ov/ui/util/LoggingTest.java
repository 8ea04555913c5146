/*
 * Tests Logging's static state: init with log and trace files, which levels reach which file,
 * stack and assertion output, echo to stdout, size-based rollover and a level provider, plus
 * conversion between level names and numbers. Each step of the file test builds on the state left
 * by the one before, such as the lowered trace level and the rolled files.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	// Logging initializes once per JVM, so the whole file behaviour is one test.
	@Test
	public void writesLogAndTraceFilesByLevel() throws Exception {
		File log = new File(folder.getRoot(), "app.log");
		File trace = new File(folder.getRoot(), "app.trace");
		// A prior log file is written first so that init must move it to app.log.old.
		FileOutputStream earlier = new FileOutputStream(log);
		earlier.write("earlier run".getBytes("UTF-8"));
		earlier.close();

		Logging.init(Logging.FINEST, log.getPath(), trace.getPath(), false);
		assertTrue(Logging.isInitialized());
		assertEquals(Logging.FINEST, Logging.getTraceLevel());
		assertEquals("earlier run", read(new File(log.getPath() + ".old")));

		// ERROR reaches both files; INFO at trace level FINEST reaches only the trace file, marked
		// tracing; once the level drops to INFO, FINE reaches neither.
		Logging.println(Logging.ERROR, "Source word", "disk full");
		Logging.println(Logging.INFO, "Source", "started");
		Logging.setTraceLevel(Logging.INFO);
		Logging.println(Logging.FINE, "Source", "detail");
		// printStack writes an exception named Logging.printStack() with the caller's frames, and
		// a failed assertCondition logs its RuntimeException.
		Logging.printStack(Logging.WARNING, "Source", "odd state");
		try {
			Logging.assertCondition(false);
			fail("assertCondition(false) must throw");
		} catch (RuntimeException expected) {
			assertEquals("Assertion failed", expected.getMessage());
		}

		String logText = read(log);
		String traceText = read(trace);
		assertTrue(logText, logText.startsWith("error\tSource\t"));
		assertTrue(logText.contains("\tdisk full"));
		assertTrue(traceText.contains("\tdisk full"));
		assertFalse(logText.contains("started"));
		assertTrue(traceText.contains("tracing\tSource\t"));
		assertFalse(logText.contains("detail") || traceText.contains("detail"));
		assertTrue(logText.contains("warning\tSource\t"));
		assertTrue(logText.contains("java.lang.Exception: Logging.printStack()"));
		assertTrue(traceText.contains("at com.hp.ov.ui.util.LoggingTest.writesLogAndTraceFilesByLevel"));
		assertTrue(logText.contains("java.lang.RuntimeException: Assertion failed"));

		// Echo to stdout, and a file past its size rolls over to .old before the next entry.
		PrintStream saved = System.out;
		ByteArrayOutputStream echoed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(echoed, true, "UTF-8"));
		try {
			Logging.echoStdout(true);
			// After a max size of 0, .old holds exactly the earlier log text and the new log holds
			// only the latest entry.
			Logging.setMaxFileSize(0);
			Logging.println(Logging.ERROR, "Source", "after roll");
		} finally {
			Logging.echoStdout(false);
			System.setOut(saved);
		}
		assertTrue(echoed.toString("UTF-8").contains("\tafter roll"));
		assertEquals(logText, read(new File(log.getPath() + ".old")));
		assertTrue(read(log).startsWith("error\tSource\t"));
		assertFalse(read(log).contains("disk full"));

		// A provider handed to init decides alone, even after the first init.
		Logging.init(Logging.INFO, null, null, false, new ILoggingLevel() {
			public boolean atLevel(int level) {
				return level == Logging.CONFIG;
			}
		});
		assertTrue(Logging.atLevel(Logging.CONFIG));
		assertFalse(Logging.atLevel(Logging.ERROR));
		assertEquals(trace.getAbsolutePath(), Logging.getTraceFilePath());
	}

	@Test
	public void levelNamesConvertBothWays() {
		// severe maps to ERROR, the empty string to OFF and digits to their number, while an
		// upper-case name throws NumberFormatException; back the other way SEVERE prints as error,
		// ALL as finest and -1 as "-1".
		assertEquals(Logging.ERROR, Logging.stringToTraceLevel("severe"));
		assertEquals(Logging.FINER, Logging.stringToTraceLevel("finer"));
		assertEquals(Logging.OFF, Logging.stringToTraceLevel(""));
		assertEquals(9, Logging.stringToTraceLevel("9"));
		assertEquals("error", Logging.traceLevelToString(Logging.SEVERE));
		assertEquals("finest", Logging.traceLevelToString(Logging.ALL));
		assertEquals("-1", Logging.traceLevelToString(-1));
		try {
			Logging.stringToTraceLevel("INFO");
			fail("names are case-sensitive");
		} catch (NumberFormatException expected) {
		}
	}
}
