/*
 * Holds an observable FragmentResult, empty until a value is posted.
 */
package fr.m6.m6replay.feature.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feature.callbacks.FragmentResult

class FragmentResultViewModel : ViewModel() {

    val result = MutableLiveData<FragmentResult>()
}
