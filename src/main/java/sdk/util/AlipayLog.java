/*
 * Formats SDK log lines and forwards them to a LogCallback that callers can set. The entry points
 * feed into logMessage, which adds the [AlipaySDK] prefix and a SimpleDateFormat rendering of the
 * current time. logMessage does nothing while logger is null and swallows any Throwable raised
 * inside it.
 */
package sdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sdk.log.LogCallback;

/**
 * 封装日志记录
 *
 */
public class AlipayLog {
    /**
     * Static and unset by default, so log output is dropped until a caller assigns a callback.
     */
    public static LogCallback logger;

    /**
     * Null parts are replaced by empty strings before formatting, so String.format never receives
     * null for them.
     */
    public static String formatMessage(String actionType, String message) {
        String template = "";
        if (actionType == null) {
            actionType = "";
        }
        if (message == null) {
            message = "";
        }

        return String.format(template, actionType, message);
    }

    public static void logMessage(String message) {
        try {
            if (logger != null) {
                String t = "";
                String formattedTime = new SimpleDateFormat(t, Locale.getDefault())
                        .format(new Date());
                logger.onLog(String.format("[AlipaySDK] %s %s", formattedTime, message));
            }
        } catch (Throwable throwable) {
            ;
        }
    }

    public static void logError(String name, String error, Throwable throwable) {
        logMessage(formatMessage(name, error) + " " + stackTraceToString(throwable));
    }

    /**
     * Null throwables are ignored, and any failure while rendering or logging the trace is
     * swallowed.
     */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        try {
            logMessage(stackTraceToString(throwable));
        } catch (Throwable t) {
            ;
        }
    }

    /**
     * Captures the full printed stack trace, including its causes, as one string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * logStatus, logEvent, logResult and logNotice all take the same formatMessage-then-logMessage
     * path.
     */
    public static void logStatus(String name, String status) {
        logMessage(formatMessage(name, status));
    }

    public static void logEvent(String actionType, String message) {
        logMessage(formatMessage(actionType, message));
    }

    public static void logResult(String actionType, String message) {
        logMessage(formatMessage(actionType, message));
    }

    public static void logNotice(String actionType, String message) {
        logMessage(formatMessage(actionType, message));
    }
}
