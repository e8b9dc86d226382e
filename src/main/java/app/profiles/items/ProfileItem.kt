/*
 * Closed set of row kinds: an avatar row, a text title row or an empty row.
 */
package app.profiles.items

import fr.m6.m6replay.feature.profiles.data.model.Profile

sealed class ProfileItem {

    class AvatarItem(val avatar: Profile.Avatar) : ProfileItem()

    class TitleItem(val title: String) : ProfileItem()

    class EmptyItem : ProfileItem()
}
