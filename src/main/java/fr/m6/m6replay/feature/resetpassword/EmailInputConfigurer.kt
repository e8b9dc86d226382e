/*
 * Function object that sets an email input's placeholder to the given address.
 */
package fr.m6.m6replay.feature.resetpassword

import app.form2.EmailInputBuilder

class EmailInputConfigurer(private val email: String) :
  (EmailInputBuilder) -> Unit {
  override fun invoke(emailInput: EmailInputBuilder) {
    emailInput.placeholder = email
  }
}
