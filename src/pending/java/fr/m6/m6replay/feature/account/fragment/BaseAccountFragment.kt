/*
 * Base fragment for account screens that passes each AccountNavigator call on to a host callback,
 * found once through getCallback. navigationObserver maps each MobileAccountNavigation event to
 * the matching callback method, taking email, URL or social-link fields from the event. If no
 * callback is found, every navigation call does nothing and isSkippable reports false.
 */
package fr.m6.m6replay.feature.account.fragment

import android.net.Uri
import androidx.lifecycle.Observer
import com.sollevia.gigya.SocialProvider
import fr.m6.m6replay.feature.account.AccountNavigator
import fr.m6.m6replay.feature.account.MobileAccountNavigation
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.viewmodel.Event

open class BaseAccountFragment : BaseFragment(), AccountNavigator {

    val navigationObserver = object: Observer<Event<MobileAccountNavigation>> {
        override fun onChanged(event: Event<MobileAccountNavigation>) {
            // A null from getContentIfNotHandled skips navigation, so the same event content is
            // not acted on twice.
            event.getContentIfNotHandled()?.run {
                // Event-driven Login and Register always pass false for canBeSkipped, unlike the
                // direct navigateTo overrides, which keep the caller's value.
                when (this) {
                    is MobileAccountNavigation.Login -> navigationCallback?.navigateToLogin(false)
                    is MobileAccountNavigation.Register -> navigationCallback?.navigateToRegister(email, false)
                    is MobileAccountNavigation.Qualification -> navigationCallback?.navigateToQualification()
                    is MobileAccountNavigation.ForgotPassword -> navigationCallback?.navigateToResetPassword(email)
                    is MobileAccountNavigation.SocialLink -> with(this) {
                        navigationCallback?.navigateToSocialLink(socialProvider, regToken, forLogin)
                    }
                    is MobileAccountNavigation.Dismiss -> navigationCallback?.dismiss()
                    is MobileAccountNavigation.DismissAll -> navigationCallback?.dismissAll()
                    is MobileAccountNavigation.OpenUrl -> navigationCallback?.navigateToUri(url)
                }
            }
        }
    }

    /**
     * Lazy delegation caches the first lookup, including a null result, so a callback attached
     * after first use is never seen.
     */
    private val navigationCallback by lazy {
        getCallback(AccountNavigator::class.java)
    }

    override fun isSkippable(): Boolean {
        // Without a callback the screen is treated as not skippable.
        return navigationCallback?.isSkippable() ?: false
    }

    override fun navigateToLogin(canBeSkipped: Boolean) {
        navigationCallback?.navigateToLogin(canBeSkipped)
    }

    override fun navigateToRegister(prefilledEmail: String?, canBeSkipped: Boolean) {
        navigationCallback?.navigateToRegister(prefilledEmail, canBeSkipped)
    }

    override fun navigateToResetPassword(email: String?) {
        navigationCallback?.navigateToResetPassword(email)
    }

    override fun navigateToSocialLink(socialProvider: SocialProvider, regToken: String, forLogin: Boolean) {
        navigationCallback?.navigateToSocialLink(socialProvider, regToken, forLogin)
    }

    override fun navigateToQualification() {
        navigationCallback?.navigateToQualification()
    }

    override fun dismiss() {
        navigationCallback?.dismiss()
    }

    override fun dismissAll() {
        navigationCallback?.dismissAll()
    }

    override fun navigateToUri(uri: Uri) {
        navigationCallback?.navigateToUri(uri)
    }
}
