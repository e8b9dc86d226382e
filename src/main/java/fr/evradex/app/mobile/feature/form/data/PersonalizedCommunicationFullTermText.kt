/*
 * The text block builder is left as it is, because no property is assigned.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextBlockFieldBuilder

val PersonalizedCommunicationFullTermText : (TextBlockFieldBuilder) -> Unit = {}
