/*
 * Fills a checkbox profile field builder from communications data. It sets the title, a fixed
 * disabled, unchecked and required state, and storage info built from a data-scoped store and
 * path. Building fails with FormDslErrorException when the value store is missing, and a preset
 * configuration block runs last.
 */
package app.ui

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo
import communications.CommunicationsApi
import app.form2.CheckboxProfileBuilder
import formdsl.StorageInfoBuilder
import fr.evradex.app.mobile.feature.form.data.NewsletterOptOutCheckbox
import storage.StorageScope

class CheckBoxProfileField(
    private val data: CommunicationsApi
) : (CheckboxProfileBuilder) -> Unit {

    private val configure: CheckboxProfileBuilder.() -> Unit = NewsletterOptOutCheckbox

    override fun invoke(builder: CheckboxProfileBuilder): Unit = builder.run {
        title = data.checkboxTitle
        isEnabled = false
        isChecked = false
        isRequired = true
        // The storage scope and the value store are required to build the storage info
        val scope: StorageScope? = StorageScope.DATA
        val valueStore = data.valueStore
        val valuePath = data.valuePath
        if (scope == null) {
            throw FormDslErrorException(
                StorageInfoBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            )
        }
        // Without a value store no StorageInfo can be built, so the field is rejected here.
        if (valueStore == null) {
            throw FormDslErrorException(
                StorageInfoBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            )
        }
        storageInfo = StorageInfo(scope, valueStore, valuePath, null)

        // Runs after the assignments above, so any property the preset sets replaces them.
        configure()
    }
}
