/*
 * Keeps string entries in SharedPreferences under integer keys written as decimal text, with
 * helpers to add, remove and clear entries and to load them back. Loading also prunes stored
 * strings that are not in the given valid set. Writes go through apply, so they complete
 * asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class IntKeyedPrefsStore {
  private static final String TAG = "\u0645";

  private IntKeyedPrefsStore() {}

  protected static void putEntry(Integer key, String entry, SharedPreferences prefs) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(String.valueOf(key), entry);
    editor.apply();
  }

  protected static void clearAll(SharedPreferences preferences) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }

  protected static void removeEntry(Integer key, SharedPreferences prefs) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(String.valueOf(key));
    editor.apply();
  }

  /**
   * Returns an empty map for null prefs. A key that is not a decimal integer throws
   * NumberFormatException before any queued removals are applied; non-string values are logged and
   * left in place.
   */
  protected synchronized static Map<Integer, String> loadEntries(@Nullable SharedPreferences prefs, Set<String> validEntries) {
    Map<Integer, String> result = new HashMap<>();

    if (prefs == null) {
      return result;
    }

    Map<String, ?> allEntries = prefs.getAll();

    SharedPreferences.Editor editor = prefs.edit();

    for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
      if (entry.getValue() instanceof String) {
        Integer intKey = Integer.parseInt(entry.getKey());

        if (validEntries.contains(entry.getValue())) {
          result.put(intKey, (String) entry.getValue());
        } else {
          editor.remove(entry.getKey());
        }
      } else {
        LogFacade.error(TAG, "SharedPreference doesn't store right data type");
      }
    }
    editor.apply();

    return result;
  }
}
