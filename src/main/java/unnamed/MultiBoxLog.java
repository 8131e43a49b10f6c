/*
 * Logging facade whose level methods all have empty bodies, so none of them produces output,
 * whatever the enabled flag holds; only getStackTraceText does work, returning Android's text
 * rendering of a throwable's stack trace.
 */
package unnamed;

import android.util.Log;

public class MultiBoxLog {
  /**
   * No method shown reads this flag.
   */
  public static boolean enabled;
  public static String tag = "multiboxing";

  public static void logDebug(String source, String message, Object... args) {
  }

  public static void logInfo(String source, String message, Object... args) {
  }

  public static void logError(String message, Throwable throwable) {
  }

  public static String getStackTraceText(Throwable throwable) {
    return Log.getStackTraceString(throwable);
  }

  public static void logWarning(String source, String message, Object... args) {
  }

  public static void logVerbose(String source, String message, Object... args) {
  }

  public static void logNotice(String source, String message, Object... args) {
  }
}
