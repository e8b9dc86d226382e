/*
 * Whole-profile reports carry the Profile.Type, and field reports carry the screen, the new value,
 * its path and two dates that may be null. Each error method takes its success counterpart's
 * arguments plus a string errorCode.
 */
package tagging

import fr.m6.m6replay.feature.profiles.data.model.Profile

/**
 * Reports creation, update and deletion of user profiles, and updates of single profile fields.
 */
interface ProfileTaggingPlan {
    fun reportProfileCreateError(profileType: Profile.Type, errorCode: String)

    fun reportProfileCreateSuccess(profileType: Profile.Type)

    fun reportProfileDeleteError(profileType: Profile.Type, errorCode: String)

    fun reportProfileDeleteSuccess(profileType: Profile.Type)

    fun reportProfileFieldUpdateError(screen: String, value: String, valuePath: String, updateDate: String?, createDate: String?, errorCode: String)

    fun reportProfileFieldUpdateSuccess(screen: String, value: String, valuePath: String, updateDate: String?, createDate: String?)

    /**
     * The Boolean comes first and tells a plan whether this update also changed the profile type.
     */
    fun reportProfileUpdateError(profileTypeHasChanged: Boolean, profileType: Profile.Type, errorCode: String)

    fun reportProfileUpdateSuccess(profileTypeHasChanged: Boolean, profileType: Profile.Type)
}
