/*
 * Fills a newsletter switch profile field builder from communications data, including the storage
 * key and storage info with an update-date path, then runs a preset block. A missing value store
 * makes it throw FormDslErrorException before the preset runs.
 */
package app.ui

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo
import communications.CommunicationsApi
import formdsl.StorageInfoBuilder
import app.form2.SwitchProfileFieldBuilder
import fr.evradex.app.mobile.feature.form.data.MainNewsletterOptInSwitch
import storage.StorageScope

class SwitchProfileField(
    private val data: CommunicationsApi
) : (SwitchProfileFieldBuilder) -> Unit {

    private val enabled: Boolean = true
    private val configure: SwitchProfileFieldBuilder.() -> Unit = MainNewsletterOptInSwitch

    override fun invoke(builder: SwitchProfileFieldBuilder): Unit = builder.run {
        title = data.switchTitle
        subtitle = data.switchSubtitle
        isEnabled = false
        // The checked state comes from the always-true enabled field, while the switch itself
        // stays disabled.
        isChecked = enabled
        isRequired = false
        storageKey = data.storageKey
        // The storage scope and the value store are required to build the storage info
        val scope: StorageScope? = StorageScope.DATA
        val valueStore = data.valueStore
        val valuePath = data.valuePath
        val updateDatePath = data.updateDatePath
        if (scope == null) {
            throw FormDslErrorException(
                StorageInfoBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            )
        }
        if (valueStore == null) {
            throw FormDslErrorException(
                StorageInfoBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            )
        }
        // Unlike the checkbox field, this passes updateDatePath as the fourth argument rather than
        // null.
        storageInfo = StorageInfo(scope, valueStore, valuePath, updateDatePath)

        // Runs last, so preset assignments replace those above.
        configure()
    }
}
