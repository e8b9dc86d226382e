package account

import app.profile3.AccountInfo
import gigya.profile.GigyaUser

/**
 * A change of the signed-in user, as the user store emits it: the state at subscription, then one
 * event per login result.
 */
sealed class NavigationEvent {
    abstract val user: GigyaUserInfo?

    abstract val isConnected: Boolean

    val isLogout: Boolean
        get() = this is Disconnected

    data class Initial(override val user: GigyaUserInfo?) : NavigationEvent() {
        override val isConnected: Boolean
            get() = user != null
    }

    data class Connected(override val user: GigyaUserInfo) : NavigationEvent() {
        override val isConnected: Boolean
            get() = true
    }

    data class Updated(override val user: GigyaUserInfo) : NavigationEvent() {
        override val isConnected: Boolean
            get() = true
    }

    data class Disconnected(override val user: GigyaUserInfo?) : NavigationEvent() {
        override val isConnected: Boolean
            get() = false
    }

    companion object {
        /**
         * From a login result's code: 1 another account, 2 the same account updated, 3 the
         * account removed (which carries the account that left).
         */
        fun of(code: Int, account: AccountInfo?): NavigationEvent = when {
            account == null || code == 3 -> Disconnected(account?.let(::GigyaUser))
            code == 2 -> Updated(GigyaUser(account))
            else -> Connected(GigyaUser(account))
        }
    }
}
