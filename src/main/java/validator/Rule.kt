package validator

/**
 * One check of a validator; label is the text the validation box shows for it.
 */
interface Rule<T> {
    val label: String

    fun validate(value: T): Boolean
}
