/*
 * Binds nullable string, double or long values to statement parameters by index.
 */
package jalretra

internal interface StatementBinder {

    fun bindString(index: Int, value: String?)
    fun bindDouble(index: Int, value: Double?)
    fun bindLong(index: Int, value: Long?)
}
