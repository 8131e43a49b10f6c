package unnamed;

/** The result of loading an image. */
public interface ImageResult<T> {
}
