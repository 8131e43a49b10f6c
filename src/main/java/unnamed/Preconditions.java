/*
 * Static guard checks that throw IllegalArgumentException, NullPointerException or
 * IllegalStateException when a condition fails; checkNotNull returns its argument so it can be
 * used inline.
 */
package unnamed;

class Preconditions {
  static void checkArgument(boolean condition, String format, Object... args) {
    if (!condition) {
      // The message is formatted only when the check fails.
      throw new IllegalArgumentException(String.format(format, args));
    }
  }

  static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  static void checkState(boolean condition) {
    if (!condition) {
      throw new IllegalStateException();
    }
  }
}
