/*
 * Scans a byte stream through a ten-byte circular window and reports whether a four-byte header,
 * followed eight bytes later by one of two two-byte markers, occurs more than once.
 * hasMultipleFrames writes one byte at a time into the window, and matchesAt compares patterns
 * against it from the oldest byte, wrapping past the buffer end.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class GifAnimationDetector {

    private static final int BLOCK_SIZE = 10;
    private static final byte FRAME_HEADER_START[] = new byte[] {
            0, 33, -7, 4
    };
    private static final byte IMAGE_DESCRIPTOR_PATTERN[] = new byte[] {
            0, 44
    };
    private static final byte EXTENSION_PATTERN[] = new byte[] {
            0, 33
    };

    private GifAnimationDetector()
    {
    }

    @Internal
    static boolean matchesAt(byte data[], int offset, byte pattern[])
    {
        Checks.checkNotNull(data);
        Checks.checkNotNull(pattern);
        Checks.checkArgument(offset >= 0);
        // A pattern longer than the buffer would wrap onto itself, so it never matches.
        if(pattern.length > data.length)
        {
            return false;
        }
        for(int i = 0; i < pattern.length; i++)
        {
            // data is used as a circular buffer
            int dataAt = (i + offset) % data.length;
            if(data[dataAt] != pattern[i])
            {
                return false;
            }
        }

        return true;
    }

    public static boolean hasMultipleFrames(InputStream inputStream)
    {
        int imageCount = 0;
        int position = 0;
        byte buffer[] = new byte[BLOCK_SIZE];
        try
        {
            // Fills the whole window first; the loop then overwrites it starting at slot 0.
            inputStream.read(buffer, 0, BLOCK_SIZE);
            while(inputStream.read(buffer, position, 1) > 0)
            {
                // The byte just written sits at position, so position + 1 is the oldest byte and
                // the header is tested at the start of the window.
                if(matchesAt(buffer, position + 1, FRAME_HEADER_START))
                {
                    // position + 9 is window slot 8, so the marker covers the window's last two
                    // bytes, ending with the byte just read.
                    int blockPosition = position + 9;
                    if(matchesAt(buffer, blockPosition, IMAGE_DESCRIPTOR_PATTERN) || matchesAt(buffer, blockPosition, EXTENSION_PATTERN))
                    {
                        imageCount++;
                        if(imageCount > 1)
                        {
                            return true;
                        }
                    }
                }
                position = (position + 1) % BLOCK_SIZE;
            }
        }
        catch(IOException ioexception)
        {
            // Read failures surface as unchecked exceptions, so callers cannot tell a short stream
            // from an I/O error by return value.
            throw new RuntimeException(ioexception);
        }
        return false;
    }
}
