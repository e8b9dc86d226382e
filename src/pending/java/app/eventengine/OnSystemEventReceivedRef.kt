/*
 * Handles each incoming system event off the caller's thread. It stores the event, reloads every
 * targeting option and runs each option's modules against the event. The last module result goes
 * to DefaultEventEngine.addToQueue, so only a NEXT_TRUE outcome reaches the banner dispatcher. For
 * an app-launch event, the dispatcher's events are refreshed before evaluation, and display is
 * triggered after all options are processed. All collaborators come from the wrapped engine.
 */
package app.eventengine

import com.lorrovia.sdk.ixrarex.LorroviaInternal
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.SystemEvent
import evaluation.ModuleEvent1
import evaluation.ModuleEvent10
import evaluation.ModuleEvent2
import evaluation.ModuleEvent3
import evaluation.ModuleEvent4
import evaluation.ModuleEvent5
import evaluation.ModuleEvent6
import evaluation.ModuleEvent7
import evaluation.ModuleEvent8
import evaluation.ModuleEvent9
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import modules.EvaluationResult

class OnSystemEventReceivedRef(private val receiver: DefaultEventEngine) : Function1<SystemEventData, Unit> {

    override fun invoke(data: SystemEventData) {
        // Runs in the engine's scope on the IO dispatcher, so invoke returns at once and the
        // database work runs in the background.
        receiver.scope.launch(Dispatchers.IO) {

            val systemEvent: SystemEvent =
                if (data.params.containsKey("systemEvent") && data.params["systemEvent"] is SystemEvent) data.params["systemEvent"] as SystemEvent
                else Any() as SystemEvent

            if (systemEvent == SystemEvent.APP_LAUNCH) {
                receiver.bannerDispatcher.refreshEvents()
            }

            // Awaiting the insert's first emission makes the reload below run after the event has
            // been written.
            receiver.dao.insert(data).first()
            val targetingOptions = receiver.dao.loadAll().first()
            targetingOptions.forEach { targetingOption ->
                var lastResult: EvaluationResult? = null
                name@ for (module in targetingOption.modules) {
                    // Each targeting option reaching this loop must carry an id; a null id throws
                    // at its first module.
                    val id = targetingOption.id!!
                    // Module kinds are chosen by enum ordinal 1 to 10; ordinal 0, or any other
                    // value, has no evaluator.
                    val evaluable = when (module.type.ordinal) {
                        1 -> ModuleEvent1(id, data, receiver.evaluationDataFactory.defaultEventDao)
                        2 -> ModuleEvent2(id, data, receiver.evaluationDataFactory.appInfo)
                        3 -> ModuleEvent3(id, data)
                        4 -> ModuleEvent4(id, data, receiver.evaluationDataFactory.defaultEventDao, receiver.evaluationDataFactory.coroutineScope)
                        5 -> ModuleEvent5(id, data)
                        6 -> ModuleEvent6(id, data, receiver.evaluationDataFactory.defaultEventDao, receiver.evaluationDataFactory.coroutineScope)
                        7 -> ModuleEvent7(id, data, receiver.evaluationDataFactory.defaultEventDao, receiver.evaluationDataFactory.coroutineScope)
                        8 -> ModuleEvent8(id, data)
                        9 -> ModuleEvent9(id, data, receiver.evaluationDataFactory.defaultEventDao, receiver.evaluationDataFactory.coroutineScope)
                        10 -> ModuleEvent10(id, data, LorroviaInternal.getSessionTracker(LorroviaInternal.component))
                        else -> null
                    }
                    // An unmapped module clears lastResult, so a NEXT_TRUE from an earlier module
                    // is dropped unless a later mapped module sets it again.
                    if (evaluable == null) {
                        lastResult = null
                        continue@name
                    }

                    val module1 = module.execute(evaluable)

                    lastResult = module1
                    // FAST_FAIL skips the option's remaining modules; results NEXT_TRUE then
                    // FAST_FAIL leave FAST_FAIL, so nothing is queued, whereas NEXT_TRUE then
                    // NEXT_TRUE queues the option.
                    if (module1 == EvaluationResult.FAST_FAIL) {
                        break@name
                    }
                }
                receiver.addToQueue(lastResult, targetingOption)
            }

            // Display is triggered only after every targeting option has been evaluated and passed
            // to addToQueue.
            if (systemEvent == SystemEvent.APP_LAUNCH) receiver.bannerDispatcher.onEventDisplay()
        }
    }
}
