/*
 * Applies no settings, so the date of birth builder keeps its own values.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.DateOfBirthProfileBuilder

val DateOfBirthTextInput: (DateOfBirthProfileBuilder) -> Unit = {}
