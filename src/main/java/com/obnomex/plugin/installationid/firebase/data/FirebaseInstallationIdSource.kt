package com.obnomex.plugin.installationid.firebase.data

import e20.d_2
import firebaseid.FirebaseInstallationIdFunction
import g10.t_2
import installation.InstallationIdSource

@d_2
internal class FirebaseInstallationIdSource : InstallationIdSource {

    /**
     * Emits the Firebase Installation ID.
     */
    override fun fetchInstallationId(): t_2<String> {
        // Every call wraps the same shared FirebaseInstallationIdFunction instance.
        return t_2.h(FirebaseInstallationIdFunction.INSTANCE)
    }
}
