/*
 * An empty configuration that passes the gender builder through untouched.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.GenderProfileBuilder

val GenderInput: (GenderProfileBuilder) -> Unit= {}
