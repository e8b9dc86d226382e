/*
 * Sets the email input's placeholder to the value given at construction, which may be null.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.EmailInputBuilder

class EmailInputWithDefaultValue(private val value: String?) : (EmailInputBuilder) -> Unit {
    override fun invoke(builder: EmailInputBuilder) {
        with(builder) {
            placeholder = value
        }
    }
}
