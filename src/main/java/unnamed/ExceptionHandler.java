/*
 * Prints the throwable's stack trace to standard error and does nothing else.
 */
package unnamed;

/** Where the app's swallowed exceptions go: the log. */
final class ExceptionHandler {

    private ExceptionHandler() {
    }

    static void handle(Throwable e) {
        e.printStackTrace();
    }
}
