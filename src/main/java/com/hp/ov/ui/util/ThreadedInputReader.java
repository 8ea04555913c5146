package com.hp.ov.ui.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a stream to its end on its own thread, keeping all the text read as UTF-8.
 */
public class ThreadedInputReader implements Runnable {

    private final InputStream stream;

    private final StringBuffer output = new StringBuffer();

    public ThreadedInputReader(InputStream stream) {
        this.stream = stream;
    }

    public void run() {
        char[] buffer = new char[4096];
        try {
            Reader in = new InputStreamReader(stream, "UTF-8");
            int count;
            while ((count = in.read(buffer)) != -1) {
                output.append(buffer, 0, count);
            }
            in.close();
        } catch (IOException e) {
            Logging.println(Logging.WARNING, ExecCmd.MODULE, "Stream read failed: " + e);
        }
    }

    /**
     * @return all the text read so far.
     */
    public String getOutput() {
        return output.toString();
    }
}
