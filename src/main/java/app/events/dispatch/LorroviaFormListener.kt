package app.events.dispatch

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaFormLoadingError
import g10.u_2
import qj.c_2
import zh.b_2

/**
 * Stores the loaded form in the repository and forwards the loading result to the emitter
 */
class LorroviaFormListener(val callback: u_2<c_2>, val formId: String, val repository: LorroviaRepositoryImpl) : b_2 {

    /**
     * The form is stored before the callback, so the repository already holds it when the callback
     * runs.
     */
    override fun c(form: c_2) {
        repository.form = form
        callback.b(form)
    }

    /**
     * A loading failure is passed to callback.a as an error carrying formId.
     */
    override fun a() {
        callback.a(LorroviaFormLoadingError(formId))
    }

    /**
     * Text events are ignored.
     */
    override fun b(text: String) {
    }
}
