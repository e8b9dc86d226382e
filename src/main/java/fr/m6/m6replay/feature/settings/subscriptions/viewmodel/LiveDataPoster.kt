/*
 * Posts each state to the LiveData, callable off the main thread, where delivery happens.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import androidx.lifecycle.MutableLiveData

import fr.m6.m6replay.model.State

class LiveDataPoster(private val liveData: MutableLiveData<State<*>>) : (State<*>) -> Unit {
    override fun invoke(t: State<*>) {
        liveData.postValue(t)
    }
}
