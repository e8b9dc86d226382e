package app.content.queries

internal class StringListBinder2(val value: Collection<String>) : (ff.e_2) -> Unit {
    // Statement parameters are 1-based.
    override fun invoke(statement: ff.e_2) {
        // Index 0 goes to position 1, so three strings fill positions 1–3. An empty collection
        // makes no calls.
        value.forEachIndexed { index, string ->
            statement.c(index + 1, string)
        }
    }
}
