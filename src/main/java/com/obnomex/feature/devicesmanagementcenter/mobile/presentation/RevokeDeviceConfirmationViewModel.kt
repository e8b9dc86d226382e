/*
 * Holds the state for the revoke-device confirmation screen: a tagging-plan dependency, plus
 * LiveData that gives observers Target values wrapped in Event.
 */
package com.obnomex.feature.devicesmanagementcenter.mobile.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.viewmodel.Event
import tagging.DevicesRepository

internal class RevokeDeviceConfirmationViewModel(val taggingPlan: DevicesRepository) : ViewModel() {
    val targetEvent = MutableLiveData<Event<Target>>()
}
