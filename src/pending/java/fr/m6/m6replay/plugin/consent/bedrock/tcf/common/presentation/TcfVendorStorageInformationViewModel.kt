/*
 * Exposes viewState as a MutableLiveData of any type; the use case is only a constructor
 * parameter, while resourceManager is kept as a private property.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetVendorStorageInformationUseCase
import resources.TcfVendorStorageDataSource

internal class TcfVendorStorageInformationViewModel(
    getVendorStorageInformation: GetVendorStorageInformationUseCase,
    private val resourceManager: TcfVendorStorageDataSource,
) : ViewModel() {

    val viewState = MutableLiveData<Any>()

}
