/*
 * Callable metadata for a property, adding const and lateinit flags.
 */
package reflect

public interface PropertyInfo<V : Any?> : Callable2<V> {
    public val isConst: Boolean

    public val isLateinit: Boolean

    public interface Accessor<V> : Function2<V>
}
