/*
 * Builds a WavHeader and reads its sample-rate and byte-rate fields back from the little-endian
 * bytes.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class WavHeaderTest {

    /** CD-quality audio: 44100 Hz, stereo, 16 bit. The chunk ids are hidden (empty) in this build. */
    @Test
    public void headerKeepsA44100HzSampleRate() throws Exception {
        ByteBuffer header = ByteBuffer.wrap(new WavHeader(0, (short) 2, 44100, (short) 16).toByteArray())
                .order(ByteOrder.LITTLE_ENDIAN);

        assertEquals(44100, header.getInt(12));
        // The byte rate is 44100 samples × 2 channels × 2 bytes = 176400, at offset 16, right
        // after the sample rate at offset 12.
        assertEquals(176400, header.getInt(16));
    }
}
