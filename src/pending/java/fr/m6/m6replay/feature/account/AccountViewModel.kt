/*
 * Holds account-flow flags set by its owner and answers login and qualification queries from the
 * Gigya account provider. A user counts as qualified only when connected and when their profile
 * records given interests.
 */
package fr.m6.m6replay.feature.account

import androidx.lifecycle.ViewModel
import com.sollevia.gigya.GigyaAccountProvider
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.model.account.hasGivenInterests

class AccountViewModel(private val accountProvider: GigyaAccountProvider) : ViewModel() {

    var shouldQuitIfNotLogged: Boolean = false

    var isSkippable: Boolean = false

    fun isLogged(): Boolean =
        accountProvider.isConnected

    fun isQualified(): Boolean {
        val profile: Profile? = accountProvider.account?.profile

        return isLogged() && profile != null && profile.hasGivenInterests
    }
}
