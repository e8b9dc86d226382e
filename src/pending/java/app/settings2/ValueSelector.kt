/*
 * Function object that casts its argument to Destination and returns its link.
 */
package app.settings2

class ValueSelector : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
	override fun invoke(o: Any?): Any? {
		val destination = o as Destination
		return destination.link
	}

	companion object {
		@JvmField
		val INSTANCE = ValueSelector()
	}
}
