/*
 * Adapts a TimeInterpolator to the view-animation Interpolator type by delegating every call.
 */
package transition

import android.animation.TimeInterpolator
import android.view.animation.Interpolator

internal class TimeInterpolatorWrapper(private val interpolator: TimeInterpolator) : Interpolator {

    override fun getInterpolation(input: Float) = interpolator.getInterpolation(input)
}
