package forms

internal interface QueryProvider {
    fun buildQuery(key: String): d30.b_2<String>

    /**
     * Takes a value as well as the key, unlike buildQuery.
     */
    fun buildCountQuery(key: String, value: String): d30.b_2<Int>
}
