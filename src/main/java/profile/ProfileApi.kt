package profile

import c40.x_2

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer.BodyEditProfile
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.data.model.Profile.Avatar

import g10.t_2

import g40.b_2
import g40.f_2
import g40.o_2
import g40.p
import g40.s_2

/**
 * Every call is scoped by platform code and user uid; single-profile calls add the profile uid.
 */
interface ProfileApi {
    @f_2("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @g7.a_2
    fun getProfile(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("profileUid") profileUid: String
    ): t_2<x_2<Profile>>

    /**
     * Edit and create share BodyEditProfile: edit targets an existing profile uid, create posts to
     * the profiles collection.
     */
    @p("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @g7.a_2
    fun editProfile(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("profileUid") profileUid: String,
        @g40.a_2 bodyEditProfile: BodyEditProfile
    ): t_2<x_2<m30.e0_2>>

    @b_2("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @g7.a_2
    fun deleteProfile(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("profileUid") profileUid: String
    ): t_2<x_2<m30.e0_2>>

    @o_2("platforms/{platformCode}/users/{uid}/profiles")
    @g7.a_2
    fun createProfile(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @g40.a_2 bodyEditProfile: BodyEditProfile
    ): t_2<x_2<m30.e0_2>>

    @f_2("platforms/{platformCode}/users/{uid}/profiles")
    @g7.a_2
    fun getProfiles(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String
    ): t_2<x_2<List<Profile>>>

    /**
     * avatarsGroup fills the avatarSection path segment; the parameter and placeholder names
     * differ.
     */
    @f_2("platforms/{platformCode}/users/{uid}/avatars/{avatarSection}")
    @g7.a_2
    fun getAvatars(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("avatarSection") avatarsGroup: String
    ): t_2<x_2<List<Avatar>>>
}
