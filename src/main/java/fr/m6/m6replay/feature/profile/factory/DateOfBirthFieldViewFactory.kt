/*
 * Creates the date-of-birth input for a DateOfBirthProfileField and hooks it to a
 * DateOfBirthFieldViewDelegate that supplies the validator and the change listener. The delegate
 * reports back through a small delegator object that shows or clears errors on the DateInputLayout
 * and forwards value changes to the caller. A stored date is pre-filled last, after the validator
 * and listener have been installed.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.profile.factory.delegate.DateOfBirthFieldViewDelegate
import fr.m6.m6replay.feature.profile.factory.delegate.ValueFieldDelegator
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.DateOfBirthProfileField
import fr.m6.tornado.molecule.dateinput.DateInputLayout
import fr.evradex.app.R

class DateOfBirthFieldViewFactory : FieldViewFactory<DateOfBirthProfileField> {

    override fun create(
        parent: ViewGroup,
        field: DateOfBirthProfileField,
        onFieldValueChangedListener: (DateOfBirthProfileField) -> Unit
    ): View {
        val tField = field
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_profile_dob, parent, false)
        val dateFieldView = view.findViewById<DateInputLayout>(R.id.textInputLayout_profile_dob)
        // The delegate receives the parent's context and the field, and is read back below for its
        // field, context, validator and listener.
        val delegate = DateOfBirthFieldViewDelegate(parent.context,
                tField,
                object : ValueFieldDelegator<DateOfBirthProfileField> {
                    override fun showError(error: String?) {
                        dateFieldView.error = error
                    }

                    override fun clearError() {
                        dateFieldView.error = null
                    }

                    override fun onFieldValueChanged(field: DateOfBirthProfileField) {
                        onFieldValueChangedListener(field)
                    }
                })

        // Mandatory fields show the bare title as hint, while optional ones wrap the title in the
        // form_optional_hint string.
        dateFieldView.hint = delegate.field.let {
            if (it.mandatory) {
                it.title
            } else {
                delegate.context.getString(R.string.form_optional_hint, it.title)
            }
        }

        dateFieldView.setValidator(delegate.validator)
        dateFieldView.setListener(delegate.listener)

        // Pre-fill dob
        tField.value?.let {
            // Hint animation is switched off only while the stored date is set, so the hint moves
            // without animating, and is then restored to whatever it was before.
            val hintAnimationEnabled = dateFieldView.isHintAnimationEnabled
            dateFieldView.isHintAnimationEnabled = false
            dateFieldView.setDate(it.time)
            dateFieldView.isHintAnimationEnabled = hintAnimationEnabled
        }

        return view
    }

}
