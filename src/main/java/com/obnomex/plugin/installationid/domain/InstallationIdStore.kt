/*
 * Keeps one installation id string in memory. Each write overwrites it, and reads return the
 * literal UNKNOWN until a write happens.
 */
package com.obnomex.plugin.installationid.domain

import installation.InstallationIdReader
import installation.InstallationIdWriter

internal class InstallationIdStore : installation.InstallationIdStore {

    private var installationId: String? = null

    override fun hasInstallationId(): Boolean {
        // Reports whether any write has happened yet.
        return installationId != null
    }

    override fun readInstallationId(): String {
        return installationId ?: "UNKNOWN"
    }

    override fun writeInstallationId(installationId: String) {
        this.installationId = installationId
    }
}
