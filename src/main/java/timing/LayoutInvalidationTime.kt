package timing

/**
 * When the layouts were last invalidated, in the clock's milliseconds; 0 while they never were.
 */
interface LayoutInvalidationTime {
    fun invalidationTime(): Long
}
