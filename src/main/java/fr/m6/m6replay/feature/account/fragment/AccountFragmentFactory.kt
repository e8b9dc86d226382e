package fr.m6.m6replay.feature.account.fragment

import app.navigation6.AccountFragmentArgs
import android.content.res.Resources
import androidx.fragment.app.Fragment
import com.obnomex.feature.form.domain.model.ArgsFields
import text.SpannableFormatter.isTablet
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.manager.AccountRestriction

object AccountFragmentFactory {

    enum class Screen {
        SCREEN_REGISTER, SCREEN_LOGIN, SCREEN_RESET_PASSWORD, SCREEN_COMPLETE_ACCOUNT
    }

    /**
     * Construit un [Fragment] permettant à l'utilisateur de se connecter ou se créer un compte
     *
     * @param resources              les ressources servant à choisir la variante du fragment
     * @param initialScreen          :[Screen] affichée en premier
     * @param callback               [AccountCallback] transmis au fragment (null si aucun)
     * @param restrictionOrigin      l'[AccountRestriction.Origin]
     *
     * @return le [Fragment] correspondant au contenu d'authentification
     */
    fun create(resources: Resources,
               intent: Int,
               initialScreen: Screen,
               callback: AccountCallback? = null,
               isQuitIfNotLogged: Boolean = false,
               disableInterest: Boolean = false,
               restrictionOrigin: AccountRestriction.Origin? = null): Fragment {
        val fragment: Fragment
        // Tablets get this AccountFragment with the nested graph. Other devices get
        // fr.m6.m6replay.fragment.account.AccountFragment with its own Screen enum.
        if (isTablet(resources)) {
            // The when is exhaustive, so a new Screen value will not compile until both branches
            // map it.
            val argScreen = when (initialScreen) {
                Screen.SCREEN_REGISTER -> AccountFragment.Screen.REGISTER
                Screen.SCREEN_LOGIN -> AccountFragment.Screen.LOGIN
                Screen.SCREEN_RESET_PASSWORD -> AccountFragment.Screen.RESET_PASSWORD
                Screen.SCREEN_COMPLETE_ACCOUNT -> AccountFragment.Screen.COMPLETE_ACCOUNT
            }
            // -1 stands for no origin. The fragment only accepts indexes from 0 to size - 1.
            val restrictionOriginOrdinal = restrictionOrigin?.ordinal ?: -1
            // The arguments are positional. Reordering them in the args class would silently swap
            // values of the same type. Offer fields start empty, and subscription confirmed is
            // false.
            val accountFragmentArgs = AccountFragmentArgs(
                restrictionOriginOrdinal,
                ArgsFields(emptyList()),
                false,
                argScreen,
                isQuitIfNotLogged,
                disableInterest,
                intent,
                callback)

            fragment = AccountFragment().apply {
                arguments = accountFragmentArgs.toBundle()
            }
        } else {
            val argScreen = when (initialScreen) {
                Screen.SCREEN_REGISTER -> fr.m6.m6replay.fragment.account.AccountFragment.Screen.REGISTER
                Screen.SCREEN_LOGIN -> fr.m6.m6replay.fragment.account.AccountFragment.Screen.LOGIN
                Screen.SCREEN_RESET_PASSWORD -> fr.m6.m6replay.fragment.account.AccountFragment.Screen.RESET_PASSWORD
                Screen.SCREEN_COMPLETE_ACCOUNT -> fr.m6.m6replay.fragment.account.AccountFragment.Screen.COMPLETE_ACCOUNT
            }
            val restrictionOriginOrdinal = restrictionOrigin?.ordinal ?: -1
            // A different args class than the tablet one, with no offer fields or subscription
            // flag.
            val accountFragmentArgs = account4.AccountFragmentArgs(
                restrictionOriginOrdinal,
                argScreen,
                isQuitIfNotLogged,
                disableInterest,
                intent,
                callback
            )

            fragment = fr.m6.m6replay.fragment.account.AccountFragment().apply {
                arguments = accountFragmentArgs.toBundle()
            }
        }

        return fragment
    }

    /**
     * Construit un [Fragment] permettant à l'utilisateur de se connecter ou se créer un compte
     *
     * @param resources     les ressources servant à choisir la variante du fragment
     * @param initialScreen :[Screen] affichée en premier
     * @param callback      [AccountCallback] transmis au fragment (null si aucun)
     *
     * @return le [Fragment] correspondant au contenu d'authentification
     */
    fun createForScreen(resources: Resources, initialScreen: Screen, callback: AccountCallback?): Fragment {
        // Uses 0 as the intent, and defaults for quit-if-not-logged, interests and restriction
        // origin.
        return create(resources, 0, initialScreen, callback)
    }
}
