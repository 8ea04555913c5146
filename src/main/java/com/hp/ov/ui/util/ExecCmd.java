package com.hp.ov.ui.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.StringTokenizer;

/**************************************************************************
 * Run a system command and capture its output
 *
 */
public class ExecCmd {

    public static final String  MODULE      = "ExecCmd";
    public static final long    MAX_WAIT_DEF = 20000; // 20 seconds
    
    private ThreadedInputReader inputReader;

    private Thread              inputThread;

    private ThreadedInputReader errReader;

    private Thread              errThread;

    // Full command line, used in log and exception messages.
    private String fullCmd;
    
    /**************************************************************************
     * Whitespace separated command and arguments.
     * The string is split on whitespace, so quoting is not honoured.
     * @param cmd Command to execute with arguments.
     * @param stdout Standard output from command
     * @param stderr Standard error from command
     * @param timeout_millis Time to allow command to run, in milliseconds, before aborting.
     * If not positive, MAX_WAIT_DEF is used.
     * @return Exit value of the system command.
     * @exception throws IO exception if command in not found or cannot be executed
     * @exception throws IO exception of the command abandoned after timeout
     */
    public int executeCmd(String cmd, // passing in the command is simple, but
                                      // cannot handle odd chars, i.e. " will be
                                      // lost
            StringBuffer stdout, StringBuffer stderr, long timeout_millis) throws IOException, CommandAbortedException {
        // Splitting on whitespace means an argument cannot contain whitespace and quotes do not
        // group words; use the array overload for such arguments.
        StringTokenizer tokens = new StringTokenizer(cmd);
        String cmdArray[] = new String[tokens.countTokens()];

        for (int count = 0; tokens.hasMoreTokens(); ++count) {
            cmdArray[count] = tokens.nextToken();
        } // for

        // Only this overload substitutes MAX_WAIT_DEF; the array overload uses the timeout as
        // given.
        if (timeout_millis <= 0) {
            timeout_millis = MAX_WAIT_DEF;
        }
        return executeCmd(cmdArray, stdout, stderr, null, timeout_millis);
    }

