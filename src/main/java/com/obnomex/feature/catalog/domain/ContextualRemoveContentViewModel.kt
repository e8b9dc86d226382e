package com.obnomex.feature.catalog.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.obnomex.component.layout.model.Item
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util5.observeToLiveData
import app.layout.click.BlockItemClick
import app.authentication.model.AuthenticationUserInfoBase

class ContextualRemoveContentViewModel(
    val removeFromContinuousWatchingUseCase : RemoveFromContinuousWatchingUseCase
) : ViewModel() {
    val actions = PublishSubject.create<RemovedItem>()
    private val disposables = CompositeDisposable()

    val state : MutableLiveData<State>

    init {
        // Only the item's contentId is sent, together with the server's platform code and the
        // signed-in user's uid. The blockId and item are not part of the request.
        val removeItem = { removedItem: RemovedItem ->
            val server = removeFromContinuousWatchingUseCase.server
            val uid = (removeFromContinuousWatchingUseCase.authenticationStrategy.getUserInfo() as? AuthenticationUserInfoBase)?.uid.orEmpty()
            server.service.removeContent(server.platformCode, uid, removedItem.contentId)
                // Once removed, the item leaves the blocks of the layout pages that show it.
                .doOnComplete { removeFromContinuousWatchingUseCase.layoutSideEffectSupplier.emit(BlockItemClick(removedItem.blockId, removedItem.item)) }
                .map<Any> { it }
                .onErrorReturn { State.Error(it) }
        }
        // Removed items are concat-mapped to their removal, with a prefetch of 2
        val removals: Observable<Any> = actions.concatMap(removeItem, 2)
        // A failed removal maps to State.Error, every other outcome to State.Empty. Subscriptions
        // are held in disposables until onCleared.
        state = removals.map<State> { it as? State.Error ?: State.Empty }.onErrorReturn { State.Empty }
            .startWithItem(State.Loading)
            .observeToLiveData(disposables, true)
    }

    /**
     * Releases the removal subscriptions created in init.
     */
    override fun onCleared() {
        disposables.clear()
    }

    data class RemovedItem(
        val blockId : String,
        val item: Item,
        val contentId: String,

    )

    sealed class State {
        data class Error(val t : Throwable) : State()
        object Loading: State()
        object Empty : State()
    }
}
