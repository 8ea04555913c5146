package com.hp.ov.ui.util;

/**
 * Decides which trace levels Logging writes, in place of its own trace level.
 */
public interface ILoggingLevel {
	/**
	 * @return true when messages of the given level are to be traced.
	 */
	public boolean atLevel(int level);
}
