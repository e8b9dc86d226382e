/*
 * A Callable2 that is also a Function of R.
 */
package reflect

public interface Function2<out R : Any?> : Callable2<R>, Function<R> {
    override val isSuspend: Boolean
}
