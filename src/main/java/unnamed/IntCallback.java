/*
 * Single-method callback that carries one int from the notifier to its listener.
 */
package unnamed;

/** Reports a page index (MyCustomViewPager's page changes). */
public interface IntCallback {
    void onChanged(int value);
}
