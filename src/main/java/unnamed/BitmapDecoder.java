package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.Pools;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Decodes images into Bitmaps
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ThreadSafe
public class BitmapDecoder implements ImageDecoder {

    private static final byte[] JPEG_EOI_MARKER = new byte[]{(byte) 0xFF, (byte) 0xD9};

    @VisibleForTesting
    final Pools.SynchronizedPool<ByteBuffer> bufferPool;

    private static final int DECODE_BUFFER_SIZE = 16 * 1024;

    private final com.facebook.imagepipeline.memory.u781 bitmapPool;

    public BitmapDecoder(
            com.facebook.imagepipeline.memory.u781 bitmapPool,
            int poolSize,
            Pools.SynchronizedPool decodeBuffers) {
        this.bitmapPool = bitmapPool;
        bufferPool = decodeBuffers;
        for (int i = 0; i < poolSize; i++) {
            bufferPool.release(ByteBuffer.allocate(DECODE_BUFFER_SIZE));
        }
    }

    /**
     * Decode an image in Bitmap format from the provided encoded image. If decoding fails with a
     * config other than ARGB_8888, decoding is retried with ARGB_8888.
     *
     * @param encodedImage      the encoded image with reference to the encoded bytes
     * @param bitmapConfig      the Bitmap.Config used to generate the output bitmap
     * @return a Bitmap reference
     */
    @Override
    public CloseableReference<Bitmap> decode(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig) {
        final BitmapFactory.Options options = buildDecodeOptions(encodedImage, bitmapConfig);

        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStream(encodedImage.getInputStream(), options);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                return decode(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    /**
     * Decode an image in Bitmap format from the first bytes of the provided encoded image. Supports
     * partial images: if the image is not complete at the given length, an end marker is appended.
     *
     * @param encodedImage      the encoded image with reference to the encoded bytes
     * @param bitmapConfig      the Bitmap.Config used to generate the output bitmap
     * @param length        the number of encoded bytes in the buffer
     * @return a Bitmap reference
     */
    @Override
    public CloseableReference<Bitmap> decode(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig,
            int length
    ) {
        final boolean isJpegComplete = encodedImage.isCompleteAt(length);
        final BitmapFactory.Options options = buildDecodeOptions(encodedImage, bitmapConfig);

        InputStream jpegDataStream = encodedImage.getInputStream();
        Preconditions.checkNotNull(jpegDataStream);
        if (encodedImage.getSize() > length) {
            jpegDataStream = new LimitedInputStream(jpegDataStream, length);
        }

        InputStream inputStream =
                isJpegComplete ? jpegDataStream : new EndMarkerAppendingStream(
                        jpegDataStream,
                        JPEG_EOI_MARKER);

        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStream(inputStream, options);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                return decode(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    /**
     * Creates the decode options for Bitmap and reads the image bounds.
     */
    private static BitmapFactory.Options buildDecodeOptions(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig
    ) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;

        InputStream inputStream = encodedImage.getInputStream();
        BitmapFactory.decodeStream(inputStream, null, options);
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;

        return options;
    }

    /**
     * Decodes bitmap from input stream into a bitmap taken from the bitmap pool.
     *
     * @param inputStream  input stream pre-loaded with the image's encoded bytes
     * @param options options with decoder-specific parameters set ; this method requires that
     *     options.outWidth and options.outHeight be set
     * @return a Bitmap reference
     */
    protected CloseableReference<Bitmap> decodeStream(
        InputStream inputStream,
        BitmapFactory.Options options
    ) {
        Preconditions.checkNotNull(inputStream);
        int width = options.outWidth;
        int height = options.outHeight;
        int sizeInBytes = BitmapSizeCalculator.getSizeInBytes(width,height,options.inPreferredConfig);
        Bitmap bitmap = bitmapPool.֏(sizeInBytes);
        if (bitmap == null)
            throw new NullPointerException("BitmapPool.get returned null");
        options.inBitmap = bitmap;
        ByteBuffer byteBuffer = bufferPool.acquire();
        if (byteBuffer == null)
            byteBuffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
        Bitmap decodeBitmap;
        try {
            options.inTempStorage = byteBuffer.array();
            decodeBitmap = BitmapFactory.decodeStream(inputStream,null,options);
        } catch (RuntimeException re) {
            bitmapPool.֏(bitmap);
            throw re;
        } finally {
            bufferPool.release(byteBuffer);
        }
        if (bitmap != decodeBitmap) {
            bitmapPool.֏(bitmap);
            decodeBitmap.recycle();
            throw new IllegalStateException();
        }
        return CloseableReference.of(decodeBitmap, bitmapPool);
    }

}
