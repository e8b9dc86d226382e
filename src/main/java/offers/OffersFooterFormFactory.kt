package offers

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.model.item.field.ValueField

/**
 * Builds the form shown under the offers, with the given fields added; alias names the form
 * variant asked for.
 */
interface OffersFooterFormFactory {
    @Throws(FormDslErrorException::class)
    fun getOffersFooterForm(additionalFields: List<ValueField<*>>, alias: String?): Form
}
