/*
 * Vertical layout that turns a list of profile fields into child views through a FormFactory. It
 * keeps a map from each field to its view for later error display. Value changes and errors are
 * forwarded to an optional listener. The factory must be set before non-null fields are assigned.
 */
package fr.m6.m6replay.feature.profile.formcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.profile.model.Field

class FormContainerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var onFieldValueChangedListener: OnFieldValueChanged? = null

    var formFactory: FormFactory? = null

    private var fields: List< Field>? = null

    private var fieldViews: Map<Field, View> = emptyMap()

    init {
        orientation = LinearLayout.VERTICAL
    }

    fun getFields(): List<Field>? = fields

    fun setFields(value: List< Field>?) {
        fields = value

        // Old views and map entries are dropped first, so a null list leaves the container empty.
        fieldViews = emptyMap()
        removeAllViews()

        if (value != null) {
            // Throws IllegalStateException if fields are set before formFactory.
            val formFactory = checkNotNull(formFactory)
            fieldViews = value.map {
                // The callback argument is ignored; the field from the list is forwarded instead.
                val view = formFactory.create(this, it) { _ ->
                    onFieldValueChangedListener?.onFieldValueChanged(it)
                }
                addView(view)
                // Equal fields give one map entry (the last view wins), though every view is still
                // added.
                it to view
            }.toMap()
        }
    }

    /**
     * Class.isInstance matches subclasses too; nothing happens without a listener.
     */
    fun <T : Field> displayErrorOnFields(fieldType: Class<T>, message: CharSequence?) {
        fieldViews.filter { (field, _) -> fieldType.isInstance(field) }
                .forEach { (_, view) ->
                    onFieldValueChangedListener?.onFieldError(view, message)
                }
    }

    interface OnFieldValueChanged {

        fun onFieldError(view: View, message: CharSequence?)

        fun onFieldValueChanged(field: Field)

    }
}
