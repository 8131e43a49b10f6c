// Stand-in for the virtual-app library's list helper: results for methods that return arrays.
package com.multiboxing.lib.utils;

import java.lang.reflect.Method;
import java.util.List;

public class ListHelper {
    public static boolean returnsArray(Method method) {
        return method.getReturnType().isArray();
    }

    public static Object[] toArray(List<?> list) {
        return list.toArray();
    }
}
