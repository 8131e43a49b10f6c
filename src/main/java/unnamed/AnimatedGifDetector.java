package unnamed;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility to detect animation of a GIF without decoding the whole image.
 */
public final class AnimatedGifDetector {
    private static final byte[] IMAGE_SEPARATOR = new byte[]{0x00, 0x2C};

    private static final byte[] EXTENSION_INTRODUCER = new byte[]{0x00, 0x21};

    private static final byte[] FRAME_HEADER_START = new byte[]{0x00, 0x21, (byte) 0xF9, 0x04};

    // Size of the circular read buffer
    private static final int BUFFER_SIZE = 10;

    private AnimatedGifDetector() {
    }

    /**
     * Check the stream to see if it's animated. This doesn't fully parse real
     * GIF files.
     *
     * @param stream The sream to check.
     * @return True if the stream is an animated gif.
     */
    public static boolean isAnimatedGif(InputStream stream) {
        int imageCount = 0;
        int bufferStart = 0;
        byte[] buffer = new byte[BUFFER_SIZE];

        try {
            // Skip the first BUFFER_SIZE bytes
            stream.read(buffer, 0, BUFFER_SIZE);

            // Reads one byte at a time into a circular buffer
            while (stream.read(buffer, bufferStart, 1) > 0) {
                int bufferNext = bufferStart + 1;

                if (matches(buffer, bufferNext, FRAME_HEADER_START)) {
                    if (matches(buffer, bufferStart + 9, IMAGE_SEPARATOR)
                            || matches(buffer, bufferStart + 9, EXTENSION_INTRODUCER)) {
                        if (++imageCount > 1) {
                            return true;
                        }
                    }
                }
                bufferStart = bufferNext % buffer.length;
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return false;
    }

    @VisibleForTesting
    static boolean matches(byte[] buffer, int offset, byte[] pattern) {
        Preconditions.checkNotNull(buffer);
        Preconditions.checkNotNull(pattern);
        Preconditions.checkArgument(offset >= 0);

        if (pattern.length > buffer.length) {
            return false;
        }

        for (int i = 0; i < pattern.length; ++i) {
            //buffer模拟圆形（数组）
            if (buffer[(i + offset) % buffer.length] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

}
