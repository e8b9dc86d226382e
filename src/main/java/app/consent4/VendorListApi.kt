/*
 * Retrofit service for the vendor list: one call fetches the global list and the other fetches its
 * purposes translation for the given language, each as an Rx Single.
 */
package app.consent4

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorListLocalization
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface VendorListApi {
    @GET("vendor-list")
    fun fetchVendorList(): Single<GlobalVendorList>

    @GET("vendor-list/purposes-translation")
    fun fetchPurposesTranslation(@retrofit2.http.Query("language") language: String): Single<GlobalVendorListLocalization>
}
