package fr.m6.m6replay.feature.interests.resourceManager

import android.content.Context
import fr.evradex.app.R
import resources.InterestsResourceManager

/**
 * Reads the interests screen's primary action labels from the string resources of the given
 * context.
 */
internal class AndroidInterestsResourceManager(
    private val context: Context,
) : InterestsResourceManager {

    override fun getValidateActionText(): String = context.getString(R.string.interests_validate_action)

    override fun getSkipActionText(): String = context.getString(R.string.interests_skip_action)
}
