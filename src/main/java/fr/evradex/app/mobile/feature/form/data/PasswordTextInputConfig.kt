/*
 * Acts as an empty block, so the password input builder keeps its current settings.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.PasswordInputBuilder

val PasswordTextInputConfig: (PasswordInputBuilder) -> Unit = { builder -> }
