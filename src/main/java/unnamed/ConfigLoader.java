/*
 * Builds the lists of ConfigItem and AdEntry rows for several settings screens from strings
 * returned by ArmUpdateDialog.decodeString and FieldPrefixDecoderB.decode. For rows that carry
 * flags, the row index becomes a number appended to a prefix to form two static field names.
 * Reflection then reads a preference key from SharedPreferencesUtils and a default int from
 * PluginCommonData, and the stored preference value is compared with them to set each row's
 * enabled and checked state. The three flag loaders differ only in which prefix goes to which
 * class and whether the number is the index or the index plus one. All methods are static and the
 * class keeps no state between calls; loadSpecialItems instead takes visibility from
 * EffectSelector.
 */
package unnamed;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods; each list method builds new ArrayLists on every call, so callers can
 * change a returned list without affecting later calls.
 */
public class ConfigLoader {

    // 加载效果标志
    public static EffectValue loadFlags(int nowPosition){
        // Returns an EffectValue for the row at nowPosition, or null if any step fails. The suffix
        // is the position itself, so position 3 reads fields whose names end in "3".
        try{
            EffectValue entry = new EffectValue();
            // 拼接 SharedPreferences 键名
           String str = ArmUpdateDialog.decodeString("") + nowPosition;
            // getDeclaredField sees only fields declared by SharedPreferencesUtils itself. A
            // missing name throws NoSuchFieldException, which the catch below turns into a null
            // result.
            Field field = SharedPreferencesUtils.class.getDeclaredField(str);
            // Passing null to get works only for a static field; the field's value, as text,
            // becomes the preference key.
            String key = field.get(null).toString();
            // 获取默认值
           String str1 = FieldPrefixDecoderB.decode("") + nowPosition;
            Field field1 = PluginCommonData.class.getDeclaredField(str1);
            // getInt needs a static PluginCommonData field convertible to int; otherwise it throws
            // and the method returns null.
            int defValue = field1.getInt(null);
            // 从 SharedPreferences 获取值
            int value = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), key, defValue);
            // 设置 matched
            if (value == defValue){
                // matched means the stored value still equals the default. With default 0, a
                // stored 0 gives matched true and active false, while a stored 40 gives matched
                // false and active true.
                entry.matched = true;
            } else {
                entry.matched = false;
            }
            // 设置 active
            if (value != 0){
                // active depends only on the value being nonzero, whatever the default. With
                // default 5 and stored 5, matched and active are both true.
                entry.active = true;
            } else {
                entry.active = false;
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            // Every caller treats null as a row that is neither enabled nor checked, so a lookup
            // failure shows the row as off instead of throwing.
            return null;
        }
    }

    // 索引 +1
    public static EffectValue loadFlagsOffset(int nowPosition){
        // Uses the same comparisons as loadFlags, but the suffix is nowPosition + 1 and the
        // prefixes are reversed. The key field name starts with FieldPrefixDecoderB's string and
        // the default field name with ArmUpdateDialog's, so position 0 reads fields ending in "1".
        try{
            EffectValue entry = new EffectValue();
            // The parentheses make the sum an int before concatenation. Without them, position 2
            // would append "2" then "1" and look up a name ending in "21" instead of "3".
            String str = FieldPrefixDecoderB.decode("") + (nowPosition + 1);
            Field field = SharedPreferencesUtils.class.getDeclaredField(str);
            String key = field.get(null).toString();
            String str1 = ArmUpdateDialog.decodeString("") + (nowPosition + 1);
            Field field1 = PluginCommonData.class.getDeclaredField(str1);
            int defValue = field1.getInt(null);
            int value = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), key, defValue);
            if (value == defValue){
                entry.matched = true;
            } else {
                entry.matched = false;
            }
            if (value != 0){
                entry.active = true;
            } else {
                entry.active = false;
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 另一版偏移（交换字段前缀）
    public static EffectValue loadFlagsOffsetSwapped(int nowPosition){
        // Pairs prefixes with classes as loadFlags does, with the suffix shifted to nowPosition +
        // 1 as in loadFlagsOffset. loadSkinItems depends on this pairing and loadBodyItems on the
        // other, so changing either one changes which preferences those screens show.
        try{
            EffectValue entry = new EffectValue();
            // 特有的交换前缀
           String str = ArmUpdateDialog.decodeString("") + (nowPosition + 1);
            Field field = SharedPreferencesUtils.class.getDeclaredField(str);
            String key = field.get(null).toString();
            String str1 = FieldPrefixDecoderB.decode("") + (nowPosition + 1);
            Field field1 = PluginCommonData.class.getDeclaredField(str1);
            int defValue = field1.getInt(null);
            int value = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), key, defValue);
            if (value == defValue){
                entry.matched = true;
            } else {
                entry.matched = false;
            }
            if (value != 0){
                entry.active = true;
            } else {
                entry.active = false;
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 字符串解密
    public static String xorDecode(Object input){
        // A non-String argument throws ClassCastException at the cast, and a null one fails at
        // length(); neither is caught here.
        String encoded = (String) input;
        int len = encoded.length();
        char[] out = new char[len];
        // Walks backwards from the last character, XOR-ing alternately with 0x1d and 0x66, so each
        // mask depends on the distance from the end. For length 3, index 2 uses 0x1d, index 1 uses
        // 0x66 and index 0 uses 0x1d.
        for(int i = len - 1; i >= 0; i--){
            // XOR-ing twice with the same constant restores a character, and the output keeps the
            // input's length, so running the routine on its own output gives back the input.
            out[i] = (char)(encoded.charAt(i) ^ 0x1d);
            // The extra decrement moves to the other character of the pair. The break stops an
            // odd-length string from reaching index -1.
            if(--i < 0) break;
            out[i] = (char)(encoded.charAt(i) ^ 0x66);
        }
        return new String(out);
    }

    /**
     * Forwards to xorDecode unchanged, with the same exceptions for null or non-String input.
     */
    public static String decode(Object input){
        return xorDecode(input);
    }

    // 主列表
    public static List<ConfigItem> loadBeautyItems(){
        // title, icon and desc are parallel lists of 11 entries read by the same index. If icon or
        // desc were shorter than title, the loop would throw IndexOutOfBoundsException.
        List<String> title = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString("")));
        List<String> icon = new ArrayList<>(Arrays.asList(
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode("")));
        List<String> desc = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString("")));
        List<ConfigItem> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            ConfigItem item = new ConfigItem();
            item.setLabel(title.get(i));
            item.setIcon(icon.get(i));
            item.setDescription(desc.get(i));
            // Row i reads flags with suffix i, so the 11 rows need fields ending 0 through 10 in
            // both reflected classes.
            EffectValue flags = loadFlags(i);
            if (flags == null) {
                // A null result from any reflection or preference failure leaves the row disabled
                // and unchecked.
                item.setEnabled(false);
                item.setChecked(false);
            } else {
                // enabled follows the nonzero test and checked the equals-default test. A row
                // whose default is nonzero and whose value was never changed is therefore both
                // enabled and checked.
                item.setEnabled(flags.active);
                item.setChecked(flags.matched);
            }
            list.add(item);
        }
        return list;
    }

    // 短列表
    public static List<ConfigItem> loadBodyItems(){
        // Five parallel title, icon and description entries, indexed together as in
        // loadBeautyItems.
        List<String> title = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString("")));
        List<String> icon = new ArrayList<>(Arrays.asList(
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode("")));
        List<String> desc = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString("")));
        List<ConfigItem> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            ConfigItem item = new ConfigItem();
            item.setLabel(title.get(i));
            item.setIcon(icon.get(i));
            item.setDescription(desc.get(i));
            // loadFlagsOffset shifts the suffix, so rows 0 to 4 read fields ending 1 to 5, using
            // the reversed prefix pairing.
            EffectValue flags = loadFlagsOffset(i);
            if (flags == null) {
                item.setEnabled(false);
                item.setChecked(false);
            } else {
                item.setEnabled(flags.active);
                item.setChecked(flags.matched);
            }
            list.add(item);
        }
        return list;
    }

    // 特殊项
    public static List<AdEntry> buildSpecialItems(){
        // Builds four AdEntry objects, each with a title, app id and package name taken from
        // alternating decoder calls; no preference state is read.
        List<AdEntry> list = new ArrayList<>();
        AdEntry first = new AdEntry();
        first.setTitle(ArmUpdateDialog.decodeString(""));
        first.setAppId(FieldPrefixDecoderB.decode(""));
        first.setPackageName(ArmUpdateDialog.decodeString(""));
        list.add(first);
        AdEntry second = new AdEntry();
        second.setTitle(FieldPrefixDecoderB.decode(""));
        second.setAppId(ArmUpdateDialog.decodeString(""));
        second.setPackageName(FieldPrefixDecoderB.decode(""));
        list.add(second);
        AdEntry third = new AdEntry();
        third.setTitle(ArmUpdateDialog.decodeString(""));
        third.setAppId(FieldPrefixDecoderB.decode(""));
        third.setPackageName(ArmUpdateDialog.decodeString(""));
        list.add(third);
        AdEntry fourth = new AdEntry();
        fourth.setTitle(FieldPrefixDecoderB.decode(""));
        fourth.setAppId(ArmUpdateDialog.decodeString(""));
        fourth.setPackageName(FieldPrefixDecoderB.decode(""));
        list.add(fourth);
        return list;
    }

    // 名称列表
    public static List<ConfigItem> loadFilterItems(){
        // 28 titles and 28 descriptions are paired by index. These rows get no icon and no enabled
        // or checked state, so those keep whatever a new ConfigItem holds.
        List<String> title = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode("")));
        List<String> desc = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode("")));
        List<ConfigItem> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            ConfigItem item = new ConfigItem();
            item.setLabel(title.get(i));
            item.setDescription(desc.get(i));
            list.add(item);
        }
        return list;
    }

    // 替代列表
    public static List<ConfigItem> loadSkinItems(){
        // Five rows; each title, icon and description list starts with the decoder that
        // loadBodyItems uses second.
        List<String> title = new ArrayList<>(Arrays.asList(
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode("")));
        List<String> icon = new ArrayList<>(Arrays.asList(
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString(""), FieldPrefixDecoderB.decode(""),
            ArmUpdateDialog.decodeString("")));
        List<String> desc = new ArrayList<>(Arrays.asList(
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode("")));
        List<ConfigItem> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            ConfigItem item = new ConfigItem();
            item.setLabel(title.get(i));
            item.setIcon(icon.get(i));
            item.setDescription(desc.get(i));
            // Flags come from loadFlagsOffsetSwapped, so rows 0 to 4 read suffixes 1 to 5 with the
            // same prefix pairing as loadFlags.
            EffectValue flags = loadFlagsOffsetSwapped(i);
            if (flags == null) {
                item.setEnabled(false);
                item.setChecked(false);
            } else {
                item.setEnabled(flags.active);
                item.setChecked(flags.matched);
            }
            list.add(item);
        }
        return list;
    }

    // 复杂项列表（带可见性切换）
    public static List<ConfigItem> loadSpecialItems(){
        List<ConfigItem> list = new ArrayList<>();
        // Arrays.asList gives a fixed-size list of 20 titles; desc copies it into a resizable list
        // and supplies the labels.
        List<String> title = Arrays.asList(
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""),
            FieldPrefixDecoderB.decode(""), ArmUpdateDialog.decodeString(""));
        List<String> desc = new ArrayList<>(title);
        Boolean visible0 = Boolean.TRUE;
        Boolean visibleRest = Boolean.FALSE;
        // 20 visibility values, one per title, with only the first TRUE. The first loop reads them
        // by the same index as desc, so the two lists must stay the same length.
        List<Boolean> visibleFlags = Arrays.asList(
            visible0, visibleRest, visibleRest, visibleRest, visibleRest,
            visibleRest, visibleRest, visibleRest, visibleRest, visibleRest,
            visibleRest, visibleRest, visibleRest, visibleRest, visibleRest,
            visibleRest, visibleRest, visibleRest, visibleRest, visibleRest);
        List<Boolean> visControl = new ArrayList<>(visibleFlags);
        for (int i = 0; i < desc.size(); i++) {
            ConfigItem item = new ConfigItem();
            item.setLabel(desc.get(i));
            item.setVisible(visControl.get(i));
            list.add(item);
        }
        // 前两项始终可见，其余按选择状态决定
        for (int j = 0; j < list.size(); j++) {
            ConfigItem entry = list.get(j);
            if (j > 1) {
                // j is passed as the position to getSelection, so each of rows 2 to 19 checks its
                // own stored selection. Row 5, for instance, is visible only when isSelected is
                // true for getSelection(context, 5).
                if (EffectSelector.isSelected(EffectSelector.getSelection(ContextProvider.getContext(), j))) {
                    entry.setVisible(true);
                } else {
                    entry.setVisible(false);
                }
            } else {
                entry.setVisible(true);
            }
        }
        return list;
    }
}
