/*
 * Builds the item lists for a settings screen from parallel lists of resolved strings, one
 * FilterItem or TextEntry per index. The stateful, body and flagged groups also look up each
 * item's state by reflection. A static field of SharedPreferencesUtils, picked by a resolved
 * prefix plus a numeric suffix, gives the preference key, and a static int field of
 * PluginCommonData with another suffixed name gives the default. The stored int is compared with
 * that default to get the checked and enabled flags. Any failure in that lookup returns null,
 * which the builders turn into an unchecked, disabled item. The boolean group decides visibility
 * after index 1 from FilterResources.
 */
package unnamed;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.ShapeDrawables;
import com.wechat.beauty.app.dialog.FilterResources;
import com.solrolor.lib.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置页面的数据工厂,用于构建各组设置项的列表。
 * 部分组会根据 SharedPreferences 中保存的值设置各项的开关状态。
 */
public class SettingsItemFactory {

    /**
     * 构建第一个设置组的列表
     *
     * @return 第一个设置组的列表
     */
    public static List<FilterItem> buildStatefulGroup() {
        // 第一组设置项的标签、摘要和描述
        List<String> firstGroup = new ArrayList<>(Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        ));

        // The three lists are read in step by index, so each must keep at least as many entries as
        // firstGroup; a shorter one makes get(i) throw IndexOutOfBoundsException, which nothing
        // here catches.
        List<String> secondGroup = new ArrayList<>(Arrays.asList(
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        ));

