package unnamed;

import java.util.HashMap;

/**
 * Extends {@link HashMap} but prevents modification by disabling the
 * {@link #put} and {@link #remove} methods.
 *
 * <p>Internal methods {@link #putInternal} and {@link #removeInternal} can be used instead.
 */
public class ImmutableHashMap2<K, V> extends HashMap<K, V> {

  /**
   * Unscrambles a scrambled string.
   *
   * @param s The scrambled string
   * @return The original string
   */
  public static String unscramble(Object s) {
    String scrambledString = (String)s;
    int len = scrambledString.length();
    char[] chars = new char[len];
    for (int i = len - 1; i >= 0; ) {
      chars[i] = (char) (scrambledString.charAt(i--) ^ 0x3a);
      if (i >= 0) {
        chars[i] = (char) (scrambledString.charAt(i--) ^ 0x22);
      }
    }
    return new String(chars);
  }

  /**
   * Actually adds the key and value to the map.
   */
  public V putInternal(K key, V value) {
    return super.put(key, value);
  }

  /**
   * Cannot put directly into the map externally, so this
   * always returns {@code null}.
   * @return {@code null}
   */
  @Override
  public V put(K key, V value) {
    return null;
  }

  /**
   * Actually removes the key from the map.
   */
  public V removeInternal(Object key) {
    return super.remove(key);
  }

  /**
   * Cannot remove directly from the map externally, so this
   * always returns {@code null}.
   * @return {@code null}
   */
  @Override
  public V remove(Object key) {
    return null;
  }
}
