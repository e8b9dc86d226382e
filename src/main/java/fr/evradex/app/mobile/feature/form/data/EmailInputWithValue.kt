/*
 * Assigns the constructor value, possibly null, to the email input's placeholder each time it is
 * invoked.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.EmailInputBuilder

class EmailInputWithValue(private val value: String?) : (EmailInputBuilder) -> Unit {
    override fun invoke(builder: EmailInputBuilder) {
        with(builder) {
            placeholder = value
        }
    }
}
