// Stand-in for the in-app feedback SDK's application coroutine scope: the scope its DI graph hands to
// the event engine and campaign calls. A failed child does not cancel the others.
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
