/*
 * Sits between an input producer and a consumer. Encoded images pass through unchanged unless the
 * first non-null result is a WebP variant that a native WebP factory reports it cannot handle. In
 * that case the last result is re-encoded on the executor into a new pooled buffer and delivered
 * instead. TranscodeConsumer keeps the decision for each request. transcode builds a CacheCallback
 * task that owns a clone of the input and closes it on delivery, error or finish.
 */
package unnamed;

import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * WebP format transcode.
 */
public class WebpTranscodeProducer
    implements Producer<EncodedImage> {
  private static final String PRODUCER_NAME = "WebpTranscodeProducer";
  // Compression value for the jpeg transcoding.
  private static final int JPEG_QUALITY = 80;
  private final Executor executor;
  private final com.facebook.imagepipeline.memory.u797 pooledByteBufferFactory;
  private final Producer<EncodedImage> inputProducer;

  /**
   * Constructor.
   *
   * @param executor                  Executor that runs the transcoding
   * @param pooledByteBufferFactory   factory for the output streams
   * @param inputProducer             Input producer, source of the images
   */
  public WebpTranscodeProducer(
      Executor executor,
      com.facebook.imagepipeline.memory.u797 pooledByteBufferFactory,
      Producer<EncodedImage> inputProducer) {
    this.executor = Preconditions.checkNotNull(executor);
    this.pooledByteBufferFactory = Preconditions.checkNotNull(pooledByteBufferFactory);
    this.inputProducer = Preconditions.checkNotNull(inputProducer);
  }

  @Override
  public void produce(final Consumer2<EncodedImage> consumer,
                      final ClientSession clientSession) {
        // Wraps the consumer so every result from the input producer passes through the transcode
        // decision first.
        inputProducer.produce(new TranscodeConsumer(consumer, clientSession), clientSession);
  }

  private void transcode(
      final EncodedImage encodedImageIn,
      final Consumer2<EncodedImage> consumer,
      final ClientSession clientSession) {
    Preconditions.checkNotNull(encodedImageIn);
    // The task works on this clone and closes it itself, leaving the reference in encodedImageIn
    // to its owner.
    final EncodedImage encodedImage = EncodedImage.cloneOrNull(encodedImageIn);
    final CacheCallback<EncodedImage> transcodeTask = new CacheCallback<EncodedImage>(
        consumer,
        clientSession.getConfig(),
        PRODUCER_NAME,
        clientSession.getSessionName()) {
      @Override
      protected void disposeResult(EncodedImage result) {
        EncodedImage.closeSafely(result);
      }

      @Override
      protected void deliver(EncodedImage webpImage) {
        EncodedImage.closeSafely(encodedImage);
        super.deliver(webpImage);
      }

      @Override
      protected void errorParams(Exception e) {
        EncodedImage.closeSafely(encodedImage);
        super.errorParams(e);
      }

      @Override
      protected void onFinish() {
        EncodedImage.closeSafely(encodedImage);
        super.onFinish();
      }

      @Override
      protected EncodedImage produceResult() {
        // Output goes into a fresh pooled stream, and the outer finally closes it whether or not
        // transcoding throws.
        com.facebook.imagepipeline.memory.u799 outputStream = pooledByteBufferFactory.ؠ();
        try {
          transcodeToJpeg(encodedImage, outputStream);

          final CloseableReference ref = CloseableReference.of(
              outputStream.ހ());
          // The inner finally closes ref whether or not building the result succeeds.
          try {
            EncodedImage transcodeResult = new EncodedImage(ref);
            transcodeResult.copyMetaDataFrom(encodedImage);
            return transcodeResult;
          } finally {
            CloseableReference.closeSafely(ref);
          }
        } finally {
          outputStream.close();
        }
      }
    };
    // The task runs on the executor, so this method and onNewResultImpl return before transcoding
    // finishes.
    executor.execute(transcodeTask);
  }

  /**
   * YES means transcode, NO means pass through, UNSET means decide later. For a WebP variant, no
   * native factory gives NO, and otherwise the answer is YES exactly when the factory call returns
   * false. An UNKNOWN format stays UNSET, so the next non-null result is checked again.
   */
  private static TriState shouldTranscode(EncodedImage imageToTranscode) {
    Preconditions.checkNotNull(imageToTranscode);

    final ImageFormat imageFormat = ImageFormatChecker.getImageFormat(
        imageToTranscode.getInputStream());

    switch (imageFormat) {
      case WEBP_SIMPLE:
      case WEBP_LOSSLESS:
      case WEBP_EXTENDED:
      case WEBP_EXTENDED_WITH_ALPHA:
        final com.facebook.imagepipeline.nativecode.u620 webpBitmapFactory =
            com.facebook.imagepipeline.nativecode.u780.֏();
        if (webpBitmapFactory == null) {
          return TriState.NO;
        }
        return TriState.valueOf(
            !webpBitmapFactory.֏(imageFormat));
      case UNKNOWN:
        return TriState.UNSET;
      default:
        return TriState.NO;
    }
  }

  private static void transcodeToJpeg(
      EncodedImage imageIn,
      com.facebook.imagepipeline.memory.u799 outputStream) {
    final InputStream imageInputStream = imageIn.getInputStream();

    final ImageFormat imageFormat = ImageFormatChecker.getImageFormat(imageInputStream);
    // The simple and extended variants are written with JPEG_QUALITY, and the lossless and alpha
    // ones through the call without a quality. Any other format throws. shouldTranscode keeps
    // those formats from getting here by answering NO or UNSET.
    switch (imageFormat) {
      case WEBP_SIMPLE:
      case WEBP_EXTENDED:
        com.facebook.imagepipeline.nativecode.u780.֏()
            .֏(imageInputStream, outputStream, JPEG_QUALITY);
        break;
      case WEBP_LOSSLESS:
      case WEBP_EXTENDED_WITH_ALPHA:
        com.facebook.imagepipeline.nativecode.u780.֏()
            .֏(imageInputStream, outputStream);
        break;
      default:
        throw new IllegalArgumentException("Wrong image format");
    }
  }

  private class TranscodeConsumer extends DelegatingConsumer<EncodedImage, EncodedImage> {
    private final ClientSession producerContext;
    /**
     * Starts UNSET and, once it becomes YES or NO, stays fixed for this request.
     */
    private TriState transcodeDecision;

    public TranscodeConsumer(
        Consumer2<EncodedImage> consumer,
        ClientSession clientSession) {
      super(consumer);
      this.producerContext = clientSession;
      transcodeDecision = TriState.UNSET;
    }

    @Override
    protected void onNewResultImpl(@Nullable EncodedImage newResult, boolean isLast) {
      // The decision is made once, from the first non-null result
      if (transcodeDecision == TriState.UNSET && newResult != null) {
        transcodeDecision = shouldTranscode(newResult);
      }
      // NO forwards every result unchanged, including intermediate ones.
      if (transcodeDecision == TriState.NO) {
        getConsumer().onNewResult(newResult, isLast);
        return;
      }
      // Under YES or UNSET, intermediate results are dropped and only the last counts. YES
      // transcodes it; UNSET, or a null last result, forwards it as is. Example: three progressive
      // WebP results under YES reach the consumer as one result, from the transcode task.
      if (isLast) {
        if (transcodeDecision == TriState.YES && newResult != null) {
          transcode(newResult, getConsumer(), producerContext);
        } else {
          getConsumer().onNewResult(newResult, isLast);
        }
      }
    }
  }
}
