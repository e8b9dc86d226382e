/*
 * Supplies the interests screen's two button labels from Android string resources, reading each
 * resource again on every access.
 */
package fr.m6.m6replay.feature.interests.resourceManager

import android.content.Context
import fr.evradex.app.R

internal class AndroidInterestsResourceManager(
    private val context: Context,
) : InterestsResourceManager {

    override val next: String get() = context.getString(R.string.interests_validate_action)

    override val skip: String get() = context.getString(R.string.interests_skip_action)
}
