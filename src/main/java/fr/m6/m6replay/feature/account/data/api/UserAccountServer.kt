package fr.m6.m6replay.feature.account.data.api

import accountapi.UserAccountApi
import accounturl.UserAccountUrlProvider
import rx.schedulers.a_2
import com.squareup.moshi.Moshi
import d40.f_2
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.account.data.model.UserExtraDataParser
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import util.withTrailingSlash

class UserAccountServer(okHttpClient: OkHttpClient, @CustomerName customerName: String, appManager: DeviceInfo, userAccountUrlProvider: UserAccountUrlProvider) {
	val api: UserAccountApi = Retrofit.Builder().run {
		// Retrofit rejects a base URL that does not end in "/", so the configured value is
		// normalised first.
		baseUrl(userAccountUrlProvider.accountBaseUrl.withTrailingSlash())
		client(okHttpClient)
		addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().run {
			// Registered before Moshi's built-in adapters, so maps tagged @UserExtraData reach
			// this factory first.
			add(UserExtraDataParser.ParserFactory())
			build()
		}))
		addCallAdapterFactory(f_2.b(a_2.c))
		build()
	}.create(UserAccountApi::class.java)
}
