package app.function;

/**
 * Two-argument function that may throw; its method is apply2, not apply.
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> extends io.reactivex.rxjava3.functions.BiFunction<T1, T2, R> {
    R apply2(T1 arg1, T2 arg2) throws Throwable;

    // Lets an implementation stand in an RxJava BiFunction slot (zip combiners): apply hands on to apply2.
    @Override
    default R apply(T1 arg1, T2 arg2) throws Throwable {
        return apply2(arg1, arg2);
    }
}
