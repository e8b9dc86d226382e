package gravity

import alignment.Alignment
import android.view.Gravity

/**
 * Turns one axis of a [Gravity] value into an [Alignment], after relative START/END gravity has
 * been made absolute for the layout direction.
 */
class GravityResolvers private constructor() {

    /**
     * [mask] and [shift] pick the axis, e.g. [Gravity.HORIZONTAL_GRAVITY_MASK] and
     * [Gravity.AXIS_X_SHIFT]. An axis with no gravity specified resolves to NONE.
     */
    fun resolve(gravity: Int, mask: Int, shift: Int, layoutDirection: Int): Alignment {
        val axis = (Gravity.getAbsoluteGravity(gravity, layoutDirection) and mask) shr shift
        val pulls = axis and (Gravity.AXIS_PULL_BEFORE or Gravity.AXIS_PULL_AFTER)
        return when {
            axis and Gravity.AXIS_SPECIFIED == 0 -> Alignment.NONE
            pulls == Gravity.AXIS_PULL_BEFORE or Gravity.AXIS_PULL_AFTER -> Alignment.FILL
            pulls == Gravity.AXIS_PULL_BEFORE -> Alignment.START
            pulls == Gravity.AXIS_PULL_AFTER -> Alignment.END
            else -> Alignment.CENTER
        }
    }

    companion object {
        @JvmField
        val DEFAULT = GravityResolvers()
    }
}
