package presenter.holder

import app.observer.ObserverPresenter
import h10.b_2

class PresenterHolder(presenter: ObserverPresenter<*>) {
    var disposables = b_2()
    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    lateinit var secondaryDisposables: b_2

    init {
        // Registers during construction, so the presenter's observer holds this holder from the
        // start.
        presenter.addObserver(PresenterObserver(this))
    }
}
