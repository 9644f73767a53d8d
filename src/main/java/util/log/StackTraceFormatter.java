package util.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable's stack trace (with its causes) as text, for logging.
 */
public class StackTraceFormatter {
    public static StringBuffer format(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.getBuffer();
    }
}
