/*
 * Builds the storage disclosures for one storage information URL. An OkHttp download, a status
 * check and a Moshi parse produce the raw disclosures. DisclosureMapper then combines them with
 * the global vendor list from GetTcfGlobalVendorListUseCase, replacing purpose ids with purpose
 * names. All steps run inside one Single.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.tcf.model.data.GVLStorageInformationResponse
import fr.m6.m6replay.feature.tcf.model.data.GlobalVendorList

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.IOException
import java.util.concurrent.Callable

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.buffer
import okio.source

class GetVendorStorageInformationUseCase(
        private val httpClient: OkHttpClient,
        private val getTcfGlobalVendorList: GetTcfGlobalVendorListUseCase)
    : UseCase<String, Single<List<TcfStorageInformation>>> {
    private val moshiAdapter: JsonAdapter<GVLStorageInformationResponse> =
            Moshi.Builder().build().adapter(GVLStorageInformationResponse::class.java)

    // param is the URL of the storage information file
    override fun execute(param: String): Single<List<TcfStorageInformation>> {
        // Both sources are subscribed together, and the result is emitted only when both succeed.
        // A failure in either one fails the whole Single.
        return Single.zip(
                downloadStorageInformationFile(param),
                getTcfGlobalVendorList.execute(),
                DisclosureMapper
        )
    }

    private fun downloadStorageInformationFile(url: String): Single<GVLStorageInformationResponse> {
        // The HTTP call is blocking and runs on whatever thread subscribes, unless a scheduler is
        // applied by the caller.
        return Single.fromCallable(StorageInformationCall(url))
                .doOnSuccess(StorageInformationStatusCheck)
                .map(StorageInformationParser())
    }

    private inner class StorageInformationCall(private val url: String): Callable<Response> {
        override fun call(): Response {
            val request = Request.Builder()
                    .get()
                    .url(url)
                    .build()

            return httpClient.newCall(request).execute()
        }
    }

    private object StorageInformationStatusCheck : Consumer<Response> {
        override fun accept(response: Response) {
            if (!response.isSuccessful) {
                // The response is closed before throwing because the parser never gets to consume
                // it. The IOException then reaches subscribers as an error.
                response.close()
                throw IOException("Failed to get storage information!")
            }
        }
    }

    private inner class StorageInformationParser : Function<Response, GVLStorageInformationResponse> {
        override fun apply(response: Response): GVLStorageInformationResponse? {
            val source = response.body!!.source()
            // The use block closes the buffered source once parsing finishes.
            return source.inputStream().source().buffer().use { moshiAdapter.fromJson(it) }
        }
    }

    private object DisclosureMapper : BiFunction<GVLStorageInformationResponse, GlobalVendorList, List<TcfStorageInformation>> {
        override fun apply(response: GVLStorageInformationResponse, gvl: GlobalVendorList): List<TcfStorageInformation> {
            return response.disclosures.map {
                TcfStorageInformation(
                        identifier = it.identifier,
                        type = it.type,
                        maxAgeSeconds = it.maxAgeSeconds,
                        domain = it.domain,
                        purposes = it.purposes.mapNotNull { id -> gvl.purposes[id.toInt()]?.name })
            }
        }
    }
}
