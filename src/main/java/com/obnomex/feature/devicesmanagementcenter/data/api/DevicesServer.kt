package com.obnomex.feature.devicesmanagementcenter.data.api

import retrofit2.Response
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException
import com.obnomex.utils.platform.inject.CustomerName
import com.obnomex.utils.platform.inject.PlatformCode
import devicesapi.DevicesApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class DevicesServer(
    val devicesApi: DevicesApi,
    @PlatformCode val platformCode: String,
    @CustomerName val customerName: String
) {

    /**
     * Paired with DevicesServer_ToRevokeBodyJsonAdapter. The body serialises as {"deviceId": ...}.
     */
    @JsonClass(generateAdapter = true)
    data class ToRevokeBody(@Json(name = "deviceId") val deviceId: String)

    /**
     * Returns body() only when isSuccessful is true and body() is non-null. Otherwise it throws
     * DevicesApiErrorException built from code().
     */
    fun <T : Any> Response<T>.getBodyOrThrow(): T {
        if (isSuccessful && body() != null) return body()!!
        throw DevicesApiErrorException(code())
    }
}
