/*
 * Fills a ModuleBuilder's definitions with Providers for CrashMonitor, LifecycleTracker,
 * EventRouter, FeedbackContext, EventDispatcher and DefaultEventEngine, keyed by class. Each
 * provider resolves its dependencies through Scope.getOrThrow only when first requested.
 * Registration order therefore does not matter, but a missing type such as AppInfo, EventDao,
 * CampaignService, CampaignManager or AppCoroutineScope throws at that first resolution. Resolving
 * DefaultEventEngine pulls in EventRouter, which is built from LifecycleTracker and CrashMonitor,
 * as well as FeedbackContext, EventDispatcher, EventDao and AppCoroutineScope.
 */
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
 * Each Provider keeps the first instance it creates, so a type registered here is built once per
 * Provider object. Assigning the same class key again replaces the earlier Provider in the map.
 */
val CoreModule: ModuleBuilder.() -> Unit =
    {
        definitions[CrashMonitor::class.java] = Provider(CrashMonitorDefinition)

        definitions[LifecycleTracker::class.java] = Provider { LifecycleTracker() }

        definitions[EventRouter::class.java] = Provider { scope ->
            EventRouter(
                appStateChanged = scope.getOrThrow(LifecycleTracker::class.java),
                appCrashed = scope.getOrThrow(CrashMonitor::class.java),
            )
        }

        definitions[FeedbackContext::class.java] = Provider { scope ->
            FeedbackContext(
                appInfo = scope.getOrThrow(AppInfo::class.java),
                defaultEventDao = scope.getOrThrow(EventDao::class.java),
                coroutineScope = scope.getOrThrow(AppCoroutineScope::class.java)
            )
        }

        definitions[EventDispatcher::class.java] = Provider { scope ->
            DefaultEventDispatcher(
                campaignService = scope.getOrThrow(CampaignService::class.java),
                campaignManager = scope.getOrThrow(CampaignManager::class.java),
                coroutineScope = scope.getOrThrow(AppCoroutineScope::class.java),
                defaultEventDao = scope.getOrThrow(EventDao::class.java),
            )
        }

        definitions[DefaultEventEngine::class.java] = Provider { scope ->
            DefaultEventEngine(
                systemEventTracker = scope.getOrThrow(EventRouter::class.java),
                evaluationDataFactory = scope.getOrThrow(FeedbackContext::class.java),
                dao = scope.getOrThrow(EventDao::class.java),
                bannerDispatcher = scope.getOrThrow(EventDispatcher::class.java),
                scope = scope.getOrThrow(AppCoroutineScope::class.java),
            )
        }
    }
