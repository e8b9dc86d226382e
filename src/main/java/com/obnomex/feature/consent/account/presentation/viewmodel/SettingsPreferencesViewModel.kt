/*
 * Exposes the get use case as a public property and wraps the update use case: observeConsents
 * puts the given list into an IxviZo and returns the update Completable for the caller to
 * subscribe to.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel

import ixvizo.IxviZo
import androidx.lifecycle.ViewModel
import com.obnomex.feature.consent.account.domain.usecase.GetIxviZoUseCase
import com.obnomex.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import com.obnomex.feature.consent.common.model.ConsentDetails

class SettingsPreferencesViewModel(
    val getIxviZoUseCase: GetIxviZoUseCase,
    private val updateIxviZoUseCase: UpdateIxviZoUseCase,
) : ViewModel() {

    fun observeConsents(consents: List<ConsentDetails>): io.reactivex.rxjava3.core.Completable {
        // observeOn only moves the caller's downstream callbacks to the Android main thread; where
        // the update work itself runs is set by the use case.
        return updateIxviZoUseCase.updateIxviZo(IxviZo(consents)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
