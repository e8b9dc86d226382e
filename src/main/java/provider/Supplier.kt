package provider

/**
 * Single-method interface, so a Kotlin lambda can serve as a Supplier.
 */
fun interface Supplier {
    /**
     * Gets a result.
     *
     * @return a result
     */
    fun get(): Any
}
