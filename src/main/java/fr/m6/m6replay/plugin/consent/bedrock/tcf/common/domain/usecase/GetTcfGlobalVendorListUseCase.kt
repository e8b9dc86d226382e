package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies a GlobalVendorList. appLanguageCode is injected under the AppLanguageCode qualifier.
 */
class GetTcfGlobalVendorListUseCase(
    @AppLanguageCode private val appLanguageCode: String,
    private val tcfServer: TcfServer
) : NoParamUseCase<GlobalVendorList> {

}
