/*
 * Tests ExecCmd both as a program and through executeCmd, running real echo, cat, ls, false and
 * sleep commands, so it needs a Unix-like system with these on the path.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ExecCmdTest {

    /**
     * Swaps System.out for a UTF-8 buffer, calls the class's static main by reflection and
     * restores the stream in finally, so a throwing main still leaves System.out as it was.
     */
    static String runMain(String[] args, Class program) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            program.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { args });
        } finally {
            System.setOut(saved);
        }
        return bytes.toString("UTF-8");
    }

    @Test
    public void commandLinePrintsOutputOrFailure() throws Exception {
        String out = runMain(new String[] { "echo", "hello", "world" }, ExecCmd.class);
        assertTrue(out, out.startsWith("Output from echo hello world\nhello world\n"));
        // No arguments and a non-zero exit are both reported as text on stdout rather than thrown.
        assertEquals("No command specified\n", runMain(new String[0], ExecCmd.class));
        assertEquals("Command false failed with exit value 1\n", runMain(new String[] { "false" }, ExecCmd.class));
    }

    @Test
    public void executeCmdCapturesOutputErrorsAndInput() throws Exception {
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();
        // The input is fed to cat's stdin and must come back intact, including the non-ASCII é,
        // within the 5000 limit.
        assertEquals(0, new ExecCmd().executeCmd(new String[] { "cat" }, out, err, "caf\u00e9 au lait\n", 5000));
        assertEquals("caf\u00e9 au lait\n", out.toString());
        assertEquals("", err.toString());

        out = new StringBuffer();
        int status = new ExecCmd().executeCmd("ls /no/such/path", out, err, 0);
        assertTrue(status != 0);
        assertEquals("", out.toString());
        assertTrue(err.toString(), err.toString().contains("/no/such/path"));
    }

    @Test(expected = ExecCmd.CommandAbortedException.class)
    public void commandOutlivingItsTimeoutIsAborted() throws Exception {
        // sleep 5 outlives the 200 limit, so executeCmd throws CommandAbortedException.
        new ExecCmd().executeCmd(new String[] { "sleep", "5" }, new StringBuffer(), new StringBuffer(), null, 200);
    }
}
