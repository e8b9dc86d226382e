/*
 * Drives the interests onboarding screen: it fetches the interest catalogue and the user's
 * followed ids together, groups them into one page per interest type and publishes the result as
 * ViewState through LiveData. The fields types, interests, primaryActionText and selectedIndex
 * hold the current screen. selectPage and updateInterest rebuild a Content from them, adding a
 * StateDelta that names what just changed. Both buttons emit AccountUpdate.Done on events.
 */
package fr.m6.m6replay.feature.interests.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import account.AccountUpdate
import app.authentication.model.AuthenticationStrategy
import app.authentication.model.AuthenticationUserInfoBase
import com.obnomex.feature.account.data.common.repository.UpdateProfileDataUseCase
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.interests.domain.usecase.AddInterestUseCase
import fr.m6.m6replay.feature.interests.domain.usecase.GetInterestsUseCase
import fr.m6.m6replay.feature.interests.domain.usecase.GetSubscribedInterestsUseCase
import fr.m6.m6replay.feature.interests.domain.usecase.RemoveInterestUseCase
import app.account.AccountRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.listeners.InterestUi
import androidx.collection.SparseArrayCompat
import fr.m6.m6replay.feature.interests.resourceManager.InterestsResourceManager
import fr.m6.tornado.molecule.CheckableState as InterestState

