/*
 * Declares a two-argument boolean test that may throw checked exceptions.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface PairPredicate<T1, T2>{

    boolean matches(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
