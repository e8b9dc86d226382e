package fr.evradex.app.mobile

import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import ads.AdHandlerFactories
import base.A3LApplication
import com.obnomex.player.reporter.estat.EstatData
import com.obnomex.player.reporter.estat.LiveEstatReporterFactory
import com.obnomex.player.reporter.estat.ReplayEstatReporterFactory
import com.obnomex.plugin.lorrovia.LorroviaAnalyticsData
import com.obnomex.plugin.lorrovia.LorroviaTaggingPlan
import common.CommonModule
import core.CoreModule
import estatenvironment.EstatEnvironment
import estatloader.EstatLoader
import estatsender.EstatSender
import fr.m6.m6replay.analytics.airship.AirshipTaggingPlan
import fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan
import fr.m6.m6replay.lifecycle.airship.AirshipActivityLifecycleCallbacks
import fr.m6.m6replay.media.ad.vmap.GenericVmapAdHandlerFactory
import fr.m6.m6replay.media.parser.common.model.VastAdRequestUrlData
import fr.m6.m6replay.push.airship.AirshipPushSolution
import fr.evradex.app.inject.SaltoCommonApplicationModule
import fr.evradex.app.mobile.inject.SaltoApplicationModule
import fr.evradex.app.mobile.inject.TornadoModule
import java.io.File
import java.io.IOException
import overrides.OverridesModule
import push.PushManager
import queue.FileQueue
import queue.SerializingConverter
import reporting.LiveReporterFactories
import reporting.ReplayReporterFactories
import shared.SharedModule
import tagging.TaggingPlanSet
import toothpick.Scope
import tracking.DataTypeRegistry

class Application : A3LApplication () {

    /**
     * Install order matters. These modules go in before the base class's, and TornadoModule and
     * OverridesModule go in after them.
     */
    override fun configureScope(scope: Scope) {
        scope.installModules(CoreModule(6))
        scope.installModules(CoreModule(7))
        scope.installModules(SaltoCommonApplicationModule())
        scope.installModules(SaltoApplicationModule(scope))
        scope.installModules(SharedModule(5))
        scope.installModules(CommonModule(0))
        // Runs after this app's modules and before TornadoModule and OverridesModule, so those two
        // are added on top of both.
        super.configureScope(scope)
        scope.installModules(TornadoModule())
        scope.installModules(OverridesModule())
    }

    override fun onScopeCreated() {
        // The base class finishes its setup before the scope is read below.
        super.onScopeCreated()
        val genericAdHandlerFactory = scope.getInstance(GenericVmapAdHandlerFactory::class.java, null)
        AdHandlerFactories.factories.put("genericAdEngine", genericAdHandlerFactory)
        DataTypeRegistry.register("adEngine", VastAdRequestUrlData::class.java)

        val pushManager = PushManager.Holder.instance
        val pushSolution = scope.getInstance(AirshipPushSolution::class.java, null)
        // Holding the manager's lock while the solution is attached and set up keeps other code
        // that locks on the manager from seeing a solution without its enabled state or token.
        synchronized(pushManager) {
            pushManager.pushSolution = pushSolution
            if (pushSolution != null) {
                pushSolution.setEnabled(pushManager.isPushEnabled)
                val pushToken = pushManager.pushToken
                // A token that hasn't arrived yet is not passed on.
                if (pushToken != null) {
                    pushSolution.setPushToken(pushToken)
                }
            }
        }

        registerActivityLifecycleCallbacks(scope.getInstance(AirshipActivityLifecycleCallbacks::class.java, null))

        val estatStatus = EstatLoader.status
        // eStat is only set up once
        if (EstatSender.context == null) {
            EstatSender.settings = null
            // Reuses an existing environment and only creates one if none is there.
            if (EstatEnvironment.instance == null) {
                EstatEnvironment.instance = EstatEnvironment(this)
            }
            EstatSender.environment = EstatEnvironment.instance
            EstatSender.context = applicationContext
            val thread = HandlerThread("estat")
            // The thread must be started before its looper is handed to the Handler.
            thread.start()
            EstatSender.handler = Handler(thread.looper, EstatSender.handlerCallback)
            EstatSender.context.registerReceiver(
                EstatSender.connectivityReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
            try {
                // Hits are kept in files under "estat", so they survive a restart.
                EstatSender.hitQueue = FileQueue(File(EstatSender.context.filesDir, "estat"), SerializingConverter())
                val lastHit = EstatSender.lastHit()
                // The counter resumes from the last stored hit, or from 0 when the queue is empty.
                EstatSender.hitCounter.set(if (lastHit != null) lastHit.counter else 0)
                EstatSender.processQueue()
            } catch (e: IOException) {
                // eStat goes on without its stored hits
            }
        }

        DataTypeRegistry.register("estat", EstatData::class.java)
        DataTypeRegistry.register("lorrovia", LorroviaAnalyticsData::class.java)

        TaggingPlanSet.addTaggingPlan(scope.getInstance(LorroviaTaggingPlan::class.java, null))
        TaggingPlanSet.addTaggingPlan(scope.getInstance(AirshipTaggingPlan::class.java, null))
        TaggingPlanSet.addTaggingPlan(scope.getInstance(FacebookAnalyticsTaggingPlan::class.java, null))

        val liveReporterFactories = scope.getInstance(LiveReporterFactories::class.java, null)
        liveReporterFactories.addReporterFactory(scope.getInstance(LiveEstatReporterFactory::class.java, null))
        val replayReporterFactories = scope.getInstance(ReplayReporterFactories::class.java, null)
        replayReporterFactories.addReporterFactory(scope.getInstance(ReplayEstatReporterFactory::class.java, null))
    }

}
