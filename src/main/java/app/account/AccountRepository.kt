package app.account

import app.profile3.AccountInfo
import com.sollevia.gigya.ConflictingAccountInfo
import com.sollevia.gigya.model.Profile

/**
 * Most calls wrap results in GigyaResponse, so a call that completes can still carry a non-zero
 * errorCode; check it or use getOrThrow.
 */
interface AccountRepository {
    fun observeAccount(): g10.h_2<AccountInfo>

    val account: AccountInfo?

    fun observeLoginResult(): g10.m_2<LoginResult>

    /**
     * With Void data, the response carries only error information.
     */
    fun changePassword(oldPassword: String, newPassword: String): g10.t_2<GigyaResponse<Void>>

    /**
     * regToken is the value exposed by GigyaResponse.regToken, which RegTokenError also holds.
     */
    fun completeRegistration(
        password: String,
        profile: Profile,
        regToken: String,
        loginId: String
    ): g10.t_2<GigyaResponse<AccountInfo>>

    fun fetchToken(): g10.t_2<String>

    fun getConflictingAccount(loginId: String): g10.t_2<GigyaResponse<ConflictingAccountInfo>>

    fun isLoggedIn(): Boolean

    val isRegistrationPending: Boolean

    fun linkAccount(
        loginId: String,
        password: String
    ): g10.t_2<GigyaResponse<AccountInfo>>

    fun linkSocialAccount(
        provider: SocialProvider,
        socialToken: String
    ): g10.t_2<GigyaResponse<AccountInfo>>

    fun lookupUid(loginId: String): g10.t_2<GigyaResponse<String>>

    val profile: Profile?

    fun refreshAccount(): g10.t_2<GigyaResponse<AccountInfo>>

    fun register(loginId: String, profile: Profile): g10.t_2<GigyaResponse<AccountInfo>>

    fun resendVerification(loginId: String): g10.t_2<GigyaResponse<Void>>

    fun sendPasswordReset(loginId: String): g10.t_2<GigyaResponse<Void>>

    fun signInWithPassword(
        loginId: String,
        password: String,
        token: String
    ): g10.t_2<GigyaResponse<AccountInfo>>

    fun logout(): g10.a_2

    fun signInWithSocial(provider: SocialProvider): g10.t_2<GigyaResponse<AccountInfo>>

    fun signUp(loginId: String, password: String, token: String, profile: Profile): g10.t_2<GigyaResponse<AccountInfo>>
}
