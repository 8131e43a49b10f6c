/*
 * Decides whether an image is large enough by scaling its width and height by four thirds and
 * comparing each against a required size. Image checks swap the two sides first when the image is
 * rotated a quarter turn.
 */
package unnamed;

public final class ImageSizes {
    /**
     * Equals 4/3, about 1.333; the float division avoids integer division, which would give 1.
     */
    public static final float SCALE_FACTOR = ((float) 4) / 3;

    private static final int ROTATION_90 = 90;
    private static final int ROTATION_270 = 270;

    public static int scaleByRatio(int width) {
        // Truncates toward zero: a width of 1536 gives 2048, while 1535 gives 2046.
        return (int) (width * SCALE_FACTOR);
    }

    public static boolean isSizeLargeEnough(
            int width,
            int height,
            Size sizeRequirement
    ) {
        // With no requirement, both scaled sides must reach 2048; otherwise each scaled side is
        // compared with the matching requirement field.
        if (sizeRequirement == null)
            return scaleByRatio(width) >= 2048 &&
                    scaleByRatio(height) >= 2048;
        else
            return scaleByRatio(width) >= sizeRequirement.width &&
                    scaleByRatio(height) >= sizeRequirement.height;
    }

    public static boolean isImageLargeEnough(
            ImageData image,
            Size sizeRequirement
    ) {
        // A missing image is never large enough.
        if (image == null)
            return false;

        int rotationAngle = image.getRotationAngle();

        // a quarter turn swaps width and height
        if (rotationAngle != ROTATION_90 && rotationAngle != ROTATION_270) {
            return isSizeLargeEnough(image.getWidth(), image.getHeight(), sizeRequirement);
        } else {
            return isSizeLargeEnough(image.getHeight(), image.getWidth(), sizeRequirement);
        }
    }
}
