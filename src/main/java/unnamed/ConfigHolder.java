/*
 * Holds static settings created when the class loads: one shared store and two PersistableBundle
 * settings taken from it by key.
 */
package unnamed;

import android.os.PersistableBundle;

import org.xmlpull.v1.XmlPullParser;

public class ConfigHolder {
    public static final SharedStore store = SharedStore.create(StringTable.get(""));
    public static Setting<PersistableBundle> xmlParserSetting = store.get(TypeKey.of(""), XmlPullParser.class);
    public static Setting<PersistableBundle> defaultSetting = store.get(StringTable.get(""));
}
