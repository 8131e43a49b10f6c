/*
 * Permission helpers. They list which requested permissions an Activity lacks and resolve an
 * Activity from an Activity or Fragment host. They also find a class's own methods that carry a
 * given annotation, optionally with a matching requestCode read from an OnPermissionGranted or
 * OnPermissionDenied annotation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * checkSelfPermission exists from API 23, hence the target annotation. The result keeps the
     * order of the arguments, and it is empty when no permission is denied or none is given.
     */
    @TargetApi(23)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns null for any other host; for a Fragment, the result is null while the Fragment is
     * not attached.
     */
    public static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return ((Activity) host);
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    public static List<Method> getAnnotatedMethods(Class clazz, Class<? extends Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        // getDeclaredMethods covers only methods declared by this class itself, not inherited
        // ones, and in no guaranteed order.
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(annotation)) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * Returns the first declared method that carries the annotation and whose requestCode matches,
     * or null. matchesRequestCode decides the match, so only the granted and denied annotations
     * can match.
     */
    public static <A extends Annotation> Method findRequestMethod(Class clazz, Class<A> annotation, int requestCode) {
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(annotation) && matchesRequestCode(method, annotation, requestCode)) {
                return method;
            }
        }
        return null;
    }

    public static <A extends Annotation> Method findDeniedMethod(Class clazz, Class<A> annotation, int requestCode) {
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method method : declaredMethods) {
            // requestCode is compared with the value in the method's OnPermissionDenied
            // annotation.
            if (method.isAnnotationPresent(annotation) && requestCode == method.getAnnotation(OnPermissionDenied.class).requestCode()) {
                return method;
            }
        }
        return null;
    }

    public static <A extends Annotation> Method findGrantedMethod(Class clazz, Class<A> annotation, int requestCode) {
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(annotation) && requestCode == method.getAnnotation(OnPermissionGranted.class).requestCode()) {
                return method;
            }
        }
        return null;
    }

    /**
     * Example: with OnPermissionGranted and requestCode 1, a method annotated with requestCode 1
     * matches. Any annotation class other than those two returns false.
     */
    public static boolean matchesRequestCode(Method method, Class clazz, int requestCode) {
        if (clazz.equals(OnPermissionGranted.class)) {
            return requestCode == method.getAnnotation(OnPermissionGranted.class).requestCode();
        } else if (clazz.equals(OnPermissionDenied.class)) {
            return requestCode == method.getAnnotation(OnPermissionDenied.class).requestCode();
        }
        return false;
    }
}
