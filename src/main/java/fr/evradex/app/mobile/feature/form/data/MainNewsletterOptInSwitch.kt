/*
 * Sets nothing on the switch builder, because the lambda ignores its argument.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.SwitchProfileFieldBuilder

val MainNewsletterOptInSwitch: (SwitchProfileFieldBuilder) -> Unit = { builder -> }
