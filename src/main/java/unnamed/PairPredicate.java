package unnamed;

public interface PairPredicate<T1, T2>{

    boolean matches(@NonNull2 T1 t1, @NonNull2 T2 t2) throws Exception;
}
