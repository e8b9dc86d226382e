/*
 * Leaves the text block builder as it is, since the lambda sets nothing.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextBlockFieldBuilder

val DataProcessingLinkedText : (TextBlockFieldBuilder) -> Unit = {}
