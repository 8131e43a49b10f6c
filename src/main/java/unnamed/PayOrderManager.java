/*
 * Static-only facade whose getInstance returns the single PayResultDispatcher, so both names reach
 * one shared state.
 */
package unnamed;

/** PayHelper's name for the one PayResultDispatcher. */
public final class PayOrderManager {

    private PayOrderManager() {
    }

    public static PayResultDispatcher getInstance() {
        return PayResultDispatcher.getInstance();
    }
}
