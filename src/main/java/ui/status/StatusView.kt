package ui.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface StatusView {
    /**
     * layoutCreator may return null, but createView must still return a non-null View.
     */
    fun createView(
            layoutInflater: LayoutInflater,
            container: ViewGroup,
            layoutCreator: (LayoutInflater, ViewGroup) -> View?,
            listener: ErrorViewListener
    ): View

    fun showLoading()

    fun hideContent()

    /**
     * message is required; errorId, title, buttonText and replacedMessageRes may each be null.
     */
    fun showError(
            errorId: String?,
            title: String?,
            message: CharSequence,
            buttonText: String?,
            replacedMessageRes: Int?,
            canDismiss: Boolean
    )

    fun dismissError()

    fun showMessage(message: String)
}
