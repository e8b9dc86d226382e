package overrides

import app.encoding.Encoder
import app.functions2.StartupRouter
import app.functions2.StartupSource
import com.obnomex.feature.consent.device.utils.AndroidBase64Encoder
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.BedrockGdprDeviceConsentStateProvider
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.BedrockGdprFlow
import toothpick.config.Module

/**
 * The device consent plugin of this app: the Bedrock GDPR flow. SplashActivity,
 * DeviceConsentEntryActivity and MainActivity route through the StartupRouter, and the splash's
 * DeviceConsentTask reads the consent state from the StartupSource; the TC string it writes is
 * encoded with the Android Base64 encoder. Installed last, so it only adds what no earlier module
 * bound.
 */
class OverridesModule : Module() {

    init {
        bind(StartupRouter::class.java).to(BedrockGdprFlow::class.java)
        bind(StartupSource::class.java).to(BedrockGdprDeviceConsentStateProvider::class.java).singleton()
        bind(Encoder::class.java).toInstance(AndroidBase64Encoder())
    }
}
