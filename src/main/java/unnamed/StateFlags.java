/*
 * Plain mutable holder; both flags start false until some code sets them.
 */
package unnamed;

/** State of one stored beauty value: active = it equals its default, ready = it is not 0. */
public class StateFlags {
    public boolean active;
    public boolean ready;
}
