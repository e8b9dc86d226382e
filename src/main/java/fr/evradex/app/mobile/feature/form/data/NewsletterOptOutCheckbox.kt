/*
 * The checkbox builder is received, but no property on it is set.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.CheckboxProfileBuilder

val NewsletterOptOutCheckbox : (CheckboxProfileBuilder) -> Unit = { builder ->
}
