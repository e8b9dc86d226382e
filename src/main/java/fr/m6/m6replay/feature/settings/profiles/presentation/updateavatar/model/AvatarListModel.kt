/*
 * Entries of the avatar list: either an avatar or a header row with a title.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.model

import fr.m6.m6replay.feature.profiles.data.model.Profile

sealed class AvatarListModel {
    class AvatarItem(val avatar: Profile.Avatar) : AvatarListModel()

    class HeaderItem(val title: String) : AvatarListModel()
}
