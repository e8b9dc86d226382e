/*
 * Turns onboarding outcomes into one-shot navigation actions, each wrapped in an Event on the
 * navigation LiveData. dismiss posts DismissCurrent right away. checkAccess runs the
 * content-access check through RxJava and treats an error as no access. It then posts either
 * DismissCurrent or QuitOnBoarding on the main thread. Its subscription is held in a
 * CompositeDisposable disposed in onCleared, so a check still pending then posts nothing.
 */
package fr.m6.m6replay.feature.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feature.callbacks.FragmentResult
import app.config3.FeatureFlags
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasContentAccessUseCase
import premium4.PremiumFlow
import app.session.SessionSource

class OnBoardingViewModel(
    private val hasContentAccessUseCase: HasContentAccessUseCase,
    private val userManager: SessionSource,
    private val hasRetrievablePurchasesUseCase: PremiumFlow,
    private val onBoardingConfig: FeatureFlags,
) : ViewModel() {

    val navigation = MutableLiveData<Event<Action>>()

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    fun dismiss(resultCode:Int?){
        val idResultModifier = resultCode?.toInt()

        // A null resultCode gives DismissCurrent with no FragmentResult.
        navigation.value = Event(Action.DismissCurrent(idResultModifier?.let { FragmentResult(it) }))
    }

    fun checkAccess(callback: OnBoardingChildCallback?, resultCode: Int?) {
        // Loads the home layout, failing straight away when offline; a failure means no access.
        val access = hasContentAccessUseCase.execute()
        // observeOn is needed because LiveData.value may only be set on the main thread.
        val observer = access.onErrorReturn({ false })
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ hasAccess: Boolean ->
            navigation.value = Event(
                if (hasAccess || callback == null) {
                    // Taken on access, or without access when there is no callback to hand over.
                    Action.DismissCurrent(resultCode?.let { FragmentResult(it) })
                } else {
                    // Reached only when access is false and a callback exists, so callback is
                    // non-null here.
                    Action.QuitOnBoarding(callback)
                }
            )
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        compositeDisposable.add(observer)
    }

    override fun onCleared() = compositeDisposable.dispose()

    enum class Destination {
        PAYWALL, SUBSCRIPTION, FREE_COUPON_SUBMISSION
    }

    sealed class Action {
        data class QuitOnBoarding(val callback: OnBoardingChildCallback) : Action()
        data class DismissCurrent(val fragmentResult: FragmentResult?) : Action()
        object ShowPaywall : Action()
        object ShowSubscription : Action()
        object ShowFreeCouponSubmission : Action()
    }
}
