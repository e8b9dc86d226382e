package app.function;

/**
 * Two-argument test that may throw; its method is test2, not test.
 */
@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> extends io.reactivex.rxjava3.functions.BiPredicate<T1, T2> {
    boolean test2(T1 arg1, T2 arg2) throws Throwable;

    // Lets an implementation stand in an RxJava BiPredicate slot: test hands on to test2.
    @Override
    default boolean test(T1 arg1, T2 arg2) throws Throwable {
        return test2(arg1, arg2);
    }
}
