package app.player.view

import android.view.View

/**
 * Toggles the track chooser of [presenter], notifying it when the chooser gets opened.
 */
internal class HideTrackChooserAction(val presenter: BaseTrackChooserPresenter) : (() -> Unit) {

    override fun invoke() = presenter.run {
        cancelHide()

        controls?.trackChooserView?.let {
            // onTrackChooserOpened fires only when the chooser is not yet visible, just before
            // toggle shows it.
            if (it.visibility != View.VISIBLE) {
                onTrackChooserOpened()
            }

            autoHideController.toggle(it)
        }

        Unit
    }
}