class InterestsViewModel(
    private val getInterestsUseCase: GetInterestsUseCase,
    private val getSubscribedInterestsUseCase: GetSubscribedInterestsUseCase,
    val addInterestUseCase: AddInterestUseCase,
    val removeInterestUseCase: RemoveInterestUseCase,
    private val updateProfileDataUseCase: UpdateProfileDataUseCase,
    val authenticationStrategy: AuthenticationStrategy,
    private val resourceManager: InterestsResourceManager,
    private val gigyaManager: AccountRepository,
) : ViewModel() {

    /**
     * Holds the load subscription so onCleared can dispose of it.
     */
    private val compositeDisposable = CompositeDisposable()
    val disposables = SparseArrayCompat<Disposable>()
    /**
     * Page i's interests keyed by interest id; replaced only when a load succeeds, while
     * updateInterest changes its InterestUi entries in place.
     */
    private var interests: List<SparseArrayCompat<InterestUi>> = listOf()
    private var types: List<String> = listOf()
    /**
     * Page currently shown, starting at 0; whether it is 0 decides which primary label is used.
     */
    var selectedIndex: Int = 0
    /**
     * Starts as the skip label because page 0 is shown first.
     */
    private var primaryActionText: String = resourceManager.skip

    /**
     * Tells the observer what changed since the previous Content, so it can update one label or
     * one card instead of the whole screen; NoChange marks a full load.
     */
    internal sealed class StateDelta {
        object NoChange : StateDelta()
        data class UpdatePrimaryActionText(val text: String) : StateDelta()
        data class UpdateInterest(
            val pageIndex: Int,
            val id: Int,
            val state: InterestState,
        ) : StateDelta()
    }

    internal sealed class ViewState {
        object Loading : ViewState()
        object Unauthenticated : ViewState()
        data class Content(
            val types: List<String>,
            val interests: List<SparseArrayCompat<InterestUi>>,
            val primaryActionText: String,
            val stateDelta: StateDelta,
        ) : ViewState()
    }

    internal val state = MutableLiveData<ViewState>()
    internal val events = MutableLiveData<Event2<AccountUpdate>>()

    /**
     * Runs after the property initializers above, so state and primaryActionText already exist
     * when loadInterests writes to them; placed above the declaration of state, loadInterests
     * would find it not yet set.
     */
    init {
        loadInterests()
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        // Disposes of every remaining entry, looked up by key
        for (index in 0 until disposables.size()) {
            disposables.replace(disposables.keyAt(index), null)?.dispose()
        }
    }

    fun loadInterests() {
        // Only user info of this type carries the uid needed for the followed ids; any other
        // value, or none, shows Unauthenticated without sending a request.
        val userInfo = authenticationStrategy.getUserInfo() as? AuthenticationUserInfoBase
        if (userInfo != null) {
            val interestsServer = getInterestsUseCase.server
            val subscribedInterestsServer = getSubscribedInterestsUseCase.server
            // zip waits for both requests; if either fails, the whole stream errors and ends in
            // the onErrorReturn below.
            Single.zip(
                interestsServer.service.getInterests(
                    interestsServer.appId,
                    getInterestsUseCase.rootServiceCode,
                    0,
                    99,
                ),
                subscribedInterestsServer.service.getSubscribedInterestIds(
                    subscribedInterestsServer.appId,
                    userInfo.uid,
                ),
            ) { interestsList, selectedIds ->
                // One page per interest type, sorted by its label (a TreeMap), so types[i] names the
                // page of interests[i]; an interest the user follows starts checked. The first
                // image of the "vignette" role is the card's.
                val grouped = interestsList.groupByTo(java.util.TreeMap()) { it.interestType.label }
                types = grouped.keys.toList()
                interests = grouped.values.map { group ->
                    SparseArrayCompat<InterestUi>(group.size).apply {
                        group.forEach { interest ->
                            put(interest.id, InterestUi(interest.id, interest.title,
                                interest.images.firstOrNull { it.role == "vignette" }?.externalKey,
                                if (interest.id in selectedIds) InterestState.CHECKED else InterestState.UNCHECKED))
                        }
                    }
                }
                // Pairs the state with the page to select, so the subscriber re-selects the
                // current page once content arrives.
                Pair<ViewState, Int>(
                    ViewState.Content(
                        types = types,
                        interests = interests,
                        primaryActionText = primaryActionText,
                        stateDelta = StateDelta.NoChange,
                    ),
                    selectedIndex,
                )
            }
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .startWithItem(ViewState.Loading to 0)
                // When the interests can't be loaded, the page that offers Try again (and Skip)
                .onErrorReturn { ViewState.Unauthenticated to 0 }
                .subscribe { (viewState, selectedPage) ->
                    state.value = viewState
                    selectPage(selectedPage)
                }.let(compositeDisposable::add)
        } else {
            state.value = ViewState.Unauthenticated
        }
    }

    fun selectPage(position: Int) {
        // Negative positions are ignored entirely, leaving selectedIndex unchanged.
        if (position >= 0) {
            if (selectedIndex != position) {
                // The label changes only when crossing page 0: moving from 0 to 1 sets next and
                // emits, 1 to 2 emits nothing, 2 to 0 sets skip again.
                if (selectedIndex == 0 || position == 0) {
                    primaryActionText = if (position == 0) {
                        resourceManager.skip
                    } else {
                        resourceManager.next
                    }
                    state.value = ViewState.Content(
                        types = types,
                        interests = interests,
                        primaryActionText = primaryActionText,
                        stateDelta = StateDelta.UpdatePrimaryActionText(primaryActionText),
                    )
                }
            }
            // Recorded even when nothing was emitted, so the next crossing of page 0 is still
            // detected.
            selectedIndex = position
        }
    }

    /** Both buttons end the interests step; the account flow goes on from there. */
    fun skip() {
        events.value = Event2(AccountUpdate.Done)
    }

    fun onPrimaryActionClicked() = skip()

    fun updateInterest(pageIndex: Int, index: Int, interestState: InterestState) {
        // A page out of range, or an id not on that page, is ignored and nothing is emitted.
        if (pageIndex >= 0 && pageIndex < interests.size) {
            // index is looked up as a key, that is the interest id used in put while loading, not
            // a position within the page.
            interests[pageIndex].get(index, null)?.let { interest ->
                interest.state = interestState
                val newState = ViewState.Content(
                    types = types,
                    interests = interests,
                    primaryActionText = primaryActionText,
                    stateDelta = StateDelta.UpdateInterest(
                        pageIndex, index, state = interestState
                    ),
                )
                state.value = newState
            }
        }
    }
}
