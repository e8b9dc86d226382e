/*
 * Configures a text block as a separator, with the separator text style and a title taken from the
 * factory's resources provider.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import app.form2.TextBlockFieldBuilder
import app.style.TextStyle

class SeparatorTextBlockInit(private val factory: LinkAccountFormFactoryImpl) : (TextBlockFieldBuilder) -> Unit {
    override fun invoke(base: TextBlockFieldBuilder) {
        base.apply {
            textStyle = TextStyle.SEPARATOR
            title = factory.linkAccountResourcesProvider.getSeparatorText()
        }
    }
}
