/*
 * Pairs a presenter with disposable containers and registers an observer that holds this holder as
 * soon as it is created.
 */
package presenter.holder

import app.observer.Presenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterHolder(@JvmField val presenter: Presenter) {
    var disposables = CompositeDisposable()
    /**
     * Not set here, so reading it before assignment throws.
     */
    lateinit var secondaryDisposables: CompositeDisposable

    init {
        presenter.addObserver(PresenterObserver(this))
    }
}
