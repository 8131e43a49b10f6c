/*
 * get casts its argument to String and throws ClassCastException for any other type.
 */
package unnamed;

/** Hidden-string decoder: hands back the argument. */
public class Keys {

    public static String get(Object s) {
        return (String) s;
    }
}
