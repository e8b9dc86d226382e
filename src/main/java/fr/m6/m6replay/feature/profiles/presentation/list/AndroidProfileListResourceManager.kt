package fr.m6.m6replay.feature.profiles.presentation.list

import android.content.Context
import fr.evradex.app.R

/**
 * Class that manages resources for profile list page.
 *
 * @param context The context used to read string resources
 */
class AndroidProfileListResourceManager(
        private val context: Context) : ProfileListResourceManager {

    /**
     * The string is read on each call, so it follows the context's current configuration.
     */
    override val genericErrorMessage: String get() = context.getString(R.string.profile_listLoading_error)
}
