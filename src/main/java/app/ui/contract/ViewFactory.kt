package app.ui.contract

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Makes the view shown by the splash screens while the start-up tasks run.
 */
interface ViewFactory {
    fun createView(inflater: LayoutInflater, container: ViewGroup?): ViewHolder

    interface ViewHolder {
        val view: View

        fun setTitle(title: String)

        /**
         * Takes the start-up progress (despite the name).
         */
        fun setIconRes(progress: Int)
    }
}
