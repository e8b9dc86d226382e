/*
 * ViewModel exposing resultLiveData, a MutableLiveData that publishes Event-wrapped String results
 * to its observers.
 */
package fr.m6.m6replay.feature.resetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import fr.m6.m6replay.viewmodel.Event as Event2
import tagging.TaggingPlan

class ResetPasswordDelegateViewModel(
        private val taggingPlan: TaggingPlan
) : ViewModel() {

    val resultLiveData = MutableLiveData<Event2<String>>()
}
