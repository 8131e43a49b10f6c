package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class WebUrlResolver {

    private WebUrlResolver() {
    }

    public static String resolve(String s) {
        return s;
    }
}
