package ui.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface StatusView {
    /**
     * container and listener may be null; createView returns a non-null View.
     */
    fun createView(
            layoutInflater: LayoutInflater,
            container: ViewGroup?,
            layoutCreator: (LayoutInflater, ViewGroup?) -> View,
            listener: ErrorViewListener?
    ): View

    fun showLoading()

    fun hideContent()

    /**
     * errorId, title, message, buttonText and replacedMessageRes may each be null.
     */
    fun showError(
            errorId: String?,
            title: String?,
            message: CharSequence?,
            buttonText: String?,
            replacedMessageRes: Int?,
            canDismiss: Boolean
    )

    fun dismissError()

    fun showMessage(message: String?)
}
