package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.newrelic.agent.android.instrumentation.Instrumented
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GVLStorageInformationResponse
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.TcfStorageInformation
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import com.squareup.moshi.Moshi

/**
 * Downloads a vendor's storage information file (param is its URL) and names each disclosure's
 * purposes from the global vendor list.
 */
@Instrumented
class GetVendorStorageInformationUseCase(
    private val httpClient: OkHttpClient,
    private val getTcfGlobalVendorList: GetTcfGlobalVendorListUseCase
) : UseCase<String, Single<List<TcfStorageInformation>>> {

    private val moshiAdapter = Moshi.Builder().build().adapter(GVLStorageInformationResponse::class.java)

    override fun execute(param: String): Single<List<TcfStorageInformation>> =
        // Either source failing fails the whole result.
        Single.zip(downloadStorageInformationFile(param), getTcfGlobalVendorList.execute()) { response, gvl ->
            // One entry per disclosure, in the file's order; unknown purpose ids are dropped.
            response.disclosures.map {
                TcfStorageInformation(
                    identifier = it.identifier,
                    type = it.type,
                    maxAgeSeconds = it.maxAgeSeconds,
                    domain = it.domain,
                    purposes = it.purposes.mapNotNull { id -> gvl.purposes[id]?.name }
                )
            }
        }

    /**
     * The blocking HTTP call runs on the subscribing thread. A non-2xx status or a JSON null body
     * becomes an error of the Single.
     */
    private fun downloadStorageInformationFile(url: String): Single<GVLStorageInformationResponse> =
        Single.fromCallable {
            httpClient.newCall(Request.Builder().get().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Failed to get storage information!")
                }
                moshiAdapter.fromJson(response.body!!.source()) ?: throw IOException("Empty storage information")
            }
        }
}
