package peltanex

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GetFormCoroutine(val store: PeltaNexStore, val formId: String) {
    // Emits the first form read from the dao; the error itself is ignored.
    suspend operator fun invoke(flowCollector: FlowCollector<FormModel>, error: Throwable) {
        // Reads the stored form for formId through FormFlow2. Errors raised while parsing that row
        // reach the caller.
        val firstElement = FormFlow2(
                store.formDao.buildQuery(formId)
        ).first()
        flowCollector.emit(firstElement)
    }
}
