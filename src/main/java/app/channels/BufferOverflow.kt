/*
 * An enum with three overflow policies and no behavior of its own.
 */
package app.channels

public enum class BufferOverflow {
    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
