package com.obnomex.feature.devicesmanagementcenter.data.repository

import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException
import devices.DeviceRevokeRepository
import o10.k_2

/**
 * Each call throws DevicesApiErrorException with the HTTP status code when the response is not
 * successful.
 */
class DevicesRepositoryImpl(
    private val devicesServer: DevicesServer
) : DeviceRevokeRepository {

    override fun getDevices(): g10.a_2 {
        // Maps the server response, then completes once the single succeeds
        return k_2(
            devicesServer.api
                .getDevices(devicesServer.customer, devicesServer.platform)
                .u { response ->
                    if (!response.isSuccessful) throw DevicesApiErrorException(response.code())
                }
        )
    }

    override fun revokeDevice(deviceId: String): g10.a_2 =
        k_2(
            devicesServer.api
                .revokeDevice(
                    devicesServer.customer,
                    devicesServer.platform,
                    DevicesServer.ToRevokeBody(deviceId)
                )
                .u { response ->
                    if (!response.isSuccessful) throw DevicesApiErrorException(response.code())
                }
        )
}
