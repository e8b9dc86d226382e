/*
 * Turns the consent state stream into screen state for the TCF privacy screen. Each value from the
 * state manager's store is converted by toAction into a PrivacyAction and merged with actions
 * pushed on actionSubject. Every action is then mapped to a PrivacyUiState and exposed as LiveData
 * whose subscription lives in disposables until onCleared. The nested sealed classes define the
 * states, actions, one-shot effects and the flat list of rows the screen renders.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.viewmodel.Event

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

import app.util5.observeToLiveData

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager
import app.consent5.ConsentContent

class TcfPrivacyViewModel(
    tcfStateManager: TcfStateManager,
    val resourceManager: TcfPrivacyResourceManager,
    private val tcfTaggingPlan: TcfTaggingPlan,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val actionSubject = PublishSubject.create<PrivacyAction>()
    /**
     * Ordered set of purpose keys read by containsPurpose: a LinkedHashSet keeps insertion order
     * and ignores a repeated key, and pairing the id with a Class lets equal ids under different
     * classes count as separate entries.
     */
    private val selectedPurposes = LinkedHashSet<Pair<Int, Class<*>>>()

    /**
     * startWithItem gives observers Loading before the store emits, and distinctUntilChanged then
     * drops a repeat, so a Reset arriving after that first Loading emits nothing because Loading
     * is a single object; Content and Error are data classes, so an identical item list is also
     * dropped.
     */
    val uiState =
        Observable.merge(tcfStateManager.stateStore.map { toAction(it) }, actionSubject)
            .map { action ->
                when (action) {
                    is PrivacyAction.Reset -> PrivacyUiState.Loading
                    is PrivacyAction.Dismiss -> PrivacyUiState.Loading
                    is PrivacyAction.SetContent -> PrivacyUiState.Content(action.contentItemList)
                    is PrivacyAction.SetError -> PrivacyUiState.Error(action.message, action.buttonText)
                }
            }
            .startWithItem(PrivacyUiState.Loading)
            .distinctUntilChanged()
            .observeToLiveData(disposables, true)

    val effects = MutableLiveData<Event<PrivacyEffect>>()

    private var consentMode: TcfTaggingPlan.ConsentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    init {
        // Opening the screen and leaving it without a choice both count as a partial consent.
        val subscription = tcfStateManager.getEvents().subscribe {
            consentMode = TcfTaggingPlan.ConsentMode.PARTIAL
        }
        // Registering the subscription in disposables ties its lifetime to onCleared along with
        // the uiState bridge.
        disposables.add(subscription)
    }

    /**
     * Idle is still loading and Empty means the consent could not be loaded. Content lists the
     * TCF introduction, then the purposes, stacks, special features, special purposes and features.
     */
    private fun toAction(content: ConsentContent): PrivacyAction = when (content) {
        is ConsentContent.Idle -> PrivacyAction.Reset()
        is ConsentContent.Empty ->
            PrivacyAction.SetError(resourceManager.getPrivacyErrorMessage(), resourceManager.getPrivacyRetryText())
        is ConsentContent.Content -> PrivacyAction.SetContent(
            listOf<ContentItem>(ContentItem.TitleItem(resourceManager.getTcfTitle(), resourceManager.getTcfDescription())) +
                content.mandatoryPurposes.map {
                    // Each source list keeps its order, and the sections follow one another after
                    // the title, so content with two mandatory purposes, one legitimate purpose
                    // and nothing else gives four rows: title, two mandatory items, one consent
                    // item.
                    ContentItem.ConsentListItem.MandatoryPurposeItem(it.id, it.name, it.description, it.hasConsent)
                } +
                content.legitimatePurposes.map {
                    ContentItem.ConsentListItem.ConsentItem(it.id, it.name, it.description, it.hasConsent)
                } +
                content.stacks.map {
                    ContentItem.ConsentListItem.StackItem(it.id, it.name, it.description, it.hasConsent)
                } +
                content.specialFeatures.map {
                    ContentItem.ConsentListItem.SpecialFeatureItem(it.id, it.name, it.description, it.hasConsent)
                } +
                content.specialPurposes.map {
                    // Special purposes and features carry no consent flag; they start collapsed
                    // with isExpanded set to false.
                    ContentItem.ExpandableItem.SpecialPurposeItem(it.id, it.name, it.description, false)
                } +
                content.features.map {
                    ContentItem.ExpandableItem.FeatureItem(it.id, it.name, it.description, false)
                }
        )
    }

    /**
     * clear disposes every registered subscription but leaves the container usable, unlike
     * dispose.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Membership needs both the id and the Class to match.
     */
    fun containsPurpose(purpose: Pair<Int, Class<*>>) =
        purpose in selectedPurposes

    sealed class PrivacyUiState {
        object Loading : PrivacyUiState()

        data class Content(val contentItemList: List<ContentItem>) : PrivacyUiState()

        data class Error(
            val message: String,
            val buttonText: String?,
        ) : PrivacyUiState()
    }

    /**
     * Reset and Dismiss are plain classes, so two instances never compare equal; both map to the
     * same Loading state.
     */
    sealed class PrivacyAction {
        class Reset : PrivacyAction()

        class Dismiss : PrivacyAction()

        data class SetContent(val contentItemList: List<ContentItem>) : PrivacyAction()

        data class SetError(
            val message: String,
            val buttonText: String?,
        ) : PrivacyAction()
    }

    sealed class PrivacyEffect {
        object OpenPurposes : PrivacyEffect()
    }

    /**
     * id is open, so callers read each subclass's own id property; TitleItem defaults it to -1 and
     * always hands -1 to this base constructor.
     */
    sealed class ContentItem(open val id: Int) {
        data class TitleItem(
            val title: String,
            val description: String,
            override val id: Int = -1,
        ) : ContentItem(-1)

        /**
         * title and description are plain constructor parameters here and are not stored; the
         * subclasses hold their own copies as properties.
         */
        sealed class ExpandableItem(override val id: Int, title: String, description: String) : ContentItem(id) {
            data class SpecialPurposeItem(
                override val id: Int,
                val title: String,
                val description: String,
                val isExpanded: Boolean,
            ) : ExpandableItem(id, title, description)

            data class FeatureItem(
                override val id: Int,
                val title: String,
                val description: String,
                val isExpanded: Boolean,
            ) : ExpandableItem(id, title, description)
        }

        /**
         * Like ExpandableItem, this base only stores the id; each subclass keeps title,
         * description and its consent flag.
         */
        sealed class ConsentListItem(id: Int, title: String, description: String) : ContentItem(id) {
            data class MandatoryPurposeItem(
                override val id: Int,
                val title: String,
                val description: String,
                val hasConsent: Boolean,
            ) : ConsentListItem(id, title, description)

            data class ConsentItem(
                override val id: Int,
                val title: String,
                val description: String,
                val hasConsent: Boolean,
            ) : ConsentListItem(id, title, description)

            data class StackItem(
                override val id: Int,
                val title: String,
                val description: String,
                val hasConsent: Boolean,
            ) : ConsentListItem(id, title, description)

            data class SpecialFeatureItem(
                override val id: Int,
                val title: String,
                val description: String,
                val hasConsent: Boolean,
            ) : ConsentListItem(id, title, description)
        }
    }
}
