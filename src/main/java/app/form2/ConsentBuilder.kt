package app.form2

import consent.ConsentType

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
