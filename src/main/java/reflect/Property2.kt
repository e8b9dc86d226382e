/*
 * A Function2 whose call returns Unit, used as the setter type.
 */
package reflect

public interface Property2<V : Any?> : Function2<Unit>
