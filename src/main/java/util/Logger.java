/*
 * Wraps android.util.Log with one global switch: every log method checks the static enabled flag
 * first, so setEnabled(false) silences them all. Methods taking a sender derive the tag from it,
 * while the Tagged variants pass the caller's tag through unchanged.
 */
package util;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    /**
     * A String sender is itself used as the tag; any other object gives its class name after the
     * last dot, so com.x.Foo becomes Foo. Null logs an error and yields a null tag.
     */
    private static String getSimpleClassName(Object target) {

        if (target == null) {

            Log.e("== LogTrace ==", "getPureClassName() : object is null.");

            return null;
        }

        String className = target.getClass().getName();

        if("java.lang.String".equals(className)){
            return target.toString();
        }

        int lastIndex = className.lastIndexOf('.');

        if (lastIndex > 0) {

            return className.substring(lastIndex + 1);
        }

        return className;
    }

    /**
     * Replaces the throwable's own stack trace, so the caller's object is changed; a trace with no
     * frames makes index 0 throw.
     */
    private static Throwable trimStackTrace(Throwable error) {

        // keep only the top frame
        error.setStackTrace(new StackTraceElement[]{error.getStackTrace()[0]});
        return error;
    }

    public static void logError(Object sender, String msg) {

        if (enabled) {

            Log.e("" + getSimpleClassName(sender), "" + msg);
        }
    }

    public static void logWarn(Object sender, Throwable error) {

        if (enabled) {

            Log.w(getSimpleClassName(sender), "", trimStackTrace(error));
        }
    }

    public static void logErrorTagged(String tag, String msg) {

        if (enabled) {

            Log.e(tag, msg);
        }
    }

    public static void setEnabled(boolean isEnabled) {

        enabled = isEnabled;
    }

    public static void logDebug(Object sender, String msg) {

        if (enabled) {

            Log.d(getSimpleClassName(sender), "" + msg);
        }
    }

    public static void logDebugTagged(String tag, String msg) {

        if (enabled){

            Log.d(tag, msg);
        }
    }

    public static void logInfo(Object sender, String msg){

        if (enabled){

            Log.i(getSimpleClassName(sender), ""+msg);
        }
    }

    public static void logInfoTagged(String tag, String msg){

        if (enabled){

            Log.i(tag, msg);
        }
    }


}
