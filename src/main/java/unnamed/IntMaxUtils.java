package unnamed;

/**
 * Max int which supports many arguments.
 */
public class IntMaxUtils {

    private IntMaxUtils() {
    }

    /**
     * Finds the maximum int from the vararg
     *
     * @return maximum int
     */
    public static int max(int... ints) {
        Preconditions.checkArgument(ints.length > 0);

        int largest = ints[0];
        for (int ii = 1; ii < ints.length; ++ii) {
            if (ints[ii] > largest) {
                largest = ints[ii];
            }
        }
        return largest;
    }

}
