package fr.m6.m6replay.feature.logout.domain.usecase

import device.DeviceRevokeRepository
import offline.OfflineDownloadStatusStore
import f10.b_2
import fr.m6.m6replay.feature.logout.domain.LogoutUserRepository
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase
import g10.a_2
import account.session.CompletableSupplier

/**
 * Order matters: device revoke, local video deletion and download status updates all run before
 * the session logout, while the user is still logged in.
 */
class MobileLogoutUserUseCase(
    private val logoutUserRepository: LogoutUserRepository,
    private val deleteLocalVideosUseCase: DeleteLocalVideosUseCase,
    private val usersDownloadStatusUpdater: OfflineDownloadStatusStore,
    private val devicesRepository: DeviceRevokeRepository
) : CompletableSupplier {

    // Each step starts once the previous one has completed.
    override fun invoke(): a_2 = devicesRepository.revokeCurrentDevice()
        .g(
            a_2.l(deleteLocalVideosUseCase::execute)
                .y(b_2.a())
        )
        .g(usersDownloadStatusUpdater.observeStatuses())
        .g(logoutUserRepository.userManager.logout())
}
