package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer

/**
 * Gives the device-management screen the server it unlinks a single box with.
 */
class UnlinkBoxUseCase(val boxServer: PairingServer)
