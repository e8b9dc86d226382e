/*
 * Builds a password row as a PasswordChangeView whose hint is the field title and whose button
 * carries the change-password label.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.profile.model.field.PasswordDisplayField
import fr.m6.tornado.molecule.PasswordChangeView
import fr.evradex.app.R

class PasswordDisplayFieldViewFactory : FieldViewFactory<PasswordDisplayField> {

    override fun create(
            parent: ViewGroup,
            field: PasswordDisplayField,
            onFieldValueChangedListener: (PasswordDisplayField) -> Unit
    ): View {
        val passwordChangeView = PasswordChangeView(parent.context)
        passwordChangeView.setHint(field.title)
        passwordChangeView.setButtonText(passwordChangeView.context.getText(R.string.accountInformation_passwordChange_action))
        // The click hands the same field object to the listener; nothing here changes its value.
        passwordChangeView.setOnButtonClickListener {
            onFieldValueChangedListener.invoke(field)
        }

        return passwordChangeView
    }
}
