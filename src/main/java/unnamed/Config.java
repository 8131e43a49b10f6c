/*
 * Three read-only accessors; an implementation supplies every value, since the interface holds no
 * defaults.
 */
package unnamed;

/** Limits of a parse: how deep, how strict, whether nested values are followed. */
public interface Config {

    int getLimit();

    boolean isStrict();

    boolean isRecursive();
}
