package presenter.holder

/**
 * Ends the holder's subscriptions when its presenter closes.
 */
class PresenterObserver(private val holder: PresenterHolder) {
    fun onClose() {
        holder.disposables.clear()
    }
}
