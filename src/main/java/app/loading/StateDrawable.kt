/*
 * A StateListDrawable subclass that only adds a DEFAULT_STATE constant of 0.
 */
package app.loading

import android.graphics.drawable.StateListDrawable

class StateDrawable : StateListDrawable() {

    companion object {
        const val DEFAULT_STATE = 0
    }
}
