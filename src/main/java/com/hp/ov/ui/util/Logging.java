package com.hp.ov.ui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Logging allows programmers to log tracing and debugging messages to both a
 * log file and a trace file, optionally echoing trace output to standard out.
 */
public class Logging {
	/** No logging */
	public final static int NONE = 0;

	/** Turn off logging */
	public final static int OFF = 0;
	protected static final String TRACING_NONE = "none";

	/** Log errors only */
	public final static int ERROR = 1;
	private static final String TRACING_OFF = "off";

	/** Log severe messages only */
	public final static int SEVERE = 1;
	private static final String TRACING_ERROR = "error";

	/** Log warnings */
	public final static int WARNING = 2;
	private static final String TRACING_SEVERE = "severe";

	/** Useful info */
	public final static int TRACING = 3;
	private static final String TRACING_WARNING = "warning";

	/** Useful info */
	public final static int INFO = 3;
	private static final String TRACING_TRACING = "tracing";

	/** Configuration info */
    public final static int CONFIG = 4;
	private static final String TRACING_INFO = "info";

	/** Verbose info */
	public final static int VERBOSE = 5;
	private static final String TRACING_CONFIG = "config";

	/** Verbose info */
    public final static int FINE = 5;
	private static final String TRACING_VERBOSE = "verbose";

	/** Very verbose info */
	public final static int FINER = 6;
	private static final String TRACING_FINE = "fine";

	/** Very very Very verbose info */
	public final static int FINEST = 7;
	private static final String TRACING_FINER = "finer";

	/** Dump all tracing messages */
	public final static int ALL = 7;
	private static final String TRACING_FINEST = "finest";

	private static final String TRACING_ALL = "all";

	/** map the int traceLevels to strings */
	private static final String[] levelTable = {
			TRACING_NONE,
			TRACING_ERROR,
			TRACING_WARNING,
			TRACING_TRACING,
			TRACING_CONFIG,
			TRACING_VERBOSE,
			TRACING_FINER,
			TRACING_FINEST
	};

	/** default initialization variables */
	private static int _tracelevel = OFF;
	private static ILoggingLevel _loggingLevelProvider = null;
	/**
	 * levelTable must stay declared above this line, because static fields initialize in textual
	 * order and traceLevelToString reads it here.
	 */
	private static String _tracelevelstring =
			traceLevelToString(_tracelevel);
	private static boolean _echoStdout		= false;

	/** Writer objects for the log and trace files */
	private static PrintWriter _logWriter;
	private static PrintWriter _traceWriter;

	private static File _logFile;
	private static File _traceFile;
	private static long _logFileSize = 0;
	/**
	 * Both sizes count UTF-16 chars of each entry, not bytes. Line separators and stack traces are
	 * not counted, so a 100-char entry adds 100 even if its UTF-8 form is longer.
	 */
	private static long _traceFileSize = 0; // Approximate

	private static long _maxFileSize;

	private static final String TRACE_FILENAME = "tracefile";
	private static final String LOG_FILENAME = "logfile";

    private static boolean _initialized = false;

    protected static final String LOGGING = "Logging";

	private static char SEPERATOR	= '\t';

	/**
	 * SimpleDateFormat keeps mutable state, so it is used only from buildLogString under the class
	 * lock taken by println.
	 */
	private static DateFormat dateFormat =
			new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss:SSS");

	public static synchronized boolean isInitialized() {
		return _initialized;
	}

	/**
	 * @return the current Tracing Level.
	 */
	public static synchronized int getTraceLevel() {
		return _tracelevel;
	}

	/**
	 * @return the maximum trace file size per file.
	 */
	protected static synchronized long getMaxFileSize() {
		return _maxFileSize;
	}

	/**
	 * Sets the maximum trace file size.
	 *
	 * @param   maxFileSize    Maximum size of the trace file
	 */
	protected static synchronized void setMaxFileSize(final long maxFileSize) {
		_maxFileSize = maxFileSize;
	}

	/**
	 * @return the current Tracing Level as Strings.
	 */
	protected static synchronized String getTraceLevelString() {
		return _tracelevelstring;
	}

