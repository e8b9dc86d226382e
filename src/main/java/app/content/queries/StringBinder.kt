package app.content.queries

internal class StringBinder(val value: String) : (ff.e_2) -> Unit {
    override fun invoke(statement: ff.e_2) {
        // Only position 1 is set, so this suits statements with a single placeholder.
        statement.c(1, value)
    }
}
