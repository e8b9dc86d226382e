/*
 * Acts as a SocialLoginView that forwards every call to another SocialLoginView looked up through
 * getComponent. It also turns two streams of account updates into those same calls. eventConsumer
 * handles AccountUpdate.Event values, and accountObserver handles account.AccountUpdate values
 * wrapped in Event. Both only invoke the overridden methods or presenter directly, so all their
 * effects reach presenter.
 */
package app.navigation6

import android.net.Uri
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import fr.m6.m6replay.fragment.ThemedFragment
import login.social.SocialLoginView
import player.observer.TypedObserver
import v3.AccountUpdate
import androidx.lifecycle.Observer
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver

/**
 * Fragment that forwards account events and calls to the [SocialLoginView] provided by its host.
 */
open class AccountFragmentDelegate : ThemedFragment(), SocialLoginView {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Looked up on first access and then cached, including a null result: if getComponent returns
     * null that first time, every forwarded call stays a no-op for the life of this instance.
     */
    val presenter: SocialLoginView? by lazy {
        getComponent(SocialLoginView::class.java) as SocialLoginView?
    }

    /**
     * Each override is final and forwards through a safe call, so subclasses cannot change the
     * forwarding and nothing happens while presenter is null.
     */
    final override fun showProgress() {
        presenter?.showProgress()
    }

    final override fun showEmailError(message: String?) {
        presenter?.showEmailError(message)
    }

    final override fun hideProgress() {
        presenter?.hideProgress()
    }

    final override fun onSocialLogin(provider: SocialProvider, regToken: String, isLoggedIn: Boolean) {
        presenter?.onSocialLogin(provider, regToken, isLoggedIn)
    }

    final override fun showError(message: String) {
        presenter?.showError(message)
    }

    final override fun openUrl(uri: Uri) {
        presenter?.openUrl(uri)
    }

    final override fun navigateBack() {
        presenter?.navigateBack()
    }

    final override fun showContent() {
        presenter?.showContent()
    }

    final override fun dismiss() {
        presenter?.dismiss()
    }

    final override fun showRegistration() {
        presenter?.showRegistration()
    }

    val eventConsumer: TypedObserver<AccountUpdate.Event> = TypedObserver<AccountUpdate.Event> {
        when (it) {
            is AccountUpdate.ShowEmailError -> {
                showEmailError(it.message)
            }
            is AccountUpdate.ShowProgress -> {
                showProgress()
            }
            is AccountUpdate.ShowError -> {
                showError(it.message)
            }
            is AccountUpdate.HideProgress -> {
                hideProgress()
            }
            // ShowRegistration is matched by equality, the other cases by type.
            AccountUpdate.ShowRegistration -> {
                showRegistration()
            }
            is AccountUpdate.ShowContent -> {
                showContent()
            }
            is AccountUpdate.Dismiss -> {
                dismiss()
            }
            is AccountUpdate.SocialLogin -> {
                // The event's isRegistered flag is passed on as isLoggedIn.
                onSocialLogin(it.provider, it.regToken, it.isRegistered)
            }
            is AccountUpdate.OpenUrl -> {
                openUrl(it.uri)
            }
            is AccountUpdate.BackPressed -> {
                navigateBack()
            }
        }
    }

    /**
     * Maps each step of the account flow (after a login, a registration, a link or the interests)
     * to the matching SocialLoginView call, which the host's account screen answers: a complete
     * account ends the flow, an unqualified one goes on to the interests, an incomplete one to the
     * complete-account form; a logged-out user stays on the form.
     */
    val accountObserver: Observer<Event<account.AccountUpdate>?> = EventObserver { update ->
        when (update) {
            account.AccountUpdate.Done, account.AccountUpdate.Complete -> showContent()
            account.AccountUpdate.Incomplete -> showProgress()
            account.AccountUpdate.Disabled -> showRegistration()
            // Unavailable is ignored. In the branches that follow, a Link without a regToken is
            // dropped and one with a token reaches onSocialLogin with isLoggedIn false. The email
            // of StartResetPassword is shown through showEmailError. Register, like Login below,
            // acts only when presenter is an AccountFragment, since navigateToRegistration and
            // navigateToLogin are not SocialLoginView calls.
            account.AccountUpdate.Unavailable -> Unit
            is account.AccountUpdate.Link -> update.regToken?.let { onSocialLogin(update.provider, it, false) }
            is account.AccountUpdate.StartResetPassword -> showEmailError(update.email)
            is account.AccountUpdate.WebAuth -> openUrl(update.uri)
            is account.AccountUpdate.Register -> (presenter as? AccountFragment)?.navigateToRegistration(update.email)
            account.AccountUpdate.Login -> (presenter as? AccountFragment)?.navigateToLogin()
            account.AccountUpdate.Subscription -> hideProgress()
            account.AccountUpdate.Reset -> navigateBack()
        }
    }
}
