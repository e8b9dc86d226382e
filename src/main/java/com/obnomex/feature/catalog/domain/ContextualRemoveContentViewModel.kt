package com.obnomex.feature.catalog.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2
import com.obnomex.component.layout.model.Item
import d20.c_2
import g10.m_2
import h10.b_2
import collections.g_2
import s10.f_2
import s10.i0_2
import s10.k0_2
import s10.p
import util.toLiveData

class ContextualRemoveContentViewModel(
    private val removeFromContinuousWatchingUseCase : RemoveFromContinuousWatchingUseCase
) : ViewModel() {
    val actions = c_2<RemovedItem>()
    private val disposables = b_2()

    val state : t_2<State>

    init {
        // Only the item's contentId is sent, together with the server's platform code and customer
        // name. The blockId and item are not part of the request.
        val removeItem = { removedItem: RemovedItem ->
            val server = removeFromContinuousWatchingUseCase.server
            server.service.removeContent(server.platformCode, server.customerName, removedItem.contentId)
        }
        // Removed items are concat-mapped to their removal, with a prefetch of 2
        k10.b_2.a(2, "bufferSize")
        // When actions is a g_2, its current value is read once. A null value yields p.u instead
        // of a removal call.
        val removals: m_2<Any> = if ((actions as Any) is g_2<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = ((actions as Any) as g_2<RemovedItem>).get()
            if (value == null) p.u else k0_2.b_2(value, removeItem)
        } else {
            f_2(actions, removeItem, 2, 1)
        }
        // Every removal outcome maps to State.Empty. Subscriptions are held in disposables until
        // onCleared.
        state = i0_2<Any, State>(removals) { State.Empty }
            .B(State.Loading)
            .toLiveData(disposables, true)
    }

    /**
     * Releases the removal subscriptions created in init.
     */
    override fun onCleared() {
        disposables.e()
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
