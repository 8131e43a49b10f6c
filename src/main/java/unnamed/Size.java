/*
 * Holds a positive width and height, compares by value and hashes both fields through HashUtils.
 */
package unnamed;

import java.util.Locale;

/**
 * Image dimensions. Always positive.
 *
 */
public class Size {

    public final int width;

    public final int height;

    public Size(int width, int height) {
        // Zero or negative values fail these checks, so every Size has a width and height of at
        // least 1.
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);

        this.width = width;
        this.height = height;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(width, height);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Size)) {
            return false;
        }
        Size otherSize = (Size) other;
        return width == otherSize.width && height == otherSize.height;
    }

    @Override
    public String toString() {
        // A null Locale makes String.format apply no localization to the numbers.
        return String.format((Locale) null, "", width, height);
    }
}
