package device

import io.reactivex.rxjava3.core.Completable

/**
 * Revokes the devices of the account; the logout revokes the current one first, while the user
 * is still logged in.
 */
interface DeviceRevokeRepository {
    fun revokeCurrentDevice(): Completable
}
