/*
 * Supplies the display title for an avatar category, looked up by its code.
 */
package fr.m6.m6replay.feature.profiles.presentation.avatar

interface AvatarSelectionResourceManager {

    fun getCategoryTitle(code: String): String

}
