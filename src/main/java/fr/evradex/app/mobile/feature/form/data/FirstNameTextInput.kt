/*
 * Marks the first name text input as enabled and changes nothing else.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextInputProfileFieldBuilder

val FirstNameTextInput: (TextInputProfileFieldBuilder) -> Unit = { builder -> with(builder){ this.enabled = true } }
