/*
 * Marks a form valid whenever its text is non-null and non-empty, published as observable data.
 */
package fr.m6.m6replay.feature.rating.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FormAppRatingViewModel : ViewModel() {

    val formValid = MutableLiveData<Boolean>()

    fun onTextChanged(text: String?) {
        formValid.value = !text.isNullOrEmpty()
    }
}
