/*
 * Applies no settings to the text block builder it is given.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextBlockFieldBuilder

val OfferConsentTitle : (TextBlockFieldBuilder) -> Unit = {}
