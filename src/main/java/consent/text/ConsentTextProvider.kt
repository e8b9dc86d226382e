/*
 * Supplies the texts of a consent screen; the description and summary depend on the given
 * ConsentDetails, and the title and summary may be null.
 */
package consent.text

import com.obnomex.feature.consent.common.model.ConsentDetails

interface ConsentTextProvider {
    fun getTitle(): String?
    fun getDescription(consentDetails: ConsentDetails): String
    fun getAcceptButton(): String
    fun getRefuseButton(): String
    fun getSummary(consentDetails: ConsentDetails): String?
    fun getSaveButton(): String
}
