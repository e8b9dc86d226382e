package fr.m6.m6replay.feature.fields.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest
import destination.TargetDestination
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util5.observeToLiveData
import app.navigation2.NavigationEntryFilter
import app.profile2.ProfileFeatureConfig
import app.session.SessionSource
import app.navigation.model.SectionCodeSource
import app.events.LayoutCallback
import app.navigation3.NavigationEvent
import app.util5.flattenNavigationGroups
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.feature.profiles.data.model.Profile

class ProfileViewModel(
    profileFeatureConfig: ProfileFeatureConfig,
    profileStoreConsumer: SectionCodeSource,
    getProfileListUseCase: GetProfileListUseCase,
    val userManager: SessionSource,
    val getNavigationEntryUseCase: GetNavigationEntryUseCase,
    private val navigationEventUseCase: NavigationEventUseCase,
    private val taggingPlan: LayoutCallback
) : ViewModel() {
    var profileId: String? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * The screen sends the section to show: the navigation it was given, or its section code.
     */
    val sectionSubject: PublishSubject<ContentSource> = PublishSubject.create()

    /**
     * The code of the account section the screen shows, set by the screen before it sends it.
     */
    var sectionCode: String? = null

    private val multiProfileEnabled = profileFeatureConfig.isMultiProfileEnabled

    val navigationEvent = MutableLiveData<Event<NavigationRequest>>()

    // Shared so that every subscriber reuses the same profile list
    val profileList = getProfileListUseCase.execute().cache()

    /**
     * The current profile's name and avatar, for the header: the profile of the navigation context
     * among the account's profiles; an empty state while logged out, nothing before a profile is picked.
     */
    val currentProfileLiveData: LiveData<UserState> = observeToLiveData(
        userManager.navigationEvents().map { it.isConnected }.distinctUntilChanged().switchMap { connected ->
            if (!connected) {
                Observable.just(UserState(null, null))
            } else {
                Observable.combineLatest(profileStoreConsumer.sectionCodeFlow, getProfileListUseCase.execute()) { uid: String, profiles: List<Profile> -> profiles.filter { it.uid == uid } }
                    .flatMapIterable { it }
                    .map { UserState(it.username, it.avatar?.imageUrl?.let { url -> Image.ExternalKey(url) }) }
            }
        },
        compositeDisposable,
        true
    )

    /**
     * True when the signed-in user can switch to another profile: multi-profile is on and the
     * account has more than one profile.
     */
    val userStateLiveData: LiveData<Boolean>
    /**
     * Each new section cancels the lookup still running for the previous one. After an error the
     * stream emits Loading and ends, so later sections are not resolved.
     */
    val contentLiveData: LiveData<ContentState>
    val profileEvents: MutableLiveData<Event<ProfileEvent>>

    init {
        // Logged out or single-profile gives false without loading the profiles.
        // Again at each login and logout, with the profiles of the user signed in.
        userStateLiveData = observeToLiveData(
            userManager.navigationEvents().map { it.isConnected }.distinctUntilChanged().switchMap {
                if (!userManager.isLoggedIn() || !multiProfileEnabled) {
                    Observable.just(false)
                } else {
                    getProfileListUseCase.execute().map { it.size > 1 }
                }
            }
                .distinctUntilChanged(),
            compositeDisposable,
            true
        )

        // Each requested section is resolved into the content to display
        contentLiveData = observeToLiveData(
            sectionSubject
                // The section again at each login and logout, so that its tabs are filtered for
                // the user's state (a signed-out user gets no logout).
                .switchMap { source -> userManager.navigationEvents().map { it.isConnected }.distinctUntilChanged().map { source } }
                .switchMapSingle { source ->
                    // A section code is looked up in the app navigation as an account target.
                    when (source) {
                        // A navigation given to the screen is the app's: its account entry's
                        // groups are the tabs, as for a section code.
                        is ContentSource.Navigation -> Single.just(
                            getNavigationEntryUseCase.findNavigationEntryUseCase
                                .find(source.navigation, Target.App.Account(sectionCode ?: ""))
                                ?.let { entry -> ContentSource.Navigation(entry.label, getNavigationEntryUseCase.navigationUseCase.filterNavigation(entry.groups)) }
                                ?: source
                        )
                        is ContentSource.Section -> getNavigationEntryUseCase
                            .getNavigationEntry(Target.App.Account(source.sectionCode))
                            .map { entry -> ContentSource.Navigation(entry.label, entry.groups) }
                    }
                }
                .map<ContentState> { navigation ->
                    // Every entry of the groups is a tab; the first one opens first.
                    ContentState.Content(
                        navigation.label,
                        null,
                        navigation.navigation.flattenNavigationGroups(),
                        0
                    )
                }
                .onErrorReturn { ContentState.Loading },
            compositeDisposable,
            true
        )
        this.profileEvents = MutableLiveData()
    }

    /**
     * Null while content is Loading or before the first value, so every lookup below treats that
     * as "no entries".
     */
    val currentContent: ContentState.Content?
        get() = contentLiveData.value as? ContentState.Content

    /**
     * Returns the first content entry whose target equals the given one (a null target matches an
     * entry with a null target), or -1 when content is Loading, not loaded yet, or has no entries.
     */
    private fun indexOfTarget(target: Target?): Int {
        val entries = currentContent?.contentEntries ?: return -1
        for (i in entries.indices) {
            val entry = entries[i]
            val cmpTarget = entry.target
            if (cmpTarget == target) {
                return i
            }
        }
        return -1
    }

    private fun indexOfRequest(request: NavigationRequest): Int = when (request) {
        is NavigationRequest.TargetRequest -> {
            indexOfTarget(request.target)
        }
        is NavigationRequest.ContextualTargetRequest -> {
            indexOfTarget(request.target)
        }
        is NavigationRequest.DestinationRequest -> {
            (request.destination as? TargetDestination)?.let { indexOfTarget(it.target) } ?: -1
        }
        is NavigationRequest.EntryRequest -> {
            // Entry requests match by entry id rather than by target.
            currentContent?.contentEntries?.indexOfFirst { e: NavigationEntry -> e.id == request.entry.id } ?: -1
        }
    }

    private fun dispatchRequest(request: NavigationRequest) {
        val index = indexOfRequest(request)
        // A non-negative index means the request matches a loaded content entry, so it switches
        // tabs; anything else, including no loaded content, opens a new screen.
        if (index > -1) {
            postEvent(ProfileEvent.ChangeTab(index))
        } else {
            postEvent(ProfileEvent.OpenInNewScreen(request))
        }
    }

    /**
     * Returns false and posts nothing when no content entry matches, leaving the caller to handle
     * the request.
     */
    fun selectTabIfPresent(request: NavigationRequest): Boolean {
        val index = indexOfRequest(request)
        return if (index > -1) {
            dispatchRequest(request)
            true
        } else false
    }

    /**
     * The return value only says whether the entry is supported; the navigation result arrives
     * later as ReplaceContent. An out-of-range index or missing content returns false without
     * tagging.
     * An entry that shows this page's own content (a signed-in user's My account) is supported too.
     */
    fun openEntry(index: Int, isPop: Boolean): Boolean {
        val entry = currentContent?.contentEntries?.getOrNull(index) ?: return false
        taggingPlan.onNavigationEntry(entry)
        // Set as the entry resolves, which it does at once, on this thread.
        var ownContent = false
        navigationEventUseCase.execute(
            NavigationEventUseCase.EventParams(
                NavigationRequest.EntryRequest(entry), isPop
            )
        ).subscribe { event ->
            // A destination replaces the content; a request of its own opens another screen.
            when (event) {
                is NavigationEvent.NavigateTo -> postEvent(ProfileEvent.ReplaceContent(event.destination))
                is NavigationEvent.NavigateWithRequest -> event.request
                    // A request for this account page itself (a signed-in user's entry locked to
                    // it) has it shown already: opened anew, its first entry would open it again.
                    // Its own content shows instead, without another tab's under it.
                    ?.also {
                        if ((it as? NavigationRequest.TargetRequest)?.target == Target.App.Account(sectionCode ?: "")) {
                            ownContent = true
                            postEvent(ProfileEvent.ShowOwnContent)
                        }
                    }
                    ?.takeIf { (it as? NavigationRequest.TargetRequest)?.target != Target.App.Account(sectionCode ?: "") }
                    ?.let { postEvent(ProfileEvent.OpenInNewScreen(it)) }
            }
        }
            .addTo(compositeDisposable)
        return NavigationEntryFilter.isSupportedEntry(entry) || ownContent
    }

    fun selectEntry(index: Int) {
        // Indexes the toolbar entries, not the content entries; an out-of-range index does
        // nothing.
        val entry = currentContent?.toolbarEntries?.getOrNull(index)
        if (entry != null) {
            taggingPlan.onNavigationEntry(entry)
            navigationEvent.setValue(Event<NavigationRequest>(NavigationRequest.EntryRequest(entry)))
        }
    }

    /**
     * The profiles gate, when the user has profiles to choose from; null otherwise.
     */
    fun goToProfileSelection(): NavigationRequest? =
        if (multiProfileEnabled && userStateLiveData.value == true) {
            NavigationRequest.TargetRequest(Target.Layout("main", "frontspace", "profilesgate"))
        } else {
            null
        }

    private fun postEvent(event: ProfileEvent) {
        // LiveData.setValue must run on the main thread.
        profileEvents.setValue(Event<ProfileEvent>(event))
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    // States
    sealed class ContentSource {
        data class Section(val sectionCode: String) : ContentSource()
        data class Navigation(val label: String?, val navigation: List<NavigationGroup>) :
            ContentSource()
    }

    sealed class ContentState {
        data class Content(
            val title: String?,
            val toolbarEntries: List<NavigationEntry>?,
            val contentEntries: List<NavigationEntry>?,
            val defaultContentIndex: Int
        ) : ContentState()

        object Loading : ContentState()
    }

    // Misc objects
    data class UserState(val username: String?, val image: Image?)

    sealed class Image {
        data class ExternalKey(val key: String) : Image()
        data class Url(val url: String) : Image()
        data class Attr(val resId: Int) : Image()
    }

    sealed class ProfileEvent {
        /**
         * Index into the current content entries.
         */
        data class ChangeTab(val index: Int) : ProfileEvent()
        data class ReplaceContent(val destination: Destination) : ProfileEvent()
        data class OpenInNewScreen(val navigationRequest: NavigationRequest) : ProfileEvent()
        /**
         * The page's own content, as at its opening: no tab's content under the tabs.
         */
        object ShowOwnContent : ProfileEvent()
    }
}
