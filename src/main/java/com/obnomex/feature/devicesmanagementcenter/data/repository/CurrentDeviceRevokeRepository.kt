package com.obnomex.feature.devicesmanagementcenter.data.repository

import analytics.ConsentAnalytics
import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException
import device.DeviceRevokeRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Revokes this device through the devices service. A device without an id, or one the service
 * does not know (404), has nothing to revoke, so the call completes; any other non-successful
 * response fails with DevicesApiErrorException carrying the HTTP status code.
 */
class CurrentDeviceRevokeRepository(
    private val devicesServer: DevicesServer,
    private val deviceIdProvider: ConsentAnalytics
) : DeviceRevokeRepository {

    override fun revokeCurrentDevice(): Completable = Completable.defer {
        val deviceId = deviceIdProvider.deviceId ?: return@defer Completable.complete()
        devicesServer.devicesApi
            .revokeDevice(devicesServer.customerName, devicesServer.platformCode, DevicesServer.ToRevokeBody(deviceId))
            .flatMapCompletable { response ->
                if (response.isSuccessful || response.code() == 404) Completable.complete()
                else Completable.error(DevicesApiErrorException(response.code()))
            }
    }
}
