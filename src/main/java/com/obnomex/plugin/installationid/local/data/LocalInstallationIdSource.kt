package com.obnomex.plugin.installationid.local.data

import android.content.Context
import app.callbacks4.SwitchingConsumer
import e20.d_2
import g10.t_2
import installation.InstallationIdSource
import installation.id.DeferredIdTask

@d_2
internal class LocalInstallationIdSource(val context: Context) : InstallationIdSource {

    val storageKey: String = "INSTALLATION"
    /**
     * Starts null. The task and the consumer built in fetchInstallationId receive this instance,
     * so they can reach this field.
     */
    var cachedId: String? = null

    override fun fetchInstallationId(): t_2<String> {
        // The numeric argument selects the behaviour of the shared task and consumer classes.
        return t_2.s(
            DeferredIdTask(this, 0)
        )
            .m(
                SwitchingConsumer(this, 2)
            )
    }
}
