package reflect

/**
 * Callable with positional or by-parameter invocation plus its declared signature and modifier
 * flags. R is covariant, so a Callable2 of a subtype can stand where one of its supertype is
 * expected.
 */
public interface Callable2<out R : Any?> : Annotated {
    /**
     * Calls this callable with the given arguments.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with arguments given by parameter.
     */
    public fun callBy(args: Map<Any, Any?>): R

    /**
     * The name of the callable.
     */
    public val name: String

    /**
     * The parameters of the callable.
     */
    public val parameters: List<Any>

    /**
     * The return type of the function.
     */
    public val returnType: TypeInfo

    /**
     * The type parameters of the function.
     */
    public val typeParameters: List<Any>

    /**
     * The visibility of the function.
     */
    public val visibility: Visibility?

    /**
     * Returns `true` if the function has the `abstract` modifier.
     */
    public val isAbstract: Boolean

    /**
     * Returns `true` if the function has the `final` modifier.
     */
    public val isFinal: Boolean

    /**
     * Returns `true` if the function has the `open` modifier.
     */
    public val isOpen: Boolean

    /**
     * Returns `true` if the function has the `suspend` modifier.
     */
    public val isSuspend: Boolean
}
