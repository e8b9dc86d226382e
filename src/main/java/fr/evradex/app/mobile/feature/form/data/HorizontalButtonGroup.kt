/*
 * Adds a submit button and then a cancel button to an item group, in that order, both built from
 * the same factory.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.ItemGroupBuilder

class HorizontalButtonGroup(private val factory : SaltoMobileFormFactory) : (ItemGroupBuilder) -> Unit {
    override fun invoke(builder: ItemGroupBuilder) = with(builder) {
        addButton(SubmitButtonField(factory))
        addButton(CancelButtonField(factory))
    }
}
