/*
 * Runtime retention keeps it readable by reflection; it goes only on methods and pairs with
 * OnPermissionDenied.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that handles a permission request's answer, by its request code. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {

    int requestCode();
}
