/*
 * Loads the settings items once, when the view model is built, by running the use case on the io
 * scheduler and exposing the results as LiveData. The subscription sits in a CompositeDisposable
 * that onCleared disposes.
 */
package fr.m6.m6replay.feature.settings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan
import fr.m6.m6replay.feature.settings.model.SettingsListItem
import fr.m6.m6replay.feature.settings.usecase.GetSettingsListItemsUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class SettingsListViewModel(
    getSettingsListItemsUseCase: GetSettingsListItemsUseCase,
    val taggingPlan: SettingsTaggingPlan
) : ViewModel() {

    private val disposable = CompositeDisposable()
    val itemsList: LiveData<List<SettingsListItem>>

    init {
        val data = MutableLiveData<List<SettingsListItem>>()
        disposable.add(
            getSettingsListItemsUseCase
                .execute()
                .subscribeOn(Schedulers.io())
                .subscribe({ data.postValue(it) }, Functions.ON_ERROR_MISSING)
        )
        itemsList = data
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

}
