/*
 * Feeds one single-frame GIF to both GIF detectors and expects each of them to report it as not
 * animated.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class GifDetectorTest {

    // A 1x1 still GIF: black as the last colour, one control extension, one image.
    private static final byte[] STILL_GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0,
            0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0,
            2, 2, 0x44, 1, 0, 0x3B};

    @Test
    public void animatedGifDetectorCallsAStillGifStill() {
        // Each detector gets its own new stream, because reading a stream uses it up.
        assertFalse(AnimatedGifDetector.isAnimatedGif(new ByteArrayInputStream(STILL_GIF)));
    }

    @Test
    public void gifAnimationDetectorCallsAStillGifStill() {
        assertFalse(GifAnimationDetector.hasMultipleFrames(new ByteArrayInputStream(STILL_GIF)));
    }
}
