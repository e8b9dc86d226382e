package fr.m6.m6replay.feature.paywall.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel


import app.dispatch6.DispatchingCallback
import app.dispatch4.SwitchConsumer
import app.dispatch7.DispatchFunction
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.subscription.labels.SubscriptionLabels
import app.util5.observeToLiveData
import app.mapping2.MappingFunction
import app.config3.FeatureFlags
import fr.m6.m6replay.feature.paywall.presentation.model.PayWallEvent
import fr.m6.m6replay.feature.paywall.presentation.model.PayWallModel
import premium4.PremiumFlow
import app.session.SessionSource
import app.platform.Result2
import app.functions2.SwitchingFunction
import app.events.PlaybackCallback

class PayWallViewModel(private val payWallResourceProvider: SubscriptionLabels,
											 private val userManager: SessionSource,
											 private val taggingPlan: PlaybackCallback,
											 private val onBoardingConfig: FeatureFlags,
											 hasRetrievablePurchasesUseCase: PremiumFlow,
											 getBundleStringsUseCase: GetBundleStringsUseCase) : ViewModel() {

  var isLoaded = false
  private val disposables = CompositeDisposable()
  private val userObservable = userManager.userStateUpdates().map(MappingFunction.notLoadingFilter).startWithItem(userManager.currentUserState()).distinctUntilChanged()
  val paywallState = MutableLiveData<Result2<PayWallModel>>()
  val mergedLiveData = userObservable.map(SwitchingFunction(this, 3)).observeToLiveData(disposables, true)
  private val events = MutableLiveData<Event<PayWallEvent>>()

  init {

    // paywallState gets Result2.Loading before the resource request below is built.
    paywallState.setValue(Result2.Loading)
    // The purchases use case is called only when onBoardingConfig.isForced; otherwise the flag is
    // fixed to false.
    val retrievablePurchasesSingle: Single<Boolean> = if (onBoardingConfig.isForced) hasRetrievablePurchasesUseCase.execute() else Single.just(false)


    // The purchase flag and the bundle strings feed one combined result, so the outcome waits for
    // both.
    val resourceSingle = Single.zip(retrievablePurchasesSingle, getBundleStringsUseCase.bundleStringsSingle, io.reactivex.rxjava3.functions.BiFunction { hasPurchases, strings -> Pair(hasPurchases, strings) }).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).map(DispatchFunction(
												 this, 12))

    val observer = resourceSingle.onErrorReturn(DispatchingCallback(this, 5)).subscribe(SwitchConsumer(this, 11), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    // The observer joins the same disposables passed to observeToLiveData, so the single call in
    // onCleared reaches both subscriptions.
    disposables.add(observer)
  }

  override fun onCleared() {
    disposables.dispose()
  }

}
