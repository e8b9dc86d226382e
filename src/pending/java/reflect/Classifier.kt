/*
 * Joins Declarable and Annotated for a type T, adding no members of its own.
 */
package reflect

public interface Classifier<T : Any> : Declarable, Annotated
