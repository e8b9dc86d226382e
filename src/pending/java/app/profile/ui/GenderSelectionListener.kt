/*
 * Handles a gender pick by taking the gender at the clicked position from the fragment's list, or
 * null if the position is out of range. It then writes to the view model's mutable state a copy of
 * the current state with only formData.gender replaced, so canSubmit is recomputed.
 */
package app.profile.ui

import android.view.View
import android.widget.AdapterView
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment

class GenderSelectionListener(val fragment: EditProfileFragment) : (AdapterView<*>, View, Int, Long) -> Unit {
    override fun invoke(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val gender = fragment.genders.getOrNull(position)
        val viewModel = fragment.viewModel
        val mutableState = viewModel.mutableState
        val state = viewModel.currentState()
        mutableState.setValue(state.copy(formData = state.formData.copy(gender = gender)))
    }
}
