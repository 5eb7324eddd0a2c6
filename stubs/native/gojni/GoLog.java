// Stand-in for the native library gojni: its log, which shadows may write to.
package gojni;

import java.io.FileOutputStream;
import java.io.PrintStream;

/** A message is written when its level (1 error, 2 warning, 3 info, 4 debug) is at most the verbosity. */
public final class GoLog {
    private static long verbosity = 3;
    private static PrintStream out = System.err;

    private GoLog() {}

    public static synchronized void log(long level, String msg) {
        if (level <= verbosity) {
            out.printf("%d [%tT] %s%n", level, System.currentTimeMillis(), msg);
        }
    }

    static synchronized void setVerbosity(long level) {
        verbosity = level;
        log(3, "log verbosity set to " + level);
    }

    /** Sends the log to the end of that file; false, the log staying where it was, if it can't open it. */
    static synchronized boolean toFile(String filename, long level) {
        try {
            out = new PrintStream(new FileOutputStream(filename, true), true);
        } catch (java.io.IOException e) {
            return false;
        }
        setVerbosity(level);
        return true;
    }
}
