/*
 * Calls the devices endpoints of DevicesServer with its customer name and platform code, turning
 * each response into a Completable. A response that is not successful is thrown inside map as
 * DevicesApiErrorException with its status code, so RxJava delivers it as the Completable's error
 * rather than as a value.
 */
package com.obnomex.feature.devicesmanagementcenter.data.repository

import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException
import repository.DeviceRevokeRepository

class DevicesRepositoryImpl(
    private val devicesServer: DevicesServer
) : DeviceRevokeRepository {

    override fun getDevices(): io.reactivex.rxjava3.core.Completable {
        // Maps the server response, then completes once the single succeeds
        return (devicesServer.devicesApi
                .getDevices(devicesServer.customerName, devicesServer.platformCode)
                .map { response ->
                    if (!response.isSuccessful) throw DevicesApiErrorException(response.code())
                }).ignoreElement()
    }

    /**
     * A 404 response, for instance, fails this Completable with errorCode 404; the response body
     * is never read.
     */
    override fun revokeDevice(deviceId: String): io.reactivex.rxjava3.core.Completable =
        (devicesServer.devicesApi
                .revokeDevice(
                    devicesServer.customerName,
                    devicesServer.platformCode,
                    DevicesServer.ToRevokeBody(deviceId)
                )
                .map { response ->
                    if (!response.isSuccessful) throw DevicesApiErrorException(response.code())
                }).ignoreElement()
}
