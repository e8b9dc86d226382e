/*
 * Builds the state of the TCF purposes screen from the consent store. The init block keeps only
 * Content states from the store, turns each into a SetPurposes action, merges them with
 * actionSubject and folds them with scan into a PurposesUiState. That state is published as
 * LiveData tied to disposables. Selection lives in selectedPurposes and is read through
 * isPurposeSelected, both when the list is built and by createPurposeItem.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.viewmodel.Event

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.model.PurposeType

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import consent.ui.PurposeItemUiModel
import items.PurposeListItem

import app.util5.observeToLiveData

import app.consent5.ConsentContent
import app.consent5.Purpose

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPurposesResourceManager

class TcfPurposesViewModel(
    private val resourceManager: TcfPurposesResourceManager,
    tcfStateManager: TcfStateManager,
    private val tcfTaggingPlan: TcfTaggingPlan,
) : ViewModel() {
    /**
     * Holds the state pipeline and the event subscription; onCleared clears it.
     */
    private var disposables = CompositeDisposable()
    private val actionSubject = PublishSubject.create<PurposesAction>()
    /**
     * A list, not a set, so duplicate keys are possible and lookups scan it linearly; a key
     * matches only on both id and PurposeType.
     */
    private val selectedPurposes = ArrayList<Pair<Int, PurposeType>>()

    init {
        // scan emits its Loading seed first, so observers start in Loading; currentState is never
        // read, so each action replaces the state outright rather than updating it.
        Observable.merge(
            tcfStateManager.stateStore.ofType(ConsentContent.Content::class.java).map { state ->
                PurposesAction.SetPurposes(
                    mandatoryPurposes = state.mandatoryPurposes,
                    legitimateInterestPurposes = state.legitimatePurposes,
                )
            }, actionSubject
        ).scan(PurposesUiState.Loading as PurposesUiState) { currentState, action ->
            when (action) {
                is PurposesAction.Reset -> PurposesUiState.Loading
                is PurposesAction.SetPurposes -> PurposesUiState.ContentItem(
                    title = resourceManager.getTitle(),
                    description = resourceManager.getMessage(),
                    acceptAllText = resourceManager.getAcceptAllText(),
                    rejectAllText = resourceManager.getRejectAllText(),
                    saveText = resourceManager.getSaveText(),
                    content = buildList {
                        // Each section and its header appear only when it has purposes; for
                        // example, no mandatory purposes and two legitimate ones give the
                        // legitimate header followed by two PurposeItem rows.
                        if (action.mandatoryPurposes.isNotEmpty()) {
                            add(PurposeListItem.TitleItem(resourceManager.getConsentTitle()))
                            addAll(action.mandatoryPurposes.map {
                                PurposeListItem.MandatoryPurposeItem(
                                    it.id,
                                    it.name,
                                    it.description,
                                )
                            })
                        }
                        if (action.legitimateInterestPurposes.isNotEmpty()) {
                            add(PurposeListItem.TitleItem(resourceManager.getLegitimateTitle()))
                            // isSelected is captured when the list is built, so a later selection
                            // change shows only after the next SetPurposes.
                            addAll(action.legitimateInterestPurposes.map { purpose ->
                                PurposeListItem.PurposeItem(
                                    id = purpose.id,
                                    title = purpose.name,
                                    description = purpose.description,
                                    isSelected = isPurposeSelected(purpose),
                                )
                            })
                        }
                    })

                is PurposesAction.SetError -> PurposesUiState.Error(action.message, action.buttonText)
                is PurposesAction.Close -> PurposesUiState.Loading
            }
        }.distinctUntilChanged().observeToLiveData(disposables, true)
    }

    private val effects = MutableLiveData<Event<PurposesEffect>>()

    private var consentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    init {
        // Each event from the state manager resets consentMode to PARTIAL, and addTo places the
        // subscription in disposables.
        tcfStateManager.events.subscribe { consentMode = TcfTaggingPlan.ConsentMode.PARTIAL }.addTo(disposables)
    }

    /**
     * any already returns false on an empty list, so the isNotEmpty check only short-circuits; a
     * purpose with id 3 and a different type does not match a stored (3, type) pair.
     */
    fun isPurposeSelected(purpose: Purpose): Boolean {
        return selectedPurposes.isNotEmpty() && selectedPurposes.any { (id, purposeType) ->
            id == purpose.id && purposeType == purpose.type
        }
    }

    /**
     * Passes the legitimate and consent section titles in that order, with the current selection.
     */
    fun createPurposeItem(purpose: Purpose) =
        PurposeItemUiModel(
            purpose,
            resourceManager.getLegitimateTitle(),
            resourceManager.getConsentTitle(),
            isPurposeSelected(purpose),
        )

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Loading is a single object while ContentItem and Error are data classes, so
     * distinctUntilChanged compares them by value.
     */
    sealed class PurposesUiState {
        object Loading : PurposesUiState()

        data class ContentItem(
            val title: String,
            val description: String,
            val acceptAllText: String,
            val rejectAllText: String,
            val saveText: String,
            val content: List<PurposeListItem>,
        ) : PurposesUiState()

        data class Error(
            val message: String,
            val buttonText: String?,
        ) : PurposesUiState()
    }

    sealed class PurposesAction {
        class Reset : PurposesAction()

        class Close : PurposesAction()

        /**
         * SetPurposes and SetError are plain classes compared by identity, but the states built
         * from them are compared by value.
         */
        class SetPurposes(
            val mandatoryPurposes: List<Purpose>,
            val legitimateInterestPurposes: List<Purpose>,
        ) : PurposesAction()

        class SetError(
            val message: String,
            val buttonText: String?,
        ) : PurposesAction()
    }

    sealed class PurposesEffect {
        object OpenPrivacy : PurposesEffect()
    }
}
