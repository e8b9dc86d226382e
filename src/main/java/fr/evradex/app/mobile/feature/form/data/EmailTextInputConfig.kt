/*
 * Sets no property, so the text input builder keeps whatever it already holds.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextInputProfileFieldBuilder

val EmailTextInputConfig: (TextInputProfileFieldBuilder) -> Unit = { builder -> }
