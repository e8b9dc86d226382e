package reflect

/**
 * Represents a type.
 */
public interface TypeInfo : Annotated
