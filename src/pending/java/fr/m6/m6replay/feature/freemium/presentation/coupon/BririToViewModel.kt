/*
 * Submits a coupon code for the signed-in user to the coupon API and exposes the outcome to the UI
 * as LiveData states. submitCode posts Loading and reads the session's authentication info. It
 * then builds a consume-coupon call through the use case's server, parses the reply with
 * CouponReceiptParser, and switches to the main thread to report tagging and post Error or
 * Success. Only one subscription is kept: each submission disposes the previous one, and onCleared
 * disposes the last.
 */
package fr.m6.m6replay.feature.freemium.presentation.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.analytics.TaggingPlan
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.domain.usecase.ValidateWithRegexUseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import app.authentication.model.AuthenticationRequest as AuthenticationTag
import fr.m6.m6replay.feature.freemium.data.api.CouponApi
import fr.m6.m6replay.feature.freemium.data.api.CouponReceiptParser
import fr.m6.m6replay.feature.freemium.data.model.ConsumeCouponBody
import fr.m6.m6replay.feature.freemium.domain.usecase.ConsumeCouponCodeUseCase
import fr.m6.m6replay.feature.heartbeat.SessionAuthenticationProvider
import fr.m6.m6replay.feature.premium.presentation.model.PremiumLoginRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeResponse
import fr.m6.m6replay.model.State
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

class BririToViewModel(
    private val config: Config,
    private val consumeCouponCodeUseCase: ConsumeCouponCodeUseCase,
    private val taggingPlan: TaggingPlan,
    private val gigyaManager: GigyaManager
) : ViewModel() {

    // Dispose subscriptions
    private var disposable: Disposable? = null

    private lateinit var request: PremiumSubscribeRequest.EnterCoupon

    private val _state = MutableLiveData<State<PremiumSubscribeResponse.Success.Coupon>>()
    val state: LiveData<State<PremiumSubscribeResponse.Success.Coupon>>
        get() = _state

    private val _requestLogin = MutableLiveData<Event<PremiumLoginRequest>>()
    val requestLogin: LiveData<Event<PremiumLoginRequest>>
        get() = _requestLogin

    /**
     * Built from the "bririToRegex" config value on first access; LazyThreadSafetyMode.NONE does
     * no locking, so the first access should come from a single thread.
     */
    private val validateWithRegexUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ValidateWithRegexUseCase(config.get("bririToRegex"))
    }

    private var pendingCode: String? = null

    override fun onCleared() {
        disposable?.dispose()
    }

    fun submitCode(code: String) {
        _state.value = State.Loading

        // The cast runs on the calling thread, before the Rx chain exists, so a session info of
        // another type throws from submitCode itself after Loading has already been posted.
        val userInfo = SessionAuthenticationProvider.getAuthenticationInfo() as AuthenticatedUserInfo
        val server = consumeCouponCodeUseCase.server
        val platform = consumeCouponCodeUseCase.appManager.mPlatform.code

        // Disposing first stops an earlier in-flight submission from posting its result after this
        // newer one.
        disposable?.dispose()
        // The request carries the authentication type tag, the platform code and the user's uid,
        // with the entered code in the body.
        disposable = server.parse(
            (server.api as CouponApi).consumeCoupon(
                AuthenticationTag(userInfo.type),
                platform,
                userInfo.uid,
                ConsumeCouponBody(code)
            ),
            CouponReceiptParser()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { consumeCodeResponse, error ->
                if (error != null) {
                    // The two-argument subscribe receives either a parsed receipt or an error;
                    // observing on the main thread lets the LiveData value setter run here.
                    taggingPlan.reportSubscriptionFlowCouponCodeSubmitError()
                    _state.value = State.Error(error)
                } else {
                    taggingPlan.reportSubscriptionFlowCouponCodeSubmitSuccessEvent()
                    // The success state pairs the request property with the parsed receipt.
                    _state.value = State.Success(
                        PremiumSubscribeResponse.Success.Coupon(
                            request,
                            consumeCodeResponse
                        )
                    )
                }
            }
    }
}
