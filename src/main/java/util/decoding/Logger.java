/*
 * Static logging front end. Most methods are aliases that differ only in log level, and all of
 * them go through the private write, which passes tag and message through String.valueOf so a null
 * prints as "null". The three-argument error uses Log.e so the throwable is attached, and
 * logThrowable logs a stack trace under this class's own simple name. format ignores its Format
 * and returns the message as given.
 */
package util.decoding;

import android.util.Log;

/**
 * The SDK's log helper: every call takes a tag and a message and writes it to
 * android.util.Log at the level its name gives.
 */
public final class Logger {

    /** How format() renders a message. */
    public enum Format {
        DEFAULT
    }

    private Logger() {
    }

    /**
     * Log.println takes the level as an int, so each alias chooses its level by passing the
     * matching Log constant.
     */
    private static void write(int priority, String tag, Object message) {
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void trace(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void record(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    /**
     * event becomes the tag and detail the message, logged at INFO.
     */
    public static void logEvent(String event, String detail) {
        write(Log.INFO, event, detail);
    }

    /**
     * This public two-String overload does not clash with the private write(int, String, Object)
     * and logs at INFO.
     */
    public static void write(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void warning(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void logWarning(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void report(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(message), t);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void logThrowable(Throwable t) {
        // The tag is always "Logger", whoever calls, and the message is the full stack trace text.
        write(Log.ERROR, Logger.class.getSimpleName(), getStackTraceString(t));
    }

    public static void logException(Throwable t) {
        logThrowable(t);
    }

    /** The throwable's stack trace, as android.util.Log prints it. */
    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /** The causes below the throwable, one per line, for appending to its message. */
    public static String getDetails(Throwable t) {
        StringBuilder details = new StringBuilder();
        // Starts at t's cause, so t itself is left out, and stops at null or at a cause that is t
        // again. For A caused by B caused by C, the result is "\nB\nC", built from each cause's
        // toString. A null t gives an empty string.
        for (Throwable cause = t == null ? null : t.getCause(); cause != null && cause != t; cause = cause.getCause()) {
            details.append('\n').append(cause);
        }
        return details.toString();
    }

    public static String format(String message, Format format) {
        // The message comes back as given for every Format, null included.
        return message;
    }
}
