/*
 * Holds navigation requests wrapped in Event. state exposes the same MutableLiveData, so anyone
 * holding it can also post requests.
 */
package com.obnomex.feature.form.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import app.dispatch7.FormNavigationRequest

class FormSharedViewModel : ViewModel() {

    private val mutableState = MutableLiveData<Event<FormNavigationRequest>>()
    val state: MutableLiveData<Event<FormNavigationRequest>> = mutableState

}