	/**
	 * Sets the current tracing level string.
	 */
	protected static synchronized void setTraceLevelString(
			final String traceLevelString) {
		_tracelevelstring = traceLevelString;
	}

	/**
	 * Sets the tracing level; values outside 0..7 are ignored.
	 *
	 * @param   tracelevel  One of: 0: none.
	 *                              1: errors only.
	 *                              2: warnings and above.
	 *                              3: tracing and above.
	 *                              4: config and above.
	 *                              5: verbose and above.
     *                              6: finer
     *                              7: finest
	 *
	 */
	public static synchronized void setTraceLevel(final int tracelevel) {
		if (tracelevel >= NONE && tracelevel <= ALL) {
			_tracelevel = tracelevel;
			_tracelevelstring = traceLevelToString(tracelevel);
		}
	}

	/**
	 * When a provider is set it decides alone, and _tracelevel is ignored. Level 0 passes the
	 * built-in check at every level.
	 */
	public static boolean atLevel(final int test) {
		if (_loggingLevelProvider != null) {
			return _loggingLevelProvider.atLevel(test);
		}
		else {
			return getTraceLevel() >= test;
		}
	}

	/**
	 * Enables or disables stdout echoing.
	 */
	public static synchronized void echoStdout(final boolean values) {
		_echoStdout = values;
	}

	/**
	 * Converts the specified string (case sensitive) into one of constants
	 * defined in this file, or parses it as a number.  If the parse cannot
	 * be done, an exception is thrown.
	 */
	public static int stringToTraceLevel(final String s)
			throws NumberFormatException {

		int rc = Logging.OFF;

		if (s == null || s.equals("")) {
			return rc;
		}

		if (s.equals("none") || s.equals("off")) {
			rc = Logging.OFF;

		} else if (s.equals("error") || s.equals("severe")) {
			rc = Logging.ERROR;

		} else if (s.equals("warning")) {
			rc = Logging.WARNING;

		} else if (s.equals("tracing") || s.equals("info")) {
			rc = Logging.TRACING;

		} else if (s.equals("config")) {
			rc = Logging.CONFIG;

		} else if (s.equals("verbose") || s.equals("fine")) {
			rc = Logging.VERBOSE;

		} else if (s.equals("finer")) {
			rc = Logging.FINER;

		} else if (s.equals("finest")) {
			rc = Logging.FINEST;

		} else if (s.equals("all")) {
			rc = Logging.ALL;

		} else {
			// Any other text must be a decimal integer, or NumberFormatException propagates. The
			// result is not range-checked, so "9" yields 9. Matching is case-sensitive, so "INFO"
			// also fails.
			rc = Integer.parseInt(s);
		}

		return rc;
	}

	/**
	 * Converts the specified trace level into a string.
	 */
	public static String traceLevelToString(final int traceLevel) {
		String rval;

		try {
			// Aliases share an index and print their first name: SEVERE gives "error", ALL gives
			// "finest". Out-of-range or negative values come back as digits, so 9 gives "9".
			rval = levelTable[traceLevel];

		} catch (ArrayIndexOutOfBoundsException e) {
			rval = Integer.toString(traceLevel);
		}

		return rval;
	}

	/**
	 * Returns the path to the trace file.
	 */
	public static String getTraceFilePath() {
		// _traceFile is set only by init, so this throws NullPointerException before init.
		return _traceFile.getAbsolutePath();
	}

	/**
	 * Returns the path to the log file.
	 */
	public static String getLogFilePath() {
		return _logFile.getAbsolutePath();
	}

	protected static synchronized void init(final int tracelevel,
			final String logfilename,
			final String tracefilename,
			final boolean isEchoStdOut, final ILoggingLevel provider) {
		_loggingLevelProvider = provider;
		// The provider is replaced even when init has already run, because this happens before the
		// guard.
		init(tracelevel, logfilename, tracefilename, isEchoStdOut);
	}

