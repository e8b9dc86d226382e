package app.events.dispatch

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaFormLoadingError
import io.reactivex.rxjava3.core.SingleEmitter
import com.lorrovia.sdk.ixrarex.LorroviaFormCallback
import com.lorrovia.sdk.ixrarex.sdk.form.FormClient

/**
 * Stores the loaded form in the repository and forwards the loading result to the emitter
 */
class LorroviaFormListener(val callback: SingleEmitter<FormClient>, val formId: String, val repository: LorroviaRepositoryImpl) : LorroviaFormCallback {

    /**
     * The form is stored before the callback, so the repository already holds it when the callback
     * runs.
     */
    override fun formLoadSuccess(form: FormClient) {
        repository.form = form
        callback.onSuccess(form)
    }

    /**
     * A loading failure is passed to callback.onError as an error carrying formId.
     */
    override fun formLoadFail() {
        callback.onError(LorroviaFormLoadingError(formId))
    }

    /**
     * Text events are ignored.
     */
    override fun mainButtonTextUpdated(text: String) {
    }
}
