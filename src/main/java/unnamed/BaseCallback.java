package unnamed;

/** Base of the result and progress callbacks. */
public interface BaseCallback {
}
