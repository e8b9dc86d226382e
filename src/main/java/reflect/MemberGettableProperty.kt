/*
 * A property read from a receiver of type T, invoked as (T) -> V.
 */
package reflect

public interface MemberGettableProperty<T : Any, V : Any?> : PropertyInfo<V>, (T) -> V {
    public val getter: MemberGetter<T, V>

    public interface MemberGetter<T : Any, V : Any?> : PropertyInfo.Accessor<V>, (T) -> V
}
