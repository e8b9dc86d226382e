package app.payload

/**
 * A payload that is already a list (as RecyclerView hands them over) is passed on as it is;
 * a single payload becomes a list of one.
 */
fun Any.toPayloadList(): List<Any> = if (this is List<*>) filterNotNull() else listOf(this)
