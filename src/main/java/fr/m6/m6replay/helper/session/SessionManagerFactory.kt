package fr.m6.m6replay.helper.session

import com.obnomex.utils.platform.inject.PlatformCode
import fr.m6.m6replay.component.config.Config
import heartbeat.HeartbeatApi
import ui.labels.ResultCallback2

/**
 * What the queue items need to open heartbeat sessions; the session ids go to the given store.
 */
class SessionManagerFactory(
    sessionIdConsumer: ResultCallback2,
    config: Config,
    @PlatformCode platformCode: String
) {
    val heartbeatApi = HeartbeatApi(sessionIdConsumer, config, platformCode)
}
