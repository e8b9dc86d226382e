/*
 * Presenter for linking the signed-in account to a box with a pairing code. onCreate starts two
 * independent subscriptions handed to manageDisposable. One loads the account so the view can
 * greet the user by first name. The other asks the server to link the box and reports success or
 * failure. Both deliver their results on the main thread through sendToView.
 */
package fr.m6.m6replay.feature.pairing.presentation.link

import android.text.TextUtils
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.common.presenter.BaseTiPresenter
import fr.m6.m6replay.common.router.TiRouter
import fr.m6.m6replay.common.rx.ObservableDelayRemaining
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.pairing.domain.usecase.GetAccountUseCase
import fr.m6.m6replay.feature.pairing.domain.usecase.LinkBoxUseCase
import app.model.box.Box
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import toothpick.Scope

class SettingsPairingLinkPresenter(
    scope: Scope,
    /**
     * The pairing code
     */
    var mLinkCode: String
) :
    BaseTiPresenter<SettingsPairingLinkPresenter.View, SettingsPairingLinkPresenter.Router>(scope) {

    override fun onCreate() {
        super.onCreate()
        manageDisposable(
            mScope.getInstance(GetAccountUseCase::class.java).execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ account -> updateProfile(account.profile) }, { updateProfile(null) })
        )
        // The view is told linking started before the link request is even built.
        sendToView(View::linkingStarted)
        // Linking needs the uid of the logged in user
        val linkBoxUseCase = mScope.getInstance(LinkBoxUseCase::class.java)
        val account: Account? = linkBoxUseCase.gigyaManager.account
        val uid = account?.uid
        val linkBox: Single<Box> = if (uid != null) {
            linkBoxUseCase.server.linkBox(AuthenticationType.Gigya, uid, mLinkCode)
        } else {
            // Without a uid the server is never called; this error still passes through the delay
            // below and ends in linkingFailed.
            Single.error(UserNotLoggedException())
        }
        // Delay the link result by the remainder of 3 seconds
        manageDisposable(
            ObservableDelayRemaining(linkBox.toObservable(), 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sendToView(View::linkingSucceeded) },
                    { error -> sendToView { view -> view.linkingFailed(error) } }
                )
        )
    }

    /**
     * A null profile and an empty first name both give a null name. nameReceived is always sent
     * first, then exactly one of greetingShown or greetingHidden.
     */
    fun updateProfile(profile: Profile?) {
        // Get first name, and choose greeting
        val name = if (profile != null && !TextUtils.isEmpty(profile.firstName)) {
            profile.firstName
        } else {
            null
        }
        sendToView { view -> view.nameReceived(name) }
        if (!TextUtils.isEmpty(name)) {
            sendToView { view -> view.greetingShown(name) }
        } else {
            sendToView(View::greetingHidden)
        }
    }

    interface View : SettingsPairingChildView

    interface Router : TiRouter {
        fun close()
        fun routeToPrompt()
    }
}
