package app.events.dispatch

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaFormLoadingError
import io.reactivex.rxjava3.core.SingleEmitter
import qj.c_2
import zh.b_2

/**
 * Stores the loaded form in the repository and forwards the loading result to the emitter
 */
class LorroviaFormListener(val callback: SingleEmitter<c_2>, val formId: String, val repository: LorroviaRepositoryImpl) : b_2 {

    /**
     * The form is stored before the callback, so the repository already holds it when the callback
     * runs.
     */
    override fun c(form: c_2) {
        repository.form = form
        callback.onSuccess(form)
    }

    /**
     * A loading failure is passed to callback.onError as an error carrying formId.
     */
    override fun a() {
        callback.onError(LorroviaFormLoadingError(formId))
    }

    /**
     * Text events are ignored.
     */
    override fun b(text: String) {
    }
}
