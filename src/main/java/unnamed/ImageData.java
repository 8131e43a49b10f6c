/*
 * Lets code read an image's pixel size and rotation without depending on its concrete type.
 */
package unnamed;

/** An image whose size and rotation are known. */
public interface ImageData {

    int getRotationAngle();

    int getWidth();

    int getHeight();
}
