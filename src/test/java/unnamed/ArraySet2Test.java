/*
 * Loops over a two-item ArraySet2 inside a loop over itself. The expected 4 pairs (2 × 2) hold
 * only if each loop gets its own iterator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArraySet2Test {

    @Test
    public void nestedIterationVisitsEveryPair() {
        ArraySet2<String> set = new ArraySet2<>(new String[]{"a", "b"});
        int pairs = 0;
        for (String x : set) {
            for (String y : set) {
                pairs++;
            }
        }
        assertEquals(4, pairs);
    }
}
