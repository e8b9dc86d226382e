package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import io.reactivex.rxjava3.core.Single

/**
 * Supplies the GlobalVendorList, with its texts in the app language. appLanguageCode is injected
 * under the AppLanguageCode qualifier.
 */
class GetTcfGlobalVendorListUseCase(
    @AppLanguageCode private val appLanguageCode: String,
    private val tcfServer: TcfServer
) : NoParamUseCase<Single<GlobalVendorList>> {

    override fun execute(): Single<GlobalVendorList> =
        // Deferred so the server Singles are created afresh for each subscriber.
        Single.defer {
            if (appLanguageCode == "en") {
                tcfServer.service.fetchVendorList()
            } else {
                // Either request failing fails the result; only the five translated collections
                // replace those of the vendor list.
                Single.zip(
                    tcfServer.service.fetchVendorList(),
                    tcfServer.service.fetchPurposesTranslation(appLanguageCode)
                ) { vendorList, localization ->
                    vendorList.copy(
                        purposes = localization.purposes,
                        specialPurposes = localization.specialPurposes,
                        features = localization.features,
                        specialFeatures = localization.specialFeatures,
                        stacks = localization.stacks
                    )
                }
            }
        }
}
