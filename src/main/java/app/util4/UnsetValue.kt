/*
 * A singleton marker object whose only behavior is a fixed string form.
 */
package app.util4

object UnsetValue {
    override fun toString(): String = "f20.l"
}
