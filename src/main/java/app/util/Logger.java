/*
 * Wraps android.util.Log behind an on/off switch and a minimum level, both static and shared by
 * every caller. Output starts disabled with level INFO, so nothing is written until enable() is
 * called. enable() opens debug-level output, and disable() makes every method return early. Each
 * write goes through tagFor, which prefixes a global tag when one is set. The varargs methods
 * build their message with joinArgs.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logger输出类
 */
public final class Logger {
    //Log日志输出
    private static boolean enabled = false;
    //标签
    private static String tag = "";
    //日志级别
    private static int level = Log.INFO;

    //打开Log调试输出
    public static void enable() {
        Logger.enabled = true;
        Logger.level = Log.DEBUG;
    }

    //创建日志标签
    private static String tagFor(String tag) {
        // With no global tag the caller's tag is used as it is. Otherwise global tag A and caller
        // tag B become "[A]-[B] ", with the trailing space added by joinArgs.
        if (TextUtils.isEmpty(Logger.tag)) {
            return tag;
        }
        return joinArgs("[" + Logger.tag + "]-[" + tag + "]");
    }

    //收集日志信息
    private static String joinArgs(Object... args) {
        // Each argument is followed by a space, and null becomes " null ", so ("a", null) gives "a
        // null  ".
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            if (obj != null) {
                sb.append(obj.toString());
            } else {
                sb.append(" null ");
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    public static boolean isEnabled() {
        return Logger.enabled;
    }

    //关闭log调试输出
    public static void disable() {
        Logger.enabled = false;
        // ASSERT is above ERROR, so every level check in this class fails as well as the enabled
        // check.
        Logger.level = Log.ASSERT;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void log(String message) {
        if (!enabled) {
            return;
        }
        // Writes at info priority under the tag "Logger".
        info("Logger", message);
    }

    public static void e(String message) {
        // Routes through error with the tag "Logger", so it is dropped while disabled like every
        // other method.
        error("Logger", message);
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        // Only enable() sets enabled to true, and it also sets level to DEBUG. So whenever a call
        // gets past the enabled check, this level check and every other one in the class passes.
        if (level <= Log.INFO) {
            Log.i(tagFor(tag), message);
        }
    }

    public static void verbose(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (level <= Log.DEBUG) {
            // This is gated on the DEBUG level even though it writes at Log.v priority.
            Log.v(tagFor(tag), joinArgs(args));
        }
    }

    public static void infoArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (level <= Log.INFO) {
            Log.i(tagFor(tag), joinArgs(args));
        }
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (level <= Log.DEBUG) {
            Log.d(tagFor(tag), message);
        }
    }

    /**
     * Unlike the two-argument forms, the Throwable variants do not drop a null message.
     */
    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (level <= Log.DEBUG) {
            Log.d(tagFor(tag), message, throwable);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (level <= Log.INFO) {
            Log.i(tagFor(tag), message, throwable);
        }
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(tagFor(tag), message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(tagFor(tag), message, throwable);
        }
    }
}
