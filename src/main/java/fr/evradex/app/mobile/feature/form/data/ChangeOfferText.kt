/*
 * Leaves the text block builder unchanged, since the lambda sets no property.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextBlockFieldBuilder

val ChangeOfferText : (TextBlockFieldBuilder) -> Unit = { builder ->}
