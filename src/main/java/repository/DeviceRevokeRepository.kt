package repository

import io.reactivex.rxjava3.core.Completable

/**
 * The devices service of the devices management center: the account's devices and the revoke
 * of one of them. Both fail when the service answers with an error status.
 */
interface DeviceRevokeRepository {
    fun getDevices(): Completable

    fun revokeDevice(deviceId: String): Completable
}
