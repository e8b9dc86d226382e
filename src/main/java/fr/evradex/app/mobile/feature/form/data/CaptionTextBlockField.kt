/*
 * Fills a text block builder with the legal title from the factory's register legal provider,
 * shown in caption style.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.TextBlockFieldBuilder
import app.style.TextStyle

class CaptionTextBlockField(private val factory: SaltoMobileFormFactory) : (TextBlockFieldBuilder) -> Unit {
    override fun invoke(builder: TextBlockFieldBuilder) = with(builder) {
        title = factory.registerLegalResourceProvider.getTitle()
        textStyle = TextStyle.CAPTION
    }
}
