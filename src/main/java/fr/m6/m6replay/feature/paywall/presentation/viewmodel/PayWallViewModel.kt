package fr.m6.m6replay.feature.paywall.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel


import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.component.bundle.domain.usecase.BundleStrings
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.subscription.labels.SubscriptionLabels
import app.util5.observeToLiveData
import app.config3.FeatureFlags
import androidx.lifecycle.LiveData
import app.feature.callbacks.FragmentResult
import fr.m6.m6replay.analytics.feature.PayWallTaggingPlan
import io.reactivex.rxjava3.core.Observable
import paywall.NavigateToLogin
import paywall.NavigateToOffers
import paywall.NavigateToRetrievePurchases
import paywall.PayWallNavigationEvent
import paywall.ShowLogoutConfirmation
import premium4.PremiumFlow
import app.session.SessionSource

class PayWallViewModel(val payWallResourceProvider: SubscriptionLabels,
											 val userManager: SessionSource,
											 val taggingPlan: PayWallTaggingPlan,
											 val onBoardingConfig: FeatureFlags,
											 hasRetrievablePurchasesUseCase: PremiumFlow,
											 getBundleStringsUseCase: GetBundleStringsUseCase) : ViewModel() {

  /**
   * Set when retrieving purchases first needs a login, so the result of the login screen goes on
   * to the retrieval once; see onFragmentResult.
   */
  var isLoaded = false
  private val disposables = CompositeDisposable()
  private val userObservable = userManager.navigationEvents().map { it.isConnected }.startWithItem(userManager.isLoggedIn()).distinctUntilChanged()
  val stateLiveData = MutableLiveData(State.LOADING)
  val paywallState: LiveData<Content>
  val events = MutableLiveData<Event<PayWallNavigationEvent>>()

  init {
    // The purchases use case is called only when onBoardingConfig.isForced; otherwise the flag is
    // fixed to false.
    val retrievablePurchasesSingle: Single<Boolean> = if (onBoardingConfig.isForced) hasRetrievablePurchasesUseCase.execute() else Single.just(false)

    // The claim comes from the bundle strings and the account action from the login state, so
    // the texts follow each login and logout. A failed purchase check hides the retrieve action.
    val resourceSingle = Single.zip(retrievablePurchasesSingle.onErrorReturnItem(false), getBundleStringsUseCase.execute()) { canRetrieve: Boolean, strings: BundleStrings -> canRetrieve to strings }
    paywallState = Observable.combineLatest(userObservable, resourceSingle.toObservable()) { isConnected: Boolean, (canRetrieve, strings): Pair<Boolean, BundleStrings> ->
      Content(
        title = strings.payWallClaimTitle,
        subtitle = strings.payWallClaimSubtitle,
        accountAction = if (isConnected) payWallResourceProvider.message else payWallResourceProvider.confirmLabel,
        canRetrieve = canRetrieve
      )
    }
      .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
      .doOnNext { stateLiveData.value = State.CONTENT }
      .observeToLiveData(disposables, true)
  }

  fun onSubscribeClicked() {
    taggingPlan.reportPayWallSubscribeClick()
    events.value = Event(NavigateToOffers)
  }

  /**
   * Retrieving purchases needs a logged-in user; otherwise the login comes first.
   */
  fun onRetrievePurchasesClicked() {
    taggingPlan.reportPayWallRetrievePurchasesClick()
    if (userManager.isLoggedIn()) {
      events.value = Event(NavigateToRetrievePurchases)
    } else {
      isLoaded = true
      events.value = Event(NavigateToLogin)
    }
  }

  /**
   * The help button has no action of its own here.
   */
  fun onHelpClicked() {
  }

  /**
   * Logged in, the account action logs out after a confirmation; logged out, it opens the login.
   */
  fun onAccountActionClicked() {
    if (userManager.isLoggedIn()) {
      events.value = Event(ShowLogoutConfirmation)
    } else {
      taggingPlan.reportPayWallLoginClick()
      events.value = Event(NavigateToLogin)
    }
  }

  /**
   * A result after the login asked by onRetrievePurchasesClicked goes on to the retrieval, once,
   * and only when the user is now logged in.
   */
  fun onFragmentResult(result: FragmentResult) {
    if (isLoaded) {
      isLoaded = false
      if (userManager.isLoggedIn()) {
        events.value = Event(NavigateToRetrievePurchases)
      }
    }
  }

  override fun onCleared() {
    disposables.dispose()
  }

  data class Content(val title: String?, val subtitle: String?, val accountAction: String?, val canRetrieve: Boolean)

  /**
   * displayedChild is the page animator's child: the page (0) or the loader (1).
   */
  enum class State(val displayedChild: Int) {
    LOADING(1),
    CONTENT(0)
  }
}
