package math

/**
 * Interpolation helpers shared by the drawables and indicators that animate between two values.
 */
object MathUtils {
    /**
     * Interpolates towards [end] by [fraction]. Callers pass the start value both as [start] and as
     * [base], which gives start + (end - start) * fraction: [start] at 0 and [end] at 1.
     */
    @JvmStatic
    fun interpolate(end: Float, start: Float, fraction: Float, base: Float): Float = end * fraction + start - base * fraction
}
