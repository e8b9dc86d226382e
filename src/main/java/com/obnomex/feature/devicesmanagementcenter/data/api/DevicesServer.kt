package com.obnomex.feature.devicesmanagementcenter.data.api

import c40.x_2
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException
import com.obnomex.utils.platform.inject.CustomerName
import com.obnomex.utils.platform.inject.PlatformCode
import devicesapi.DevicesApi
import ze.Json
import ze.JsonClass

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
     * Returns b only when a() is true and b is non-null. Otherwise it throws
     * DevicesApiErrorException built from a.y.
     */
    fun <T : Any> x_2<T>.getBodyOrThrow(): T {
        if (a() && b != null) return b!!
        throw DevicesApiErrorException(a.y)
    }
}
