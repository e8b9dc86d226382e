package mappers

import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.functions.Function

/**
 * The complete-account form, filled with the account's values, is complete when every value field
 * holds a valid value (a mandatory field left empty makes it incomplete).
 */
object CompletenessMapper : Function<Form, Boolean> {
    override fun apply(form: Form): Boolean = form.valueFields().all { field -> field.isValid }
}
