package app.form2

import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType

/**
 * Base builder for account consent fields.
 */
abstract class ConsentBuilder : BaseFieldBuilder() {
    var checked = false
    var required = false
    /**
     * Null until set; both consent builders throw from build if it is still unset.
     */
    var consentType: ConsentType? = null
}
