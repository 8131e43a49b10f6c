package unnamed;

/**
 * Calculates the downsampling ratio.
 *
 */
public class DownsampleUtil {

  private static final String TAG = "DownsampleUtil";
  private static final float ROUND_FRACTION = 1.0f / 3.0f;
  private static final float MAX_DIMENSION = 2048.0f;

  private static final int MIN_SAMPLE_SIZE = 1;

  private DownsampleUtil() {
  }

  /**
   * Computes the suggested sample size for this fetch request. Uses the desired target size from
   * the request and the size of the image to determine the suggested ratio.
   *
   * @param encodedImage the encoded image to determine the size of the image
   * @return the suggested sample size based on the requested target size and the image size
   */
  public static int computeSampleSize(
      FetchRequest fetchRequest,
      EncodedImage encodedImage) {

    if (!EncodedImage.isValid(encodedImage)) {
      return MIN_SAMPLE_SIZE;
    }
    final float ratio = computeScaleFactor(fetchRequest, encodedImage);

    int sampleSize;
    if (encodedImage.getImageFormat() == ImageFormat.JPEG) {
      sampleSize = computeCeilSampleSize(ratio);
    } else {
      sampleSize = computeFloorSampleSize(ratio);
    }

    // Increase the sample size until the larger dimension fits in MAX_DIMENSION.
    final int larger = Math.max(encodedImage.getHeight(), encodedImage.getWidth());
    while (larger / sampleSize > MAX_DIMENSION) {
      if (encodedImage.getImageFormat() == ImageFormat.JPEG) {
        sampleSize *= 2;
      } else {
        sampleSize++;
      }
    }
    return sampleSize;
  }

  /**
   * Computes the ratio of the target size and the image size. Returns the ratio as percentage
   * number (i.e. 1.0f means 100%). The ratio will be given for the dimension that suggests the
   * larger ratio.
   *
   * @param encodedImage the encoded image
   * @return the ratio of the target size and the image size as a percentage
   */
  @VisibleForTesting
  static float computeScaleFactor(FetchRequest fetchRequest, EncodedImage encodedImage) {
    Preconditions.checkArgument(EncodedImage.isValid(encodedImage));

    Size size = fetchRequest.getTargetSize();

    // no target size set, no resizing
    if (size == null || size.height <= 0 || size.width <= 0 ||
        encodedImage.getWidth() == 0 || encodedImage.getHeight() == 0) {
      return 1.0f;
    }
    final int rotationAngle = getExifRotation(fetchRequest, encodedImage);
    final boolean swapDimensions = rotationAngle == 90 || rotationAngle == 270;

    final int widthAccordingToOrientation =
        swapDimensions ? encodedImage.getHeight() : encodedImage.getWidth();
    final int heightAccordingToOrientation =
        swapDimensions ? encodedImage.getWidth() : encodedImage.getHeight();

    final float widthRatio = (float) size.width / widthAccordingToOrientation;
    final float heightRatio = (float) size.height / heightAccordingToOrientation;
    final float ratio = Math.max(widthRatio, heightRatio);

    Logger.log(
        TAG,
        "Downsample - Specified size: %dx%d, image size: %dx%d ratio: %.1f x %.1f, ratio: %.3f" +
            " for %s",
        size.width,
        size.height,
        widthAccordingToOrientation,
        heightAccordingToOrientation,
        widthRatio,
        heightRatio,
        ratio,
        fetchRequest.getSource().toString());

    return ratio;
  }

  @VisibleForTesting
  static int computeFloorSampleSize(float ratio) {
    if (ratio > 2.0f / 3.0f) {
      return 1;
    }
    int background = 2;
    while (((1.0f / (double) background) +
        ROUND_FRACTION * (1f / (Math.pow(background, 2) - background))) > ratio) {
      background++;
    }
    return background - 1;
  }

  @VisibleForTesting
  static int computeCeilSampleSize(float ratio) {
    if (ratio > 2.0f / 3.0f) {
      return 1;
    }
    int background = 2;
    while (true) {
      double candidate = (1.0f / (double) (background * 2));
      if (candidate + ROUND_FRACTION * candidate <= ratio) {
        return background;
      }
      background *= 2;
    }
  }

  /**
   * Determines the angle at which we should rotate a given image. Returns 0 when auto rotation
   * is not enabled for the request.
   *
   * @param encodedImage The encoded image.
   * @return Angle at which to rotate the image.
   */
  private static int getExifRotation(FetchRequest fetchRequest, EncodedImage encodedImage) {
    if (!fetchRequest.isAutoRotateEnabled()) {
      return 0;
    }

    final int rotationAngle = encodedImage.getRotationAngle();
    Preconditions.checkArgument(
        rotationAngle == 0 || rotationAngle == 90 ||
        rotationAngle == 180 || rotationAngle == 270);
    return rotationAngle;
  }

  /**
   * Rounds a value up to the nearest power of 2
   *
   * @return power of 2 at least as big as the input value
   */
  @VisibleForTesting
  static int roundUpToPowerOfTwo(int value) {
    int roundedValue = 1;

    while (roundedValue < value) {
      roundedValue *= 2;
    }

    return roundedValue;
  }
}
