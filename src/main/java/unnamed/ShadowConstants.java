/*
 * Holds process-wide constants and settings as static fields: component class names, on/off flags,
 * a count, format helpers that build indexed names, and a lookup set of known names. The format
 * methods read the mutable name fields at call time, so reassigning a field such as
 * placeActivityName changes every name built after that. The name set and RESOLVED_NAME are filled
 * once, during class initialization, from values returned by FilterItem.decodeObject and
 * OrderStatus.decode.
 */
package unnamed;

import com.multiboxing.lib.component.PlaceActivity;
import com.multiboxing.lib.component.PlaceContentProvider;
import com.multiboxing.lib.component.PlaceDialog;
import com.multiboxing.lib.component.PlaceJob;
import com.multiboxing.lib.component.PlaceRecentActivity;
import com.multiboxing.lib.component.stub.ParserActivity;
import com.multiboxing.lib.component.stub.ShortcutProxyActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ShadowConstants {
    public static final String EMPTY_SCHEME = "";
    public static final String EMPTY_HOST = "";
    public static final String EMPTY_PATH = "";
    public static final String EMPTY_NAME = "";
    public static final String EMPTY_VALUE = "";
    public static final String EMPTY_MIME = "";
    public static final String EMPTY_TAG = "";
    public static final String EMPTY_ACTION = "";
    public static final String EMPTY_CATEGORY = "";
    public static final String EMPTY_EXTRA = "";
    public static String defaultLabel = "";

    public static String formatPrefix = "";
    /**
     * These name fields are public and not final, so other code may reassign them. Their defaults
     * are the fully qualified names of the imported component classes.
     */
    public static String placeActivityName = PlaceActivity.class.getName();
    public static String placeDialogName = PlaceDialog.class.getName();
    public static String placeJobName = PlaceJob.class.getName();
    public static String placeProviderName = PlaceContentProvider.class.getName();
    public static boolean enabledFlagC = true;
    public static boolean enabledFlagB = true;
    public static boolean enabledFlagA = true;
    public static String shortcutProxyName = ShortcutProxyActivity.class.getName();
    public static String parserActivityName = ParserActivity.class.getName();
    /**
     * Defaults to 50. Nothing in this class reads or enforces it.
     */
    public static int maxCount = 50;
    public static String placeRecentName = PlaceRecentActivity.class.getName();
    /**
     * Computed once when the class is initialized, by passing a FilterItem.decodeObject result
     * through StringLookup.lookup.
     */
    public static final String RESOLVED_NAME = com.multiboxing.lib.utils.StringLookup.lookup(FilterItem.decodeObject(""));

    /**
     * Locale.ENGLISH keeps the formatted index in ASCII digits whatever the device's default
     * locale is. The format pattern comes from FilterItem.decodeObject, and the current
     * placeActivityName and the index are its arguments.
     */
    public static String formatActivityTarget(final int index) {
        return String.format(Locale.ENGLISH, FilterItem.decodeObject(""), placeActivityName, index);
    }

    /**
     * Same scheme as formatActivityTarget, but the pattern comes from OrderStatus.decode and the
     * class name from placeDialogName.
     */
    public static String formatDialogTarget(final int index) {
        return String.format(Locale.ENGLISH, com.com.wechat.special.lib.OrderStatus.decode(""), placeDialogName, index);
    }

    /**
     * Uses formatPrefix, which defaults to the same value as defaultLabel, in place of a component
     * class name.
     */
    public static String formatPrefixTarget(final int index) {
        return String.format(Locale.ENGLISH, com.com.wechat.special.lib.OrderStatus.decode(""), formatPrefix, index);
    }

    /**
     * Builds its name from placeProviderName, with the pattern taken from FilterItem.decodeObject.
     */
    public static String formatServiceTarget(final int index) {
        return String.format(Locale.ENGLISH, FilterItem.decodeObject(""), placeProviderName, index);
    }

    /**
     * Builds its name from placeRecentName, with the pattern taken from OrderStatus.decode.
     */
    public static String formatRecentTarget(final int index) {
        return String.format(Locale.ENGLISH, com.com.wechat.special.lib.OrderStatus.decode(""), placeRecentName, index);
    }

    /**
     * The reference is final but the list stays mutable. Callers add to and remove from it
     * directly, and its initial capacity is 1.
     */
    public static final List<String> pendingList = new ArrayList<>(1);

    /**
     * The initial capacity of 27 fits the 26 entries added in the static block. Because this is a
     * set, any decoded values that are equal collapse into one entry.
     */
    private static final Set<String> knownNames = new HashSet<>(27);

    /**
     * Tests for an exact, case-sensitive match against the entries added during class
     * initialization. No method adds to the set later.
     */
    public static boolean isKnownName(final String name) {
        return knownNames.contains(name);
    }

    static {
        // Alternates the two decoders across 26 calls. The number of entries that results depends
        // on how many of the returned values are distinct.
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
        knownNames.add(com.com.wechat.special.lib.OrderStatus.decode(""));
        knownNames.add(FilterItem.decodeObject(""));
    }
}
