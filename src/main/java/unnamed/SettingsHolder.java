/*
 * Each nested class builds one SharedStore from a decoded store name and derives its keys from
 * that store. Static initialization runs in declaration order, so each store exists before its
 * keys are created. FaceSettings holds integer and int-array keys, FilterSettings holds three
 * integer keys, and ProfileSettings only creates its store. The key fields are public, static and
 * not final.
 */
package unnamed;

/**
 * Holds various setting keys for different key-value stores across the application.
 */
public final class SettingsHolder {

    public static class FaceSettings {
        /**
         * Keys below alternate between names passed through TextCodec.decode and keys built with
         * TypeKey.of.
         */
        public static final SharedStore store = SharedStore.of(TextCodec.decode(""));
        public static SettingKey<int[]> faceRange = store.key(TypeKey.of(""));
        public static SettingKey<Integer> eyeEnlarge = store.key(TextCodec.decode(""));
        public static SettingKey<Integer> cheekThin = store.key(TypeKey.of(""));
        public static SettingKey<Integer> cheekNarrow = store.key(TextCodec.decode(""));
        public static SettingKey<Integer> chinLevel = store.key(TypeKey.of(""));
        public static SettingKey<Integer> noseLevel = store.key(TextCodec.decode(""));
        public static SettingKey<Integer> mouthLevel = store.key(TypeKey.of(""));
        public static SettingKey<int[]> rangeValues = store.key(TextCodec.decode(""));
        public static SettingKey<Integer> smileLevel = store.key(TypeKey.of(""));
        public static SettingKey<Integer> whitenLevel = store.key(TextCodec.decode(""));
        public static SettingKey<Integer> skinLevel = store.key(TypeKey.of(""));
    }

    public static class ProfileSettings {
        public static final SharedStore store = SharedStore.of(SettingsLauncher.decodeXor(""));
    }

    public static class FilterSettings {
        public static final SharedStore store = SharedStore.of(AmsHookFactory.xorDecode(""));

        public static SettingKey<Integer> blurLevel = store.key("");

        public static SettingKey<Integer> sharpenLevel = store.key(StringCodec.decode(""));

        public static SettingKey<Integer> toneLevel = store.key(AmsHookFactory.xorDecode(""));
    }
}
