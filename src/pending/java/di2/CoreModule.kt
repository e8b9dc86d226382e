package di2

import app.coroutines.AppCoroutineScope
import app.crash.CrashMonitor
import app.crash.EventRouter
import app.crash.LifecycleTracker
import app.eventengine.DefaultEventEngine
import app.feedback2.FeedbackContext
import campaign.CampaignManager
import campaign.CampaignService
import com.lorrovia.sdk.ixrarex.AppInfo
import dispatch.DefaultEventDispatcher
import dispatch.EventDispatcher
import events.db.EventDao

/**
 * Definitions are resolved lazily at first get, so their order here does not matter. Lookups use
 * the exact class key: EventDispatcher is registered under its interface, while DefaultEventEngine
 * is registered under its concrete class. Dependencies not defined here, such as AppInfo, EventDao
 * and AppCoroutineScope, must come from a module in the same scope or a parent, or getOrThrow
 * throws on first use. Each dependency resolves to one cached instance per provider, so all
 * consumers here share the same EventDao and AppCoroutineScope.
 */
val CoreModule: ModuleBuilder.() -> Unit =
    {
        definitions[CrashMonitor::class.java] = Provider(CrashMonitorDefinition)

        definitions[LifecycleTracker::class.java] = Provider { LifecycleTracker() }

        definitions[EventRouter::class.java] = Provider { scope ->
            EventRouter(
                lifecycleTracker = scope.getOrThrow(LifecycleTracker::class.java),
                crashMonitor = scope.getOrThrow(CrashMonitor::class.java),
            )
        }

        definitions[FeedbackContext::class.java] = Provider { scope ->
            FeedbackContext(
                appInfo = scope.getOrThrow(AppInfo::class.java),
                dao = scope.getOrThrow(EventDao::class.java),
                coroutineScope = scope.getOrThrow(AppCoroutineScope::class.java)
            )
        }

        definitions[EventDispatcher::class.java] = Provider { scope ->
            DefaultEventDispatcher(
                service = scope.getOrThrow(CampaignService::class.java),
                recorder = scope.getOrThrow(CampaignManager::class.java),
                coroutineScope = scope.getOrThrow(AppCoroutineScope::class.java),
                dao = scope.getOrThrow(EventDao::class.java),
            )
        }

        definitions[DefaultEventEngine::class.java] = Provider { scope ->
            DefaultEventEngine(
                eventRouter = scope.getOrThrow(EventRouter::class.java),
                feedbackContext = scope.getOrThrow(FeedbackContext::class.java),
                dao = scope.getOrThrow(EventDao::class.java),
                eventDispatcher = scope.getOrThrow(EventDispatcher::class.java),
                coroutineScope = scope.getOrThrow(AppCoroutineScope::class.java),
            )
        }
    }
