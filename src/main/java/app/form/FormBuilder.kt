package app.form

import app.form2.ItemBuilder
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.data.FormDslErrorException

/**
 * Builds a [Form] from the given items.
 */
interface FormBuilder {
    /**
     * Declared so that Java callers must handle FormDslErrorException when building fails.
     */
    @Throws(FormDslErrorException::class)
    fun build(items: List<ItemBuilder>): Form
}
