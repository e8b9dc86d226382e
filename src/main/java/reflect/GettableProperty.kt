/*
 * A property read without a receiver, through get(), invocation or its getter.
 */
package reflect

public interface GettableProperty<V : Any?> : PropertyInfo<V>, () -> V {
    public fun get(): V

    public val delegate: Any?

    public val getter: Getter<V>

    public interface Getter<V : Any?> : PropertyInfo.Accessor<V>, () -> V
}
