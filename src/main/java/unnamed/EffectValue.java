/*
 * Plain holder of two flags with no logic of its own; both start false.
 */
package unnamed;

/** State of one stored beauty value: matched = it equals its default, active = it is not 0. */
public class EffectValue {
    public boolean matched;
    public boolean active;
}
