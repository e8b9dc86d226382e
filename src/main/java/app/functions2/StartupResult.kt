/*
 * Outcome of a startup step: proceed to a DeviceConsent destination, or done.
 */
package app.functions2

import consent4.DeviceConsent

sealed class StartupResult {
    class Proceed(val destination: DeviceConsent) : StartupResult()
    object Done : StartupResult()
}
