package unnamed;

/** An image that holds memory until it is closed. */
public interface CloseableImage {
}
