/*
 * UI row for a consentable SDK; the key prefix keeps it apart from IAB vendor keys sharing an id.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk

data class ConsentableSdkUiModel(
    val vendor: TcfConsentableSdk,
    val description: String,
    val expanded: Boolean
) : VendorUiModel(type = 2) {

    override val key: String = "ConsentableSdk::${vendor.id}"

}
