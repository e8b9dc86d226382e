/*
 * Drives a navigation entry list screen: showNavigation turns a target and optional preloaded
 * groups into an effect pushed onto a subject. The state stream maps each effect to a view state,
 * either straight from the given groups or by fetching them through the use case, and flattens the
 * groups into one entry list. A failed fetch becomes an empty state with retry texts instead of
 * ending the stream. The last target is kept so that clearing the model can report completion for
 * the settings target before the subscriptions are disposed.
 */
package fr.m6.m6replay.feature.entry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import app.events.LayoutCallback
import app.events.ShareCallback
import app.navigation4.AlertModel
import app.navigation4.NavigationLabels
import app.util5.observeToLiveData
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase
import io.reactivex.rxjava3.core.Single

class NavigationEntryListViewModel(
    internal val getNavigationEntryUseCase: GetNavigationEntryUseCase,
    val navigationEntryListResourceManager: NavigationLabels,
    val taggingPlan: LayoutCallback,
    private val settingsTaggingPlan: ShareCallback
) : ViewModel() {

    /**
     * Content carries the flattened entries and an optional footer; Empty carries the alert shown
     * when loading fails.
     */
    sealed class ViewState {
        data class Empty(val alertModel: AlertModel) : ViewState()
        data class Content(
            val title: String?,
            val navigation: List<NavigationEntry>,
            val footer: String?,
        ) : ViewState()
    }

    var target: Target.App? = null
    var label: String? = null
    var navigation: List<NavigationGroup>? = null

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * A BehaviorSubject keeps the latest effect, so a subscriber that arrives later still gets the
     * current request.
     */
    private val effects = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Effect>()

    // Turns each effect into a navigation list, falling back to an empty state on error
    val state = effects.switchMapSingle<ViewState> { effect ->
                when (effect) {
                    is Effect.NavigationEffect -> Single.just<Action>(
                        Action.NavigationAction(effect.label, effect.navigation, effect.showFooter)
                    )

                    is Effect.TargetEffect -> getNavigationEntryUseCase.getNavigationEntry(effect.target)
                        .map<Action> { navigation ->
                            Action.NavigationAction(null, navigation.groups, effect.showFooter)
                        }
                }.map<ViewState> { action ->
            when (action) {
                is Action.NavigationAction -> {
                    // Groups are flattened in order: two groups holding 2 and 3 entries give a
                    // list of 5. The footer is the app version only when showFooter is set.
                    ViewState.Content(
                        action.label,
                        action.navigation.flatMap { it.entries },
                        if (action.showFooter) navigationEntryListResourceManager.appVersion else null
                    )
                }
            }
        }.onErrorReturn {
        // onErrorReturn sits on the inner Single, so a failed fetch yields this state while
        // switchMapSingle keeps handling later effects.
        ViewState.Empty(
            AlertModel(
                title = navigationEntryListResourceManager.emptyMessage,
                message = navigationEntryListResourceManager.emptyMessageDescription,
                primaryAction = navigationEntryListResourceManager.retryLabel,
                primaryActionContentDescription = navigationEntryListResourceManager.retryContentDescription
            )
        )
    }
    }.observeToLiveData(disposables, true) as MutableLiveData<ViewState>

    val navigationRequests = MutableLiveData<Event<NavigationRequest>>()

    fun showNavigation(
        target: Target.App,
        label: String?,
        navigation: List<NavigationGroup>?
    ) {
        this.target = target
        this.label = label
        this.navigation = navigation
        // Preloaded groups skip the use case; with null groups the entries are fetched for the
        // target. The footer flag is true only for the settings target.
        effects.onNext(
            navigation?.let {
                Effect.NavigationEffect(label, navigation, target is Target.App.Settings)
            } ?: Effect.TargetEffect(target, target is Target.App.Settings)
        )
    }

    internal sealed class Effect {
        data class NavigationEffect(
            val label: String?,
            val navigation: List<NavigationGroup>,
            val showFooter: Boolean,
        ) : Effect()

        data class TargetEffect(
            val target: Target.App,
            val showFooter: Boolean,
        ) : Effect()
    }

    internal sealed class Action {
        data class NavigationAction(
            val label: String?,
            val navigation: List<NavigationGroup>,
            val showFooter: Boolean
        ) : Action()
    }

    /**
     * Reports share completion only when the last shown target was settings, then disposes the
     * subscriptions collected in disposables.
     */
    override fun onCleared() {
        if (target is Target.App.Settings) {
            settingsTaggingPlan.onShareCompleted()
        }
        disposables.dispose()
    }
}
