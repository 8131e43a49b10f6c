/*
 * Single-method callback that receives the chosen option's integer code.
 */
package unnamed;

/** Answer of a confirm dialog: 2 = OK, 1 = refused. */
public interface OptionCallback {
    void onOptionSelected(int opt);
}
