package app.settings2

class ValueSelector : r20.i_2(1), q20.l_2 {
	override fun c(o: Any?): Any? {
		// Any input that is not a Destination throws ClassCastException.
		val destination = o as Destination
		return destination.link
	}

	companion object {
		@JvmField
		val INSTANCE = ValueSelector()
	}
}
