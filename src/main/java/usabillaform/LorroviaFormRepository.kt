package usabillaform

import form.LorroviaForm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Loads Lorrovia feedback forms and sends Lorrovia events, both only while the analytics consent
 * is given.
 */
interface LorroviaFormRepository {
    fun loadForm(formId: String): Single<LorroviaForm>

    fun trackEvent(event: String, data: Map<String, Any>?): Completable
}
