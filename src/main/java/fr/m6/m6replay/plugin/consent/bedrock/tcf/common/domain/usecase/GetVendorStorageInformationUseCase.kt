package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.newrelic.agent.android.instrumentation.Instrumented
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GVLStorageInformationResponse
import functional.Function2
import m30.y_2
import ze.d0_2

/**
 * Maps a String to a list of lists whose GVLStorageInformationResponse entries may be null.
 */
@Instrumented
class GetVendorStorageInformationUseCase(
    httpClient: y_2,
    getTcfGlobalVendorList: GetTcfGlobalVendorListUseCase
) : Function2<String, List<List<GVLStorageInformationResponse?>>> {

    init {
        val builder = d0_2.a_2()
        d0_2(builder).a(GVLStorageInformationResponse::class.java)
    }
}
