/*
 * Turns consent data from TcfStateManager into LiveData screen state for the TCF privacy layer.
 * Each TcfState the manager emits is mapped to an Action and merged with Actions pushed locally
 * through a subject. Every Action is reduced to a State; the stream starts as Loading and skips
 * consecutive equal States. The init block listens to the manager's save events: a success posts a
 * LeaveFlow navigation event and reports tagging, while a failure feeds an error Action into the
 * same reducer path. Expanded rows live in a local set that is read whenever items are built or
 * rebuilt.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class TcfPrivacyViewModel(
    private val tcfStateManager: TcfStateManager,
    private val resourceManager: TcfPrivacyResourceManager,
    private val tcfTaggingPlan: TcfTaggingPlan
) : ViewModel() {

    /**
     * Holds the save-events subscription and is passed to the state subscription; onCleared
     * disposes it.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject replays nothing, so an Action is reduced only if it is pushed while the
     * state chain is subscribed.
     */
    private val actions = PublishSubject.create<Action>()

    /**
     * The key pairs the id with the concrete class, so a FeatureItem and a SpecialPurposeItem that
     * both have id 1 are tracked separately. Entries are matched against class literals in
     * tcfStateToAction and against item.javaClass in reduce.
     */
    private val expandedItems = mutableSetOf<Pair<Int, Class<out ContentItem.ExpandableItem>>>()

    /**
     * actions must stay declared above this property because property initializers run top to
     * bottom. Below it, mergeWith would receive null. distinctUntilChanged relies on data-class
     * equality, so re-reducing an identical Content list emits nothing new.
     */
    val state: LiveData<State> =
        tcfStateManager.observable
            .map(::tcfStateToAction)
            .mergeWith(actions)
            .map(::reduce)
            .startWith(State.Loading)
            .distinctUntilChanged()
            .subscribeToLiveData(compositeDisposable)

    /**
     * Written only from the events callback, with postValue so it can be set from whatever thread
     * that stream emits on.
     */
    private val _navigateTo = MutableLiveData<Event<NavigationEvent>>()
    val navigateTo: LiveData<Event<NavigationEvent>> = _navigateTo

    /**
     * Sent with every consent-string update report after a successful save; it starts as PARTIAL.
     */
    private var consentMode: TcfTaggingPlan.ConsentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    /**
     * Loading shows progress, Content carries the rows and the save text, and Error carries a
     * message plus optional retry text.
     */
    sealed class State {
        object Loading : State()

        data class Content(
            val contentItemList: List<ContentItem>,
            val saveDescription: String
        ) : State()

        data class Error(
            val message: String,
            val buttonText: String?
        ) : State()
    }

    /**
     * Subclasses split into expandable informational rows, which carry isExpanded, and consentable
     * rows, which carry hasConsent.
     */
    sealed class ContentItem(
        open val id: Int,
        open val title: String,
        open val description: String
    ) {

        /**
         * Section headers default to id -1, so they never need a real identifier.
         */
        data class TitleItem(
            override val title: String,
            override val description: String,
            override val id: Int = -1
        ) : ContentItem(id, title, description)

        sealed class ExpandableItem(
            override val id: Int,
            override val title: String,
            override val description: String,
            open val isExpanded: Boolean
        ) : ContentItem(id, title, description) {

            data class SpecialPurposeItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val isExpanded: Boolean
            ) : ExpandableItem(id, title, description, isExpanded)

            data class FeatureItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val isExpanded: Boolean
            ) : ExpandableItem(id, title, description, isExpanded)
        }

        sealed class ConsentableItem(
            override val id: Int,
            override val title: String,
            override val description: String,
            open val hasConsent: Boolean
        ) : ContentItem(id, title, description) {

            data class ConsentItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val hasConsent: Boolean
            ) : ConsentableItem(id, title, description, hasConsent)

            data class MandatoryPurposeItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val hasConsent: Boolean
            ) : ConsentableItem(id, title, description, hasConsent)

            data class SpecialFeatureItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val hasConsent: Boolean
            ) : ConsentableItem(id, title, description, hasConsent)

            data class StackItem(
                override val id: Int,
                override val title: String,
                override val description: String,
                override val hasConsent: Boolean
            ) : ConsentableItem(id, title, description, hasConsent)
        }
    }

    /**
     * SetLoading and SetExpand are plain classes with identity equality. reduce turns them into
     * States, and only those States are compared for duplicates.
     */
    sealed class Action {
        class SetLoading : Action()
        data class SetContent(
            val contentItemList: List<ContentItem>,
            val saveDescription: String
        ) : Action()

        data class SetError(
            val message: String,
            val buttonText: String?
        ) : Action()

        class SetExpand : Action()
    }

    sealed class NavigationEvent {
        object NavigateToPurposes : NavigationEvent()
        object NavigateToVendors : NavigationEvent()
        object LeaveFlow : NavigationEvent()
    }

    /**
     * The events subscription is kept in compositeDisposable, so it ends with the ViewModel.
     */
    init {
        tcfStateManager.events
            .subscribe({ event ->
                when (event) {
                    is TcfStateManager.Event.Saved -> {
                        _navigateTo.postValue(Event(NavigationEvent.LeaveFlow))
                        // The save report is tagged with the PRIVACY layer, then the
                        // consent-string update is reported with the current consentMode.
                        tcfTaggingPlan.reportTcfSaveConsents(TcfTaggingPlan.Layer.PRIVACY)
                        tcfTaggingPlan.reportTcfUpdateConsentString(consentMode)
                    }
                    // A failed save does not navigate. Its Error state replaces the content until
                    // the manager emits another TcfState.
                    TcfStateManager.Event.FailedToSave -> actions.onNext(
                        Action.SetError(
                            resourceManager.privacyErrorMessage,
                            resourceManager.privacyRetryText
                        )
                    )
                }
            }).keep(compositeDisposable)
    }

    /**
     * Disposing ends both subscriptions, so later manager emissions and pushed Actions no longer
     * reach state.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Builds rows in a fixed order: device consents, mandatory purposes, special features, stacks,
     * special purposes, then features.
     */
    private fun tcfStateToAction(tcfState: TcfState) = when (tcfState) {
        is TcfState.Content -> {
            Action.SetContent(
                mutableListOf<ContentItem>().apply {
                    // A null or empty device-consent list adds neither the GDPR header nor any
                    // rows.
                    tcfState.deviceConsents.takeIf { !it.isNullOrEmpty() }?.let {
                        add(
                            ContentItem.TitleItem(
                                resourceManager.gdprTitle,
                                resourceManager.gdprDescription
                            )
                        )
                        it.forEach {
                            add(
                                ContentItem.ConsentableItem.ConsentItem(
                                    it.type.ordinal,
                                    resourceManager.getTitle(it),
                                    resourceManager.getDescription(it),
                                    it.consent
                                )
                            )
                        }
                    }
                    // The TCF header appears only when mandatory purposes exist. The groups after
                    // it get no header of their own.
                    tcfState.mandatoryPurposes.takeIf { it.isNotEmpty() }?.let {
                        add(
                            ContentItem.TitleItem(
                                resourceManager.tcfTitle,
                                resourceManager.tcfDescription
                            )
                        )
                        it.forEach {
                            add(
                                ContentItem.ConsentableItem.MandatoryPurposeItem(
                                    it.id,
                                    it.name,
                                    it.descriptionLegal,
                                    it.hasConsent
                                )
                            )
                        }
                    }
                    tcfState.specialFeatures.forEach {
                        add(
                            ContentItem.ConsentableItem.SpecialFeatureItem(
                                it.id,
                                it.name,
                                it.descriptionLegal,
                                it.hasConsent
                            )
                        )
                    }
                    tcfState.stacks.forEach {
                        add(
                            ContentItem.ConsentableItem.StackItem(
                                it.id,
                                it.name,
                                it.description,
                                it.hasConsent
                            )
                        )
                    }
                    // Expansion is read from expandedItems at build time, so a fresh TcfState
                    // keeps previously expanded rows open.
                    tcfState.specialPurposes.forEach {
                        add(
                            ContentItem.ExpandableItem.SpecialPurposeItem(
                                it.id,
                                it.name,
                                it.descriptionLegal,
                                expandedItems.contains(it.id to ContentItem.ExpandableItem.SpecialPurposeItem::class.java)
                            )
                        )
                    }
                    tcfState.features.forEach {
                        add(
                            ContentItem.ExpandableItem.FeatureItem(
                                it.id,
                                it.name,
                                it.descriptionLegal,
                                expandedItems.contains(it.id to ContentItem.ExpandableItem.FeatureItem::class.java)
                            )
                        )
                    }
                },
                resourceManager.saveDescription
            )
        }
        is TcfState.Loading -> {
            // A manager Loading state becomes the reducer's Loading state, replacing any shown
            // content.
            Action.SetLoading()
        }
        is TcfState.Error -> {
            Action.SetError(
                resourceManager.privacyErrorMessage,
                resourceManager.privacyRetryText
            )
        }
    }

    /**
     * Pure mapping for three actions. SetExpand instead derives a new State from the current
     * LiveData value.
     */
    private fun reduce(action: Action): State = when (action) {
        is Action.SetLoading -> State.Loading
        is Action.SetContent -> State.Content(action.contentItemList, action.saveDescription)
        is Action.SetError -> State.Error(action.message, action.buttonText)
        is Action.SetExpand -> {
            // Rebuild the expandable items from the current set of expanded ones
            val content = state.value as State.Content
            // The current state must be Content, or the cast throws. Only expandable rows are
            // rebuilt. For example, if expandedItems holds (3, FeatureItem), then FeatureItem 3
            // gets isExpanded true and every other expandable row gets false.
            content.copy(
                contentItemList = content.contentItemList.map { item ->
                    if (item is ContentItem.ExpandableItem) {
                        val isExpanded = expandedItems.contains(item.id to item.javaClass)
                        // The when is exhaustive because ExpandableItem is sealed with exactly
                        // these two subclasses.
                        when (item) {
                            is ContentItem.ExpandableItem.FeatureItem -> item.copy(isExpanded = isExpanded)
                            is ContentItem.ExpandableItem.SpecialPurposeItem -> item.copy(isExpanded = isExpanded)
                        }
                    } else {
                        // Title and consentable rows pass through unchanged, keeping their consent
                        // flags.
                        item
                    }
                },
                saveDescription = resourceManager.saveDescription
            )
        }
    }
}
