package reflect

/**
 * The visibility of a property or a function.
 */
public enum class Visibility {
    /**
     * Callable2.visibility is nullable, so a callable may report none of these.
     */
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE
}
