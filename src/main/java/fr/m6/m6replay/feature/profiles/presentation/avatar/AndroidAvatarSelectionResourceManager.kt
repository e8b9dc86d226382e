/*
 * Maps an avatar category type to its displayed category title.
 */
package fr.m6.m6replay.feature.profiles.presentation.avatar

import android.content.Context
import fr.evradex.app.R
import app.text2.StringTransform

class AndroidAvatarSelectionResourceManager(
        private val context: Context) : StringTransform {

    override fun transform(type: String): String =
            if (type.isNullOrEmpty()) {
                ""
            } else {
                // The type fills the string resource's format argument; an empty type skips the
                // lookup and gives an empty string.
                context.getString(R.string.profileAvatarSelection_category_title, type)
            }
}