	public static synchronized void init(final int tracelevel,
			         final String logfilename,
			         final String tracefilename,
			         final boolean isEchoStdOut) {
		// Only a successful init is final. A failed one leaves _initialized false, so init can be
		// called again.
		if (_initialized) {
			return;
		}

		// Levels 0..7 (NONE..ALL) are accepted; any other becomes WARNING.
		if (tracelevel >= OFF && tracelevel <= ALL) {
			_tracelevel = tracelevel;

		} else {
			// Not initialized yet, so println() sends these to stderr.
			println(Logging.ERROR, LOGGING,
					"** Invalid initial tracing level: " + tracelevel);
			println(Logging.ERROR, LOGGING, "** Defaulting to WARNING");
			_tracelevel = Logging.WARNING;
		}
		_tracelevelstring = traceLevelToString(_tracelevel);

		// Rollover limit is 10,000,000 chars per file, checked before each write.
		_maxFileSize = 10000000;    // 10MB
		_echoStdout  = isEchoStdOut;

		String logFile = logfilename;

		if (logFile == null) {
			logFile = LOG_FILENAME;
			println(Logging.ERROR, LOGGING,
					"** No log file specified.  Using: '" + logFile + "'.");
		}

		_logFile = new File(logFile);

		String traceFile = tracefilename;

		if (traceFile == null) {
			traceFile = TRACE_FILENAME;
			println(Logging.ERROR, LOGGING,
					"** No trace file specified.  Using: '" + traceFile + "'.");
		}

		_traceFile = new File(traceFile);

		// Short-circuit: if the log file fails, the trace file is not opened. println then keeps
		// sending to stderr.
		if (initLogFile() && initTraceFile()) {
			_initialized = true;
		}
	}

	private static synchronized boolean initLogFile() {
		String path   = _logFile.getAbsolutePath();
		boolean rc = false;

		try {
			// The old writer is closed first so rollFile does not rename a file still held open.
			if (_logWriter != null) {
				_logWriter.close();
			}

			// Only one previous generation is kept: the existing file becomes "<path>.old" and any
			// earlier .old is deleted.
			rollFile(_logFile);

			_logFileSize = 0;
			FileOutputStream fos
					= new FileOutputStream(path, false);
			OutputStreamWriter out;
			out = new OutputStreamWriter(fos, "UTF-8");
			_logWriter = new PrintWriter(out);
			rc = true;

		} catch (IOException e) {
			// The old writer is closed, so println falls back to stderr until init succeeds again.
			_initialized = false;
			println(Logging.ERROR, LOGGING, "Could not init log file " +
											path + ": " + e.toString());
		}

		return rc;
	}

	private static synchronized boolean initTraceFile() {
		String path = _traceFile.getAbsolutePath();
		boolean rc   = false;

		try {
			if (_traceWriter != null) {
				_traceWriter.close();
			}

			rollFile(_traceFile);

			_traceFileSize = 0;
			FileOutputStream fos = new FileOutputStream(path, false);
			OutputStreamWriter outw = new OutputStreamWriter(fos, "UTF-8");
			_traceWriter    = new PrintWriter(outw);
			rc              = true;

		} catch (IOException e) {
			_initialized = false;
			println(Logging.ERROR, LOGGING, "Could not init trace file " +
											path + ": " + e.toString());
		}

		return rc;
	}

	/**
	 * Failures are reported, not thrown. If the rename fails, the caller reopens the same path
	 * without append and truncates its contents.
	 */
	private static synchronized void rollFile(final File file)
			throws IOException {
		if (!file.exists()) {
			return;
		}

		String path    = file.getAbsolutePath();
		String oldpath = path + ".old";

		File oldFile = new File(oldpath);

		if (oldFile.exists()) {
			if (!oldFile.delete()) {
				println(Logging.ERROR, LOGGING,
						"Cannot delete log file " + oldpath);
			}
		}

		if (!file.renameTo(oldFile)) {
			println(Logging.ERROR, LOGGING, "Cannot rename log file "
					+ file.getAbsolutePath() + " to " + oldFile.getAbsolutePath());
		}
	}

