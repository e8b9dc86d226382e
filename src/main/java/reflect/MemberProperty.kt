/*
 * A member property that joins receiver-based reading with PropertyInfo.
 */
package reflect

public interface MemberProperty<T : Any, V : Any?> : MemberGettableProperty<T, V>, PropertyInfo<V>
