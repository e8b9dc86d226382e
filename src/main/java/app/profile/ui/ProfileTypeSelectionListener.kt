/*
 * Acts as an item-click callback that maps the clicked position to a profile type and passes it to
 * the fragment's view model. A position outside types passes null.
 */
package app.profile.ui

import android.view.View
import android.widget.AdapterView
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment

class ProfileTypeSelectionListener(
    val types: List<Profile.Type>,
    val fragment: EditProfileFragment,
) : (AdapterView<*>, View, Int, Long) -> Unit {

    override fun invoke(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val type = types.getOrNull(position)
        fragment.viewModel.onProfileTypeSelected(type)
    }
}
