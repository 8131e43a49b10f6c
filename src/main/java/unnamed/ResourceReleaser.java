/*
 * Generic single-method callback that receives the value to let go of.
 */
package unnamed;

/** Releases a resource once nobody holds it. */
public interface ResourceReleaser<T> {

    void release(T value);
}
