package di2

import app.crash.CrashMonitor

/**
 * Builds the crash monitor, which installs its handler as soon as it is made.
 */
internal val CrashMonitorDefinition: Scope.() -> CrashMonitor = {
    CrashMonitor()
}
