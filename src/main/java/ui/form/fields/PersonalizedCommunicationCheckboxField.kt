/*
 * Configures a personalized-communication consent checkbox. Its title is the opt-out message
 * formatted with the all_appDisplayName string, and it is marked disabled, unchecked and required
 * before OptOutPersonalizedCommunicationCheckbox receives the builder.
 */
package ui.form.fields

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import app.form2.IxviZoCheckboxBuilder
import fr.evradex.app.R
import fr.evradex.app.mobile.feature.form.data.OptOutPersonalizedCommunicationCheckbox

class PersonalizedCommunicationCheckboxField(
    private val context: Context
) : (IxviZoCheckboxBuilder) -> Unit {

    private val fieldListener: (IxviZoCheckboxBuilder) -> Unit =
        OptOutPersonalizedCommunicationCheckbox

    override fun invoke(ixviZoCheckboxField: IxviZoCheckboxBuilder) {

        val message = context.getString(
            R.string.ixviZo_personalizedCommunicationOptOut_message,
            context.getString(R.string.all_appDisplayName)
        )
        ixviZoCheckboxField.title = message
        ixviZoCheckboxField.consentType = ConsentType.PERSONALIZED_COMMUNICATION
        ixviZoCheckboxField.enabled = false
        ixviZoCheckboxField.checked = false
        ixviZoCheckboxField.required = true

        // The listener runs after all five properties are assigned, so it sees the finished
        // configuration, and any value it sets replaces these.
        fieldListener(ixviZoCheckboxField)
    }
}
