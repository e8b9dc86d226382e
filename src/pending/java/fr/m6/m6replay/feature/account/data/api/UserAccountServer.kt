/*
 * Builds the Retrofit proxy for the account API from the configured base URL, the given OkHttp
 * client and a Moshi converter that recognises the UserExtraData qualifier. The proxy is created
 * once per server instance and exposed as api.
 */
package fr.m6.m6replay.feature.account.data.api

import accountapi.UserAccountApi
import accounturl.UserAccountUrlProvider
import app.util5.CommonUtilsKt
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.account.data.model.UserExtraDataParser
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class UserAccountServer(okHttpClient: OkHttpClient, @CustomerName customerName: String, appManager: DeviceInfo, userAccountUrlProvider: UserAccountUrlProvider) {
	val api: UserAccountApi = Retrofit.Builder().run {
		// Retrofit requires the base URL to end in a slash so that relative endpoint paths resolve
		// under it.
		baseUrl(CommonUtilsKt.withTrailingSlash(userAccountUrlProvider.accountBaseUrl))
		client(okHttpClient)
		addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().run {
			add(UserExtraDataParser.ParserFactory())
			build()
		}))
		// Rx calls are subscribed on the IO scheduler, so callers need not pick one.
		addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
		build()
	}.create(UserAccountApi::class.java)
}