        List<String> thirdGroup = new ArrayList<>(Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        ));

        List<FilterItem> result = new ArrayList<>();
        // Index i runs from 0 to 4 and readPrefStateOffset adds one, so the state fields looked up
        // end in 1 through 5.
        for (int i = 0; i < firstGroup.size(); i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setName(firstGroup.get(i));
            filterItem.setSubtitle(secondGroup.get(i));
            filterItem.setDescription(thirdGroup.get(i));

            // 读取本地存储的状态,刷新开关状态
            StateFlags stateFlags = readPrefStateOffset(i);
            // A null result means the reflective lookup or preference read failed; the item is
            // still added, shown unchecked and not enabled, so the list keeps one entry per label.
            if (stateFlags == null) {
                filterItem.setEnabled(false);
                filterItem.setChecked(false);
            } else {
                // Enabled follows ready (stored value non-zero) and checked follows active (stored
                // value equals the default): default 2 and stored 2 give enabled and checked,
                // default 0 and stored 0 give checked but disabled, default 2 and stored 0 give
                // neither.
                filterItem.setEnabled(stateFlags.ready);
                filterItem.setChecked(stateFlags.active);
            }
            result.add(filterItem);
        }

        return result;
    }

    /**
     * 读取指定偏移量的 SharedPreferences 存储的状态
     *
     * @param offset 状态偏移量
     * @return 读取到的 StateFlags
     */
    public static StateFlags readPrefStateOffset(int offset) {
        // Any exception below, such as a missing field, a null field value or a failed read, is
        // caught and yields null, so callers get either a fully set StateFlags or nothing.
        try {
            StateFlags stateFlags = new StateFlags();
            Class<?> spUtilsClass = SharedPreferencesUtils.class;
            // 字段名以 offset + 1 结尾
            Field field = spUtilsClass.getDeclaredField(TextResolver.resolve("") + (offset + 1));
            // field.get(null) reads a static field, and its value, whatever its type, becomes the
            // preference key through toString.
            String prefKey = field.get(null).toString();

            Class<?> defValuesClass = PluginCommonData.class;
            // The default field uses the same offset + 1 suffix but its prefix comes from
            // ShapeDrawables, while the key field above takes its prefix from TextResolver;
            // readPrefState pairs the two resolvers the other way round.
            Field defField = defValuesClass.getDeclaredField(ShapeDrawables.resolve("") + (offset + 1));
            // 读取默认值
            int defValue = defField.getInt(null);

            // The default read from PluginCommonData is also the third argument to getParam, and
            // the result is then cast to int before both comparisons.
            int storedValue = (int) SharedPreferencesUtils.getParam(AppContext.resolve(), prefKey, defValue);
            // 判断是否开启
            stateFlags.active = (storedValue == defValue);
            // 判断是否可操作
            stateFlags.ready = (storedValue != 0);
            return stateFlags;
        } catch (Exception e) {
            // The stack trace is only printed, so callers learn of the failure only through the
            // null return.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建固定的四个文本条目
     *
     * @return 文本条目列表
     */
    public static List<TextEntry> buildTextEntries() {
        // Four entries are built by hand in a fixed order, each taking title, subtitle and
        // description from alternating ShapeDrawables and TextResolver calls; no preference state
        // is read here.
        List<TextEntry> result = new ArrayList<>();
        TextEntry firstEntry = new TextEntry();
        firstEntry.setTitle(ShapeDrawables.resolve(""));
        firstEntry.setSubtitle(TextResolver.resolve(""));
        firstEntry.setDescription(ShapeDrawables.resolve(""));
        result.add(firstEntry);
        TextEntry secondEntry = new TextEntry();
        secondEntry.setTitle(TextResolver.resolve(""));
        secondEntry.setSubtitle(ShapeDrawables.resolve(""));
        secondEntry.setDescription(TextResolver.resolve(""));
        result.add(secondEntry);
        TextEntry thirdEntry = new TextEntry();
        thirdEntry.setTitle(ShapeDrawables.resolve(""));
        thirdEntry.setSubtitle(TextResolver.resolve(""));
        thirdEntry.setDescription(ShapeDrawables.resolve(""));
        result.add(thirdEntry);
        TextEntry fourthEntry = new TextEntry();
        fourthEntry.setTitle(TextResolver.resolve(""));
        fourthEntry.setSubtitle(ShapeDrawables.resolve(""));
        fourthEntry.setDescription(TextResolver.resolve(""));
        result.add(fourthEntry);
        return result;
    }

    /**
     * 直接根据 offset 读取对应的状态
     *
     * @param offset 状态偏移量
     * @return StateFlags 对象，包含 active/ready 属性
     */
    public static StateFlags readPrefStateDirect(int offset) {
        try {
            StateFlags stateFlags = new StateFlags();
            Class<?> spUtilsClass = SharedPreferencesUtils.class;
            // Unlike readPrefStateOffset and readPrefState, the suffix here is offset itself, not
            // offset + 1, so offset 0 looks up fields ending in 0; buildFlaggedGroup calls this
            // with indexes 0 to 10.
            Field field = spUtilsClass.getDeclaredField(ShapeDrawables.resolve("") + offset);
            String prefKey = field.get(null).toString();

            Class<?> defValueClass = PluginCommonData.class;
            Field defField = defValueClass.getDeclaredField(TextResolver.resolve("") + offset);
            int defValue = defField.getInt(null);

            int storedValue = (int) SharedPreferencesUtils.getParam(AppContext.resolve(), prefKey, defValue);
            // 判断是否开启
            stateFlags.active = (storedValue == defValue);
            // 判断是否可操作
            stateFlags.ready = (storedValue != 0);
            return stateFlags;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建第二个设置组的列表
     * 第二组的数据初始化：设置项的名称和描述（无状态）
     * 仅根据资源列表创建 FilterItem 列表，不涉及开关和状态。
     * @return 第二个设置组的列表
     */
    public static List<FilterItem> buildSecondGroup() {
        // Twenty-eight labels; Arrays.asList gives a fixed-size list backed by these arguments.
        List<String> primaryLabels = Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        );

        // detailLabels and descriptions are resizable ArrayList copies of the two fixed-size
        // lists; the loop below is bounded by detailLabels, so dataTypes must keep at least the
        // same 28 entries.
        List<String> detailLabels = new ArrayList<>(primaryLabels);

        List<String> dataTypes = Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        );

        List<String> descriptions = new ArrayList<>(dataTypes);

        List<FilterItem> result = new ArrayList<>();
        // Items in this group get only a name and description: no subtitle is set, and no enabled
        // or checked state is read from preferences.
        for (int i = 0; i < detailLabels.size(); i++) {
            FilterItem item = new FilterItem();
            item.setName(detailLabels.get(i));
            item.setDescription(descriptions.get(i));
            result.add(item);
        }
        return result;
    }

    /**
     * 构建第三个设置组的列表
     * 第三组数据初始化：根据本地存储的状态设置开关
     *
     * @return 第三个设置组的列表
     */
    public static List<FilterItem> buildBodyGroup() {
        // Five entries per list, read in step by index; thirdDescription and thirdDetail must be
        // at least as long as thirdLabel.
        List<String> thirdLabel = new ArrayList<>(Arrays.asList(
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        ));

        List<String> thirdDescription = new ArrayList<>(Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        ));

        List<String> thirdDetail = new ArrayList<>(Arrays.asList(
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        ));

        List<FilterItem> result = new ArrayList<>();
        for (int i = 0; i < thirdLabel.size(); i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setName(thirdLabel.get(i));
            filterItem.setSubtitle(thirdDescription.get(i));
            filterItem.setDescription(thirdDetail.get(i));

            // readPrefState adds one to the index, so indexes 0 to 4 map to suffixes 1 to 5, the
            // same numbers buildStatefulGroup uses but with the key and default prefixes drawn
            // from the opposite resolvers.
            StateFlags stateFlags = readPrefState(i);
            if (stateFlags == null) {
                filterItem.setEnabled(false);
                filterItem.setChecked(false);
            } else {
                filterItem.setEnabled(stateFlags.ready);
                filterItem.setChecked(stateFlags.active);
            }
            result.add(filterItem);
        }

        return result;
    }

    /**
     * 构建第四个设置组的列表
     * 第四组数据初始化：根据本地存储的状态设置开关
     *
     * @return 第四个设置组的列表
     */
    public static List<FilterItem> buildFlaggedGroup() {
        // Eleven titles; the loop bound comes from this list, so fourthSummaries and
        // fourthDescriptions need at least eleven entries each.
        List<String> fourthTitles = Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        );

        List<String> fourthSummaries = new ArrayList<>(Arrays.asList(
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve("")
        ));

        List<String> fourthDescriptions = new ArrayList<>(Arrays.asList(
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        ));

        List<FilterItem> result = new ArrayList<>();
        for (int i = 0; i < fourthTitles.size(); i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setName(fourthTitles.get(i));
            filterItem.setSubtitle(fourthSummaries.get(i));
            filterItem.setDescription(fourthDescriptions.get(i));
            // readPrefStateDirect uses i unchanged, so this group reads fields ending in 0 through
            // 10, unlike the one-based suffixes of the other two stateful groups; a missing field
            // for one suffix leaves only that item disabled and unchecked.
            StateFlags stateFlags = readPrefStateDirect(i);
            if (stateFlags == null) {
                filterItem.setEnabled(false);
                filterItem.setChecked(false);
            } else {
                filterItem.setEnabled(stateFlags.ready);
                filterItem.setChecked(stateFlags.active);
            }
            result.add(filterItem);
        }
        return result;
    }

    /**
     * 读取第三组的状态返回 StateFlags（包含 active 和 ready 两个状态位）
     * @param index 索引（对应第几个状态，字段名以 index + 1 结尾）
     * @return 状态标志对象 StateFlags 包含两个属性：ready（存储值非 0）, active（存储值等于默认值）
     */
    public static StateFlags readPrefState(int index) {
        try {
            StateFlags stateFlags = new StateFlags();
            Class<?> spUtilsClass = SharedPreferencesUtils.class;
            Field field = spUtilsClass.getDeclaredField(ShapeDrawables.resolve("") + (index + 1));  // 获取 SharedPreferencesUtils 中的常量
            String prefKey = field.get(null).toString();

            Class<?> defValueClass = PluginCommonData.class;
            Field defField = defValueClass.getDeclaredField(TextResolver.resolve("") + (index + 1));
            int defValue = defField.getInt(null);  // 获取默认值

            // With default 1 and stored 1 the flags come out active=true, ready=true; with default
            // 1 and stored 0 both are false.
            int storedValue = (int) SharedPreferencesUtils.getParam(AppContext.resolve(), prefKey, defValue);
            stateFlags.active = (storedValue == defValue);  // 判断是否为默认状态
            stateFlags.ready = (storedValue != 0);         // 判断是否为有效值

            return stateFlags;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建第六组数据，前两项始终可见，其余项根据 FilterResources 的检查结果决定是否可见
     *
     * @return 第六个设置组的列表
     */
    public static List<FilterItem> buildBooleanGroup() {
        // Visibility is set in two passes: the first builds twenty named items using the flags
        // below, and the second sets every item's visibility again, so the final value depends
        // only on the index and FilterResources.
        List<FilterItem> resultItems = new ArrayList<>();

        List<String> titles = Arrays.asList(
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve(""),
                TextResolver.resolve(""),
                ShapeDrawables.resolve("")
        );

        List<String> displayNames = new ArrayList<>(titles);

        // One flag per title; this list must be at least as long as titles, since summaries.get(i)
        // is read for each name.
        List<Boolean> visibilities = Arrays.asList(
                true,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
        );

        List<Boolean> summaries = new ArrayList<>(visibilities);

        for (int i = 0; i < displayNames.size(); i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setName(displayNames.get(i));
            filterItem.setVisible(summaries.get(i));
            resultItems.add(filterItem);
        }

        // Indexes 0 and 1 fail the j > 1 test and are always made visible; from index 2 on, an
        // item is shown only when isFilterPresent accepts the path filterPathFor gives for that
        // index, so item 5 ends hidden when that check returns false for index 5.
        for (int j = 0; j < resultItems.size(); j++) {
            FilterItem currentItem = resultItems.get(j);
            // Because && short-circuits, FilterResources is consulted only for j of 2 or more, and
            // filterPathFor receives the item's index j unchanged.
            if (j > 1 && !FilterResources.isFilterPresent(FilterResources.filterPathFor(AppContext.resolve(), j))) {
                currentItem.setVisible(false);
            } else {
                currentItem.setVisible(true);
            }
        }

        return resultItems;
    }
}
