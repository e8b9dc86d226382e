package fr.m6.m6replay.feature.paywall.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.datatransport.runtime.s_2

import app.dispatch6.DispatchingCallback
import app.dispatch4.SwitchConsumer
import app.dispatch7.DispatchFunction
import event.Event
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import g10.t_2
import h10.b_2
import app.subscription.labels.SubscriptionLabels
import livedata.observeToLiveData
import app.mapping2.MappingFunction
import n10.g_2
import app.config3.FeatureFlags
import paywall.PayWallEvent
import paywall.PayWallModel
import premium4.PremiumFlow
import s10.f0_2
import app.session.SessionSource
import state.Result
import app.functions2.SwitchingFunction
import t10.x_2
import app.events.PlaybackCallback

class PayWallViewModel(private val payWallResourceProvider: SubscriptionLabels,
											 private val userManager: SessionSource,
											 private val taggingPlan: PlaybackCallback,
											 private val onBoardingConfig: FeatureFlags,
											 hasRetrievablePurchasesUseCase: PremiumFlow,
											 getBundleStringsUseCase: GetBundleStringsUseCase) : ViewModel() {

  var isLoaded = false
  private val disposables = b_2()
  private val userObservable = f0_2(userManager.userStateUpdates(), MappingFunction.notLoadingFilter).B(userManager.currentUserState()).k()
  val paywallState = MutableLiveData<Result<PayWallModel>>()
  val mergedLiveData = f0_2(userObservable, SwitchingFunction(this, 3)).observeToLiveData(disposables, true)
  private val events = MutableLiveData<Event<PayWallEvent>>()

  init {

    // paywallState gets Result.Loading before the resource request below is built.
    paywallState.j(Result.Loading.instance)
    // The purchases use case is called only when onBoardingConfig.isForced; otherwise the flag is
    // fixed to false.
    val retrievablePurchasesSingle: t_2<Boolean> = if (onBoardingConfig.isForced) hasRetrievablePurchasesUseCase.execute() else t_2.t(false)


    // The purchase flag and the bundle strings feed one combined result, so the outcome waits for
    // both.
    val resourceSingle = t_2.G(retrievablePurchasesSingle, getBundleStringsUseCase.bundleStringsSingle, s_2.D).v(f10.b_2.a()).u(DispatchFunction(
												 this, 12))

    val observer = g_2(SwitchConsumer(this, 11), k10.a_2.e)
    x_2(resourceSingle, DispatchingCallback(this, 5), null).b(observer)
    // The observer joins the same disposables passed to observeToLiveData, so the single call in
    // onCleared reaches both subscriptions.
    disposables.c(observer)
  }

  override fun onCleared() {
    disposables.h()
  }

}
