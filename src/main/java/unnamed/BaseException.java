/*
 * Unchecked, so callers need not declare it; only a message is kept, with no cause.
 */
package unnamed;

/** Base of the app's checked-free exceptions. */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
