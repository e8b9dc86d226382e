/*
 * Exposes the installation id as a Single, and all of the fetching is done by
 * FirebaseInstallationIdFunction.
 */
package com.obnomex.plugin.installationid.firebase.data

import javax.inject.Singleton
import firebaseid.FirebaseInstallationIdFunction
import io.reactivex.rxjava3.core.Single
import installation.InstallationIdSource

@Singleton
internal class FirebaseInstallationIdSource : InstallationIdSource {

    /**
     * Emits the Firebase Installation ID.
     */
    override fun fetchInstallationId(): Single<String> {
        // Single.create runs the function once per subscription, so each subscriber starts its own
        // fetch.
        return Single.create(FirebaseInstallationIdFunction)
    }
}
