/*
 * Builds the installation id Single from DeferredIdTask, which fromCallable runs lazily on
 * subscription. Each emitted id is then handed to a SwitchingConsumer. Both receive this instance,
 * so its public context, storageKey and cachedId are open to them.
 */
package com.obnomex.plugin.installationid.local.data

import android.content.Context
import app.callbacks4.SwitchingConsumer
import javax.inject.Singleton
import io.reactivex.rxjava3.core.Single
import installation.InstallationIdSource
import installation.id.DeferredIdTask

@Singleton
internal class LocalInstallationIdSource(val context: Context) : InstallationIdSource {

    val storageKey: String = "INSTALLATION"
    var cachedId: String? = null

    override fun fetchInstallationId(): Single<String> {
        // The numeric argument selects the behaviour of the shared task and consumer classes.
        return Single.fromCallable(
            DeferredIdTask(this, 0)
        )
            .cast(String::class.java)
            .doOnSuccess(
                SwitchingConsumer(this, 2)
            )
    }
}
