/*
 * Builds a TextBlockField from a title and a text style; build() throws FormDslErrorException if
 * the title is empty.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.TextBlockField
import app.style.TextStyle

class TextBlockFieldBuilder : TitledItemBuilder() {

    /**
     * Stays BODY unless a style is assigned before build().
     */
    var textStyle = TextStyle.BODY

    override fun build(): FormItem {
        if (title.isEmpty()) {
            throw FormDslErrorException(
                TextBlockFieldBuilder::class.java.simpleName,
                "A title is required to build this FormItem"
            )
        }

        return TextBlockField(
            title = title,
            style = textStyle
        )
    }
}
