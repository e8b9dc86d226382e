/*
 * Holds the collaborators that system-event handling needs and forwards a targeting option to the
 * banner dispatcher only when its evaluation outcome is NEXT_TRUE.
 */
package app.eventengine

import app.crash.EventRouter
import dispatch.EventDispatcher
import events.db.EventDao
import app.feedback2.FeedbackContext
import kotlinx.coroutines.CoroutineScope
import modules.EvaluationResult
import targeting.TargetingOptions

class DefaultEventEngine(
    val systemEventTracker: EventRouter,
    val evaluationDataFactory: FeedbackContext,
    val dao: EventDao,
    val bannerDispatcher: EventDispatcher,
    val scope: CoroutineScope
) {

    suspend fun addToQueue(result: EvaluationResult?, targeting: TargetingOptions) {
        // A null result and every other outcome fall through, so the option is not dispatched.
        if (result != null && result == EvaluationResult.NEXT_TRUE) {
            bannerDispatcher.onEventCreated(targeting)
        }
    }
}