	/**
	 * Writes the stack trace to both files when initialized, otherwise to stderr, then always
	 * throws.
	 */
	public static final synchronized void assertCondition(
			final boolean condition) {
		if (!condition) {
			RuntimeException e = new RuntimeException("Assertion failed");

			if (_initialized) {
				e.printStackTrace(_logWriter);
				e.printStackTrace(_traceWriter);
				_logWriter.flush();
				_traceWriter.flush();

			} else {
				e.printStackTrace(System.err);
			}

			throw e;
		}
	}

	private static String buildLogString(
			final int    level,
			final String source,
			final String message) {

		StringBuffer buffer = new StringBuffer(128);
		Date         date   = new Date();
		// Default delimiters are whitespace, so only the first word of source is used: "Foo bar"
		// gives "Foo". An empty or blank source gives "[none]". source must be non-null.
		StringTokenizer tok = new StringTokenizer(source);

		String classname;

		try {
			classname = tok.nextToken();

		} catch (NoSuchElementException e) {
			classname = "[none]";
		}

		// Entry layout, tab-separated: level name, class word, thread name, time as
		// yyyy.MM.dd.HH:mm:ss:SSS, message.
		buffer.append(traceLevelToString(level));
		buffer.append(SEPERATOR);
		buffer.append(classname);
		buffer.append(SEPERATOR);
		buffer.append(Thread.currentThread().getName());
		buffer.append(SEPERATOR);
		buffer.append(dateFormat.format(date));
		buffer.append(SEPERATOR);
		buffer.append(message);

		return buffer.toString();
	}

	public static final synchronized void println(
			final int    messageType,
			final String source,
			final String message) {

		boolean logFlag       = false;
		boolean traceFlag     = false;

		// Before init, or after a file could not be reopened, errors and warnings always reach
		// stderr, other levels only when atLevel passes. init calls this while still
		// uninitialized, and the lock is reentrant.
		if (!_initialized && (messageType == ERROR || messageType == WARNING
				|| atLevel(messageType))) {
			// Until init() succeeds there are no files, so errors, warnings
			// and messages at the current level go to stderr.
			System.err.println(
				buildLogString(messageType, source, message));
			return;
		}

		// Determine which log files receive this entry
		if (messageType == ERROR || messageType == WARNING) {
			logFlag = true;
		}

		if (atLevel(messageType)) {
			traceFlag       = true;
		}

		if (logFlag || traceFlag) {
			String outputStr         = buildLogString(
													  messageType,
													  source,
													  message);

			if (logFlag) {
				// The size is checked before writing, so a file can exceed the limit by one entry
				// before it rolls.
				if (_logFileSize > _maxFileSize) {
					// If the max file size is exceeded, roll the file over
					// to .old and start a new one.
					initLogFile();
				}

				_logWriter.println(outputStr);
				_logWriter.flush();
				_logFileSize += outputStr.length();
			}

			if (traceFlag) {
				if (_traceFileSize > _maxFileSize) {
					initTraceFile();
				}

				_traceWriter.println(outputStr);
				_traceWriter.flush();
				_traceFileSize += outputStr.length();

				// Only traced entries are echoed; log-only entries never reach stdout.
				if (_echoStdout) {
					System.out.println(outputStr);
				}
			}
		}
	}

	/**
	 * The message is printed first so it precedes the stack trace. Trace lines are not added to
	 * the file sizes.
	 */
	public static final synchronized void printStack(
			final int    messageType,
			final String source,
			final String message,
			final Exception e) {

		// Print the log message first
		println(messageType, source, message);

		// Before init, the stack trace goes to stderr at every level, unlike the message itself.
		if (!_initialized) {
			// Until init() succeeds, stack traces go to stderr.
			e.printStackTrace(System.err);
			return;
		}

		if (messageType == ERROR || messageType == WARNING) {
			e.printStackTrace(_logWriter);
			_logWriter.flush();
		}

		if (atLevel(messageType)) {
			e.printStackTrace(_traceWriter);
			_traceWriter.flush();

			if (_echoStdout) {
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Logs the message together with the current stack trace.
	 */
	public static final synchronized void printStack(
			final int    messageType,
			final String source,
			final String message) {
		// The new Exception captures the caller's stack at this point.
		printStack(messageType, source, message,
				new Exception("Logging.printStack()"));
	}
}
