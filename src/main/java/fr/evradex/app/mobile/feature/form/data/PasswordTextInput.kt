/*
 * Sets nothing on the password input builder, since its body is empty.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.PasswordInputBuilder

val PasswordTextInput: (PasswordInputBuilder) -> Unit = { builder -> }
