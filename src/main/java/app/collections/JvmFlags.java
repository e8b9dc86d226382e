package app.collections;

/**
 * Whether a collection given to a set operation (removeAll, retainAll, minus) may be copied into a
 * set first. Off unless the JVM runs with -Dkotlin.collections.convert_arg_to_set_in_removeAll=true,
 * the switch the Kotlin standard library reads for the same choice.
 */
public final class JvmFlags {
    public static final boolean enabled = Boolean.getBoolean("kotlin.collections.convert_arg_to_set_in_removeAll");

    private JvmFlags() {
    }
}
