/*
 * A readable property that can also be written through set or setter.
 */
package reflect

public interface MutableProperty<V : Any?> : GettableProperty<V>, PropertyInfo<V> {
    public val setter: Setter<V>

    public fun set(value: V)

    public interface Setter<V : Any?> : Property2<V>, (V) -> Unit
}
