/*
 * Redeems coupon codes for the current user and publishes the outcome as LiveData. redeemCoupon
 * sets state to Loading, builds a consume-coupon call from the current identity, the platform code
 * and the coupon body, and switches delivery to the Android main thread. The result goes to an
 * observer wrapping PlayerCallbacks(this). A code can also be parked in pendingCouponCode and
 * redeemed later through redeemPendingCoupon. The last subscription is kept so that a new
 * redemption or onCleared can dispose it.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.coupon

import app.account.AccountRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.authentication.model.AuthenticationRequest
import app.authentication.model.AuthenticationUserInfoBase
import callbacks.PlayerCallbacks
import app.config.ConfigStore
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.data.freemium.model.ConsumeCouponBody
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.ConsumeCouponCodeUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import device.identity.StrategyProvider
import mapper.ServerErrorMapper
import io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver
import premium.request.PremiumLoginRequest
import premium.request.PremiumSubscribeResult
import regex.RegexMatcher
import app.platform.Result2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.listener.ReplayListener

class BririToViewModel(
    val config: ConfigStore,
    val consumeCouponCodeUseCase: ConsumeCouponCodeUseCase,
    val taggingPlan: ReplayListener,
    val gigyaManager: AccountRepository
) : ViewModel() {

    /**
     * The regex pattern is read from config only on first access, and LazyThreadSafetyMode.NONE
     * means that first access must not race across threads.
     */
    val couponRegex by lazy(LazyThreadSafetyMode.NONE) { RegexMatcher(config.getString("bririToRegex")) }
    private var redeemDisposable: BiConsumerSingleObserver<*>? = null

    val state = MutableLiveData<Result2<PremiumSubscribeResult.Success.Coupon>>()
    val events = MutableLiveData<Event<PremiumLoginRequest>>()

    var submittedCoupon: PremiumSubscribeRequest.SubmittedCoupon? = null
    var pendingCouponCode: String? = null

    override fun onCleared() {
        redeemDisposable?.dispose()
    }

    fun redeemCoupon(coupon: String) {
        state.value = Result2.Loading
        // The cast throws ClassCastException if the identity is not an AuthenticationUserInfoBase,
        // before any request is made.
        val user = StrategyProvider.getIdentity() as AuthenticationUserInfoBase
        val server = consumeCouponCodeUseCase.server
        val platform = consumeCouponCodeUseCase.appManager.rating.platformCode

        val single = server.mapResponse(
            server.service.consumeCoupon(AuthenticationRequest(user.authenticationType), platform, user.uid, ConsumeCouponBody(coupon)),
            ServerErrorMapper(1)
        ).observeOn(AndroidSchedulers.mainThread())
        val observer = BiConsumerSingleObserver(PlayerCallbacks(this))
        // Disposing the earlier subscription first keeps only one redemption live, so a stale
        // result cannot arrive after a newer one.
        redeemDisposable?.dispose()
        single.subscribe(observer)
        redeemDisposable = observer
    }

    fun redeemPendingCoupon() {
        val code = pendingCouponCode
        // The code is cleared before the login check, so it is tried at most once and is dropped
        // if the user is not logged in.
        pendingCouponCode = null

        if (gigyaManager.isLoggedIn() && code != null) {
            redeemCoupon(code)
        }
    }
}
