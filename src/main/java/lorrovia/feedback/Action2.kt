/*
 * Single-method functional interface, so a lambda can supply perform.
 */
package lorrovia.feedback

fun interface Action2<V> {
    fun perform()
}
