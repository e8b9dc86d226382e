/*
 * Because Clock is a fun interface, any lambda returning a Long can act as one.
 */
package clock

fun interface Clock {
    operator fun invoke(): Long
}
