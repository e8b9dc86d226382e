/*
 * Registers the Toothpick bindings for the device management feature, mapping each interface it
 * uses to an implementation. Four interfaces bind directly to classes. DevicesApi is built by a
 * nested Provider, which creates a Retrofit client from configuration. The submit use case bound
 * to FormProgressState needs a DeviceRevokeRepository, which is bound here to
 * DevicesRepositoryImpl.
 */
package com.obnomex.feature.devicesmanagementcenter.mobile.presentation.inject

import devicesapi.DevicesApi
import app.config.ConfigStore
import app.util5.CommonUtilsKt
import com.obnomex.feature.devicesmanagementcenter.data.factory.DefaultRevokeDeviceConfirmationResourceProvider
import com.obnomex.feature.devicesmanagementcenter.data.factory.RevokeDeviceConfirmationFormFactoryImpl
import com.obnomex.feature.devicesmanagementcenter.data.repository.DevicesRepositoryImpl
import com.obnomex.feature.devicesmanagementcenter.domain.usecase.DefaultSubmitRevokeDeviceFormUseCase
import revokedevice.RevokeDeviceConfirmationFormApi
import revokedevice.RevokeDeviceConfirmationTextProvider
import form.validation.FormProgressState
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import repository.DeviceRevokeRepository
import retrofit2.Retrofit
import toothpick.config.Module

class DevicesManagementCenterModule : Module() {
    init {
        // DevicesApi goes through DevicesApiProvider instead of a class binding, because building
        // it needs the configured base URL.
        bind(DevicesApi::class.java).toProvider(DevicesApiProvider::class.java)
        bind(DeviceRevokeRepository::class.java).to(DevicesRepositoryImpl::class.java)
        bind(RevokeDeviceConfirmationFormApi::class.java).to(RevokeDeviceConfirmationFormFactoryImpl::class.java)
        bind(RevokeDeviceConfirmationTextProvider::class.java).to(DefaultRevokeDeviceConfirmationResourceProvider::class.java)
        // Any injection of FormProgressState resolved through this module gets the revoke submit
        // use case.
        bind(FormProgressState::class.java).to(DefaultSubmitRevokeDeviceFormUseCase::class.java)
    }

    class DevicesApiProvider @Inject constructor(
        private val okHttpClient: OkHttpClient,
        private val config: ConfigStore,
    ) : Provider<DevicesApi> {
        /**
         * Builds a new Retrofit instance and DevicesApi proxy each time it is called.
         */
        override fun get(): DevicesApi {
            // Reads the base URL from the "devicesBaseUrl" config key on every get call.
            val baseUrl = config.getString("devicesBaseUrl")
            return Retrofit.Builder()
                .baseUrl(CommonUtilsKt.withTrailingSlash(baseUrl))
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()))
                .build()
                .create(DevicesApi::class.java)
        }
    }
}
