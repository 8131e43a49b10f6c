/*
 * Compile-time constants for identifier lookup: debugging off, a release build type, a target
 * package name, an empty default value, a version code and a jar name.
 */
package unnamed;

/**
 * <pre>
 *     desc   : 识别码的必要参数
 * </pre>
 */
public final class IdentifierConfig {
    public static final boolean DEBUG = false;
    public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY_VALUE = "";
    public static final int VERSION_CODE = 1;
    public static final String SDK_JAR_NAME = "1.0.0.1.jar";
}
