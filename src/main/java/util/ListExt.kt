package util

/**
 * The list itself when it already is an ArrayList, else an ArrayList copy of it; null stays null.
 * Bundle.putParcelableArrayList takes only ArrayList.
 */
fun <T> List<T>?.asArrayListOrNull(): ArrayList<T>? = when (this) {
    null -> null
    is ArrayList<T> -> this
    else -> ArrayList(this)
}
