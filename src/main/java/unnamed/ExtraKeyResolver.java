/*
 * The instance resolve must run before getStatus; until then, or when the map is null, status
 * stays null. The static resolve returns its input unchanged.
 */
package unnamed;

import java.util.Map;

/** Reads the status of Alipay's pay result; also decodes hidden extra keys. */
public class ExtraKeyResolver {

    private final Map<String, String> rawResult;
    private String status;

    public ExtraKeyResolver(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void resolve() {
        if (rawResult != null) {
            // A map without this key also leaves status null.
            status = rawResult.get("resultStatus");
        }
    }

    public String getStatus() {
        return status;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String resolve(String s) {
        return s;
    }
}
