/*
 * Builds lists of entries for a selection screen, each with an icon and often a label, and marks
 * one entry from an index kept in shared preferences. Icon resource names are assembled from
 * StringDecoder and TextDecoder results plus a running number, and how many icons are loaded
 * depends on BuildFlavor.FLAVOR. Label lists are built to the same length as the icon lists they
 * pair with, because the builders index both lists with one loop counter. A stored index that
 * fails to parse falls back to 0, and an index outside the list selects nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeListFactory {

    /**
     * Always returns a new, empty list.
     */
    public static List<AppItem> emptyItems() {
        ContextProvider.getContext();
        List<AppItem> items = new ArrayList<>();
        new AppItem();

        return items;
    }

    public static List<ItemInfo> buildItemsWithSelection() {
        List<ItemInfo> items = new ArrayList<>();
        List<Drawable> icons = loadIcons();
        List<String> labels = getTitles();
        Context context = ContextProvider.getContext();
        int selectedIndex = 0;
        try {
            // The stored value is cast to String and parsed; a failed cast, missing value or
            // non-numeric text is printed and leaves index 0 selected. The default passed is
            // PluginCommonData.DefaultFilter as text.
            selectedIndex = Integer.parseInt((String) SharedPreferencesUtils.getParam(context, StringDecoder.decode(""), "" + PluginCommonData.DefaultFilter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // labels is indexed at each icon position, so it must hold at least as many entries as
        // icons; loadIcons and getTitles both yield 22 when FLAVOR is 2 and 24 otherwise.
        for (int i = 0; i < icons.size(); i++) {
            ItemInfo appItem = new ItemInfo();
            appItem.icon = icons.get(i);
            appItem.label = labels.get(i);
            // Exactly one item is enabled when the stored index lies within the list; an
            // out-of-range index enables none.
            if (selectedIndex == i) {
                appItem.enabled = true;
            } else {
                appItem.enabled = false;
            }
            items.add(appItem);
        }

        return items;
    }

    public static List<Drawable> loadIcons() {
        Context context = ContextProvider.getContext();
        List<Drawable> icons = new ArrayList<>();

        int flavor = BuildFlavor.FLAVOR;
        // Numbering starts at 1 here: flavor 2 loads numbers 1 through 22, any other flavor 1
        // through 24.
        if (flavor == 2) {
            for (int i = 1; i < 23; i++) {
                icons.add(DrawableLoader.loadDrawableByName(context, StringDecoder.decode("") + i + TextDecoder.decode("")));
            }
        } else {
            for (int i = 1; i < 25; i++) {
                icons.add(DrawableLoader.loadDrawableByName(context, StringDecoder.decode("") + i + TextDecoder.decode("")));
            }
        }

        return icons;
    }

    public static List<String> getTitles() {
        int flavor = BuildFlavor.FLAVOR;
        // Each branch's entry count matches loadIcons for the same flavor, 22 for flavor 2 and 24
        // otherwise, and order must stay aligned with icon numbering.
        if (flavor == 2) {
            return new ArrayList<>(Arrays.asList(StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode("")
            ));
        } else {
            return new ArrayList<>(Arrays.asList(StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode(""),
                    StringDecoder.decode(""), TextDecoder.decode("")
            ));
        }

    }

    public static List<IconState> buildIconItems() {
        Context context = ContextProvider.getContext();
        List<Drawable> icons = new ArrayList<>();


        // Numbering starts at 0 here, unlike loadIcons: flavor 2 loads numbers 0 through 23, any
        // other flavor 0 through 30.
        if (BuildFlavor.FLAVOR == 2) {
            for (int i = 0; i < 24; i++) {
                icons.add(DrawableLoader.loadDrawableByName(context, TextDecoder.decode("") + i + StringDecoder.decode("")));
            }
        } else {
            for (int i = 0; i < 31; i++) {
                icons.add(DrawableLoader.loadDrawableByName(context, TextDecoder.decode("") + i + StringDecoder.decode("")));
            }
        }

        List<IconState> items = new ArrayList();
        int selectedIndex = 0;
        try {
            // With an empty default, a missing value makes parseInt throw; the exception is
            // ignored and index 0 stays selected.
            selectedIndex = Integer.parseInt((String) SharedPreferencesUtils.getParam(context, TextDecoder.decode(""), ""));
        } catch (Exception e) {
            ;
        }
        for (int i = 0; i < icons.size(); i++) {
            IconState appItem = new IconState();
            appItem.icon = icons.get(i);
            appItem.progress = 0;
            // The first two entries are always unlocked; every later one is locked unless
            // PageUtils reports the page for that index as downloaded. downloading is false on
            // every path.
            if (i <= 1) {
                appItem.downloading = false;
                appItem.locked = false;
            } else {
                int st = PageUtils.getPageStatus(context, i);
                if (PageUtils.isDownloaded(st)) {
                    appItem.downloading = false;
                    appItem.locked = false;
                } else {
                    appItem.downloading = false;
                    appItem.locked = true;
                }

            }
            // Only the entry matching the stored index is selected; an out-of-range index selects
            // none.
            if (selectedIndex == i) {
                appItem.selected = true;
            } else {
                appItem.selected = false;
            }
            items.add(appItem);
        }

        return items;
    }

    public static List<ItemInfo> buildSimpleItems() {
        List<ItemInfo> items = new ArrayList<>();
        List<Drawable> icons = loadSimpleIcons();
        List<String> labels = getSimpleTitles();
        Context context = ContextProvider.getContext();
        int selectedIndex = 0;
        try {
            // Any failure reading or parsing the stored index is ignored, leaving index 0
            // selected.
            selectedIndex = Integer.parseInt((String) SharedPreferencesUtils.getParam(context, TextDecoder.decode(""), ""));
        } catch (Exception e) {
            ;
        }
        // loadSimpleIcons and getSimpleTitles both return five entries, so each icon has a label
        // at the same position.
        for (int i = 0; i < icons.size(); i++) {
            ItemInfo appItem = new ItemInfo();
            appItem.icon = icons.get(i);
            appItem.label = labels.get(i);
            if (selectedIndex == i) {
                appItem.enabled = true;
            } else {
                appItem.enabled = false;
            }
            items.add(appItem);
        }

        return items;
    }

    public static List<Drawable> loadSimpleIcons() {
        Context context = ContextProvider.getContext();

        // A fixed list of five icons; its order must match getSimpleTitles.
        return new ArrayList<>(Arrays.asList(
                DrawableLoader.loadDrawableByName(context, StringDecoder.decode("")),
                DrawableLoader.loadDrawableByName(context, TextDecoder.decode("")),
                DrawableLoader.loadDrawableByName(context, StringDecoder.decode("")),
                DrawableLoader.loadDrawableByName(context, TextDecoder.decode("")),
                DrawableLoader.loadDrawableByName(context, StringDecoder.decode(""))));
    }

    public static List<String> getSimpleTitles() {
        return new ArrayList<>(Arrays.asList(
                "", TextDecoder.decode(""), StringDecoder.decode(""), TextDecoder.decode(""), StringDecoder.decode("")));
    }

}
