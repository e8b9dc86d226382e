/*
 * Fetches the global vendor list as a Single and localizes it for the app's language code. Nothing
 * is requested until a subscription happens. For "en" the list is returned as the server sends it.
 * For any other code, such as "fr", the list and that language's localization are requested
 * together and merged.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.tcf.api.TcfServer
import fr.m6.m6replay.feature.tcf.model.data.GlobalVendorList

import io.reactivex.Single

class GetTcfGlobalVendorListUseCase(
    @AppLanguageCode private val appLanguageCode: String, tcfServer: TcfServer
) : NoParamUseCase<Single<GlobalVendorList>> {
    private val tcfServer: TcfServer = tcfServer

    override fun execute(): Single<GlobalVendorList> {
        // The defer means the API calls are made again on each subscription, not once when execute
        // is called.
        return Single.defer {
            when (appLanguageCode) {
                "en" -> {
                    tcfServer.api.globalVendorList
                }
                else -> {
                    // Other languages get the localized texts merged into the vendor list
                    Single.zip(
                        tcfServer.api.globalVendorList,
                        tcfServer.api.getGlobalVendorListLocalization(appLanguageCode)) {
                            // The purposes, special purposes, features, special features and
                            // stacks come from the localization. Every other field keeps the base
                            // list's value. If either request fails, the Single fails.
                            vendorList, localization ->
                        vendorList.copy(
                            purposes = localization.purposes,
                            specialPurposes = localization.specialPurposes,
                            features = localization.features,
                            specialFeatures = localization.specialFeatures,
                            stacks = localization.stacks)
                    }
                }
            }
        }
    }
}
