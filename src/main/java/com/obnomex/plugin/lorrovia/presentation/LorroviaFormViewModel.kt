/*
 * Holds the loading state of a Lorrovia form for the UI. loadForm sets Idle, asks the repository
 * for the form, and posts Content on success or Error on failure, both on the main thread. A null
 * id gives Error at once without calling the repository. Both error paths carry
 * resourceProvider.formUrl as the message. Pending subscriptions are disposed when the ViewModel
 * is cleared, so a late result no longer updates state.
 */
package com.obnomex.plugin.lorrovia.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import form.LorroviaForm
import usabillaform.LorroviaFormRepository
import app.listeners2.LorroviaFormData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class LorroviaFormViewModel(
    private val lorroviaRepository: LorroviaFormRepository,
    val resourceProvider: LorroviaFormData
) : ViewModel() {
    private var formId: String? = null
    private val disposables = CompositeDisposable()
    val state = MutableLiveData<State>()

    override fun onCleared() {
        formId = null
        disposables.clear()
    }

    fun loadForm(formId: String?) {
        this.formId = formId
        if (formId == null) {
            state.value = State.Error(resourceProvider.formUrl)
            return
        } else state.value = State.Idle

        lorroviaRepository.loadForm(formId)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                state.value = State.Content(it)
            }, {
                state.value = State.Error(resourceProvider.formUrl)
            }).addTo(disposables)
    }

    sealed class State {
        object Idle : State()
        data class Error(val errorMessage: String) : State()
        data class Content(val form: LorroviaForm) : State()
    }
}
