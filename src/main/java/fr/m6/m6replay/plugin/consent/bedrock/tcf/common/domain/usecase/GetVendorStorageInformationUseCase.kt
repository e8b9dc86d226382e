package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.newrelic.agent.android.instrumentation.Instrumented
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GVLStorageInformationResponse
import fr.m6.m6replay.common.usecase.UseCase
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi

/**
 * Maps a String to a list of lists whose GVLStorageInformationResponse entries may be null.
 */
@Instrumented
class GetVendorStorageInformationUseCase(
    httpClient: OkHttpClient,
    getTcfGlobalVendorList: GetTcfGlobalVendorListUseCase
) : UseCase<String, List<List<GVLStorageInformationResponse?>>> {

    init {
        val builder = Moshi.Builder()
        builder.build().adapter(GVLStorageInformationResponse::class.java)
    }
}
