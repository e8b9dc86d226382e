// Stand-in for the in-app feedback SDK's crash block, which its CrashHandler runs (blocking) on the
// crashing thread before the earlier handler: it emits the { App Crashed } system event through the
// monitor's AppCrashedEmitter.
package app.crash

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class UncaughtExceptionBlock(
    private val monitor: CrashMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppCrashedEmitter(monitor).emit()
    }
}
