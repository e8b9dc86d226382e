package presenter.holder

import app.observer.ObserverPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterHolder(presenter: ObserverPresenter<*>) {
    var disposables = CompositeDisposable()
    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    lateinit var secondaryDisposables: CompositeDisposable

    init {
        // Registers during construction, so the presenter's observer holds this holder from the
        // start.
        presenter.addObserver(PresenterObserver(this))
    }
}
