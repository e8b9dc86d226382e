/*
 * Holds a single LiveData through which an email change is signalled as a one-shot event.
 */
package fr.m6.m6replay.feature.accountinformation.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event

class ChangeEmailViewModel : ViewModel() {
    val emailChangeEvent = MutableLiveData<Event<Unit>>()
}