    /**************************************************************************
     * Array of cmd/args. 
     * @param cmd         // array of cmd, args. cmd[0] is the command itself.
     * @param std_out     // return stdout here.
     * @param std_err     // return stderr here.
     * @param std_in      // stdin to the cmd, if any
     * @param timeout_millis Time to allow command to run, in milliseconds, before aborting.
     * @return int Exit value of the command
     * @exception IOException if command cannot be executed
     * @exception IOException if command has not run in timeout_millis type
     */
    public int executeCmd(String[] cmd, // array of cmd, args. cmd[0] is
                                        // the command itself.
            StringBuffer std_out, // return stdout here.
            StringBuffer std_err, // return stderr here.
            String std_in, // stdin to the cmd, if any
            long timeout_millis) throws IOException, CommandAbortedException {
        StringBuffer fullSB = new StringBuffer();

        for (int i = 0; i < cmd.length; ++i) {
            // The '!' marks around each argument make leading or trailing whitespace visible in
            // the log.
            Logging.println(Logging.VERBOSE, MODULE, "arg[" + i + "] = !" + cmd[i] + "!");
            fullSB.append(cmd[i]);
            fullSB.append(' ');
        } // for (int i = 0; i < cmd.length; ++i)
        this.fullCmd = fullSB.toString();

        Process child;
        child = Runtime.getRuntime().exec(cmd); // passing the array keeps
                                                // each argument intact

        // stderr and stdout are read on their own threads so that the
        // process is not blocked on a full output buffer; both must be
        // read even if the exit value is zero.
        errReader = new ThreadedInputReader(child.getErrorStream());
        // Both reader threads start before stdin is written, so a command that writes output while
        // still reading its input cannot block on a full pipe.
        errThread = new Thread(errReader, "ErrorStreamReader");
        errThread.start();

        inputReader = new ThreadedInputReader(child.getInputStream());
        inputThread = new Thread(inputReader, "InputStreamReader");
        inputThread.start();

        if (std_in != null) {
            BufferedWriter outBuf = new BufferedWriter(new OutputStreamWriter(child.getOutputStream(), "UTF-8"));
            outBuf.write(std_in);
            outBuf.flush(); // must flush to send stuff.
            // Closing stdin signals end of input; a command that reads until end of input would
            // otherwise never finish and would hit the timeout.
            outBuf.close();
        } else {
            child.getOutputStream().close();
        }

        // poll for completion until the timeout expires
        int exitVal = -1;
        boolean completed = false;
        long cmdStart = (new Date()).getTime();
        // Polls every 20 ms. In this overload a non-positive timeout aborts the command at the
        // first check after a sleep if it has not finished by then.
        while (completed == false) {
            long elapsed = (new Date()).getTime() - cmdStart;

            // The limit is checked before exitValue, so a command that finished during the last
            // sleep is still aborted once the limit has passed; output gathered so far is appended
            // before the exception.
            if (elapsed > timeout_millis) {
                child.destroy();
                getStderrAndStdout(std_out, std_err);
                throw new CommandAbortedException(this, "Command '" + fullCmd + "' failed to complete in "
                        + timeout_millis + " milliseconds (" + (timeout_millis / 1000) + " seconds)");
            }
            try {
                // exitValue throws IllegalThreadStateException while the process is still running;
                // that exception is the not-finished signal here.
                exitVal = child.exitValue();
                completed = true;
            } catch (IllegalThreadStateException badDay) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException intr) {
                    // An interrupt destroys the child as well, so the command does not keep
                    // running after this call gives up.
                    child.destroy();
                    getStderrAndStdout(std_out, std_err);
                    throw new CommandAbortedException(this, "Execution of '" + fullCmd + "' interrupted");
                }
            } // catch illegal thread state
        } // while not completed

        // The readers are joined on every exit path, whether normal, timeout or interrupt, so the
        // buffers get whatever output was read.
        getStderrAndStdout(std_out, std_err);
        return exitVal;

    }

    /**
     * @param std_out
     *                  stdout is stored here if available
     * @param std_err
     *                  stderr is stored here if available
     */
    private void getStderrAndStdout(StringBuffer std_out, StringBuffer std_err) {
        // pickup any remaining data in the stdout and stderr streams and
        // finish the threads.
        try {
            // If this wait is interrupted, the output collected so far is still appended below.
            errThread.join();
            inputThread.join();
        } catch (InterruptedException assassin) {
            Logging.println(Logging.WARNING, MODULE,
                    MODULE + ": Command '" + fullCmd + "' interrupted waiting for stderr and stdout results.");
        }

        // Output is appended, not assigned, so callers should pass empty buffers to get only this
        // command's output.
        std_err.append(errReader.getOutput());
        std_out.append(inputReader.getOutput());

        if (std_err.length() > 0)
            Logging.println(Logging.VERBOSE, MODULE, MODULE + ": Command '" + fullCmd + "' produced stderr: "
                    + std_err.toString());
        if (std_out.length() > 0)
            Logging.println(Logging.VERBOSE, MODULE, MODULE + ": Command '" + fullCmd + "' produced stdout: "
                    + std_out.toString());

    }

    /**************************************************************************
     * Command line execution for testing
     * @param argv Entry argument
     */
    public static void main(String argv[]) {
        ExecCmd driver = new ExecCmd();

        if (argv.length <= 0) {
            System.out.println("No command specified");
            return;
        }
        StringBuffer std_out = new StringBuffer(256);
        StringBuffer std_err = new StringBuffer(256);

        int status = 0;
        try {
            status = driver.executeCmd(argv, std_out, std_err, null, MAX_WAIT_DEF);
        } catch (Exception ecx) {
            System.out.println("executeCmd exception: " + ecx);
            status = -1;
        }

        if (status == 0) {
            System.out.print("Output from");

            for (int count = 0; count < argv.length; ++count) {
                System.out.print(" " + argv[count]);
            }

            System.out.println("");

            System.out.println(std_out);
        } else {
            System.out.println("Command " + argv[0] + " failed with exit value " + status);
        }

    }

    /**
     * Extending IOException lets callers that only catch IOException handle timeouts and
     * interrupts as well; owner is the ExecCmd that threw it.
     */
    public static class CommandAbortedException extends IOException {
        private final ExecCmd owner;
        public CommandAbortedException(ExecCmd owner, String message) {
            super(message);
            this.owner = owner;
        }
    }
}
// end class ExecCmd
