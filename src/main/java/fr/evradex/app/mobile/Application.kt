/*
 * Sets up the application's Toothpick scope and, once the scope exists, links global registries to
 * instances taken from it. Those are the VMAP ad handler factory, the push token state, the
 * lifecycle callbacks, the JSON bag types, the tagging plans and the video reporter factories. The
 * eStat agent's static state is set up only while EstatAgent.sContext is null. That state is its
 * context, device utilities, a background handler thread, a connectivity receiver and a
 * file-backed queue of hits.
 */
package fr.evradex.app.mobile

import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import ads.AdHandlerFactories
import app.layout.factory.VideoFactoryHolder
import app.layout.factory.VideoFactoryList
import app.push.PushTokenHolder
import base.A3LApplication
import com.obnomex.player.reporter.estat.EstatData
import com.obnomex.player.reporter.estat.LiveEstatReporterFactory
import com.obnomex.player.reporter.estat.ReplayEstatReporterFactory
import com.obnomex.plugin.lorrovia.LorroviaAnalyticsData
import com.obnomex.plugin.lorrovia.LorroviaTaggingPlan
import com.squareup.tape.FileObjectQueue
import com.squareup.tape.SerializedConverter
import common.CommonModule
import core.CoreModule
import fr.m6.m6replay.analytics.airship.AirshipTaggingPlan
import fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan
import fr.m6.m6replay.lifecycle.airship.AirshipActivityLifecycleCallbacks
import fr.m6.m6replay.media.ad.vmap.GenericVmapAdHandlerFactory
import fr.m6.m6replay.media.parser.common.model.VastAdRequestUrlData
import fr.m6.m6replay.media.reporter.ReplayLayoutReporterFactory
import fr.m6.m6replay.push.airship.AirshipPushSolution
import fr.evdevio.estat.library.internal.EstatAgent
import fr.evdevio.estat.library.internal.util.DeviceUtils
import fr.evradex.app.inject.SaltoCommonApplicationModule
import fr.evradex.app.mobile.inject.SaltoApplicationModule
import fr.evradex.app.mobile.inject.TornadoModule
import java.io.File
import java.io.IOException
import layout.json.BagJsonAdapter
import overrides.OverridesModule
import shared.SharedModule
import tagging.TaggingPlanSet
import toothpick.Scope

open class Application : A3LApplication () {

    /**
     * Modules are installed in exactly this order, and the superclass's own configuration runs
     * between CommonModule and TornadoModule. Moving a line changes which modules come before or
     * after the superclass's.
     */
    override fun configureScope(scope: Scope) {
        scope.installModules(CoreModule(6))
        scope.installModules(CoreModule(7))
        scope.installModules(SaltoCommonApplicationModule())
        scope.installModules(SaltoApplicationModule(scope))
        scope.installModules(SharedModule(5))
        scope.installModules(CommonModule(0))
        super.configureScope(scope)
        scope.installModules(TornadoModule())
        scope.installModules(OverridesModule(scope))
    }

    override fun onScopeCreated() {
        super.onScopeCreated()
        // The ad handler factory from the scope is stored under "genericAdEngine", and
        // BagJsonAdapter maps the "adEngine" key to VastAdRequestUrlData.
        val genericAdHandlerFactory = scope.getInstance(GenericVmapAdHandlerFactory::class.java, null)
        AdHandlerFactories.factories.put("genericAdEngine", genericAdHandlerFactory)
        BagJsonAdapter.register("adEngine", VastAdRequestUrlData::class.java)

        val pushManager = PushTokenHolder.Holder.instance
        val pushSolution = scope.getInstance(AirshipPushSolution::class.java, null)
        // Locking the holder makes setting the listener and copying the enabled flag and current
        // token one step for any other code that synchronizes on the same holder. The token is
        // forwarded only when one is already held.
        synchronized(pushManager) {
            pushManager.listener = pushSolution
            if (pushSolution != null) {
                pushSolution.setEnabled(pushManager.enabled)
                val pushToken = pushManager.pushToken
                if (pushToken != null) {
                    pushSolution.setPushToken(pushToken)
                }
            }
        }

        registerActivityLifecycleCallbacks(scope.getInstance(AirshipActivityLifecycleCallbacks::class.java, null))

        // eStat is only set up once
        if (EstatAgent.sContext == null) {
            // DeviceUtils is created only when no shared instance exists yet, and the agent reuses
            // that instance.
            if (DeviceUtils.INSTANCE == null) {
                DeviceUtils.INSTANCE = DeviceUtils(this)
            }
            EstatAgent.deviceUtils = DeviceUtils.INSTANCE
            // Setting sContext is what makes the guard above false on later calls. It is set
            // before the queue is opened, so an IOException below does not make the setup run
            // again.
            EstatAgent.sContext = applicationContext
            // The handler runs the agent's callback on this dedicated "estat" thread. The thread
            // must be started before its looper is read, since HandlerThread returns no looper
            // until it runs.
            val thread = HandlerThread("estat")
            thread.start()
            EstatAgent.sHandler = Handler(thread.looper, EstatAgent.sHandlerCallback)
            EstatAgent.sContext.registerReceiver(
                EstatAgent.mConnectivityBroadcastReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
            try {
                // Stored hits live in the file "estat" under the app's files directory and are
                // written with SerializedConverter.
                EstatAgent.sFileObjectQueue = FileObjectQueue(File(EstatAgent.sContext.filesDir, "estat"), SerializedConverter())
                val lastHit = EstatAgent.peek()
                // The last tagger id is restored from the entry peek returns, or set to 0 when the
                // queue is empty, before queued hits are processed.
                EstatAgent.mLastTaggerId.set(if (lastHit != null) lastHit.mTaggerId else 0)
                EstatAgent.checkAndProcessQueue()
            } catch (e: IOException) {
                // eStat goes on without its stored hits
            }
        }

        // These keys are registered on every call, outside the once-only eStat guard.
        BagJsonAdapter.register("estat", EstatData::class.java)
        BagJsonAdapter.register("lorrovia", LorroviaAnalyticsData::class.java)

        // The three plans are added to the shared TaggingPlanSet in this order.
        TaggingPlanSet.addTaggingPlan(scope.getInstance(LorroviaTaggingPlan::class.java, null))
        TaggingPlanSet.addTaggingPlan(scope.getInstance(AirshipTaggingPlan::class.java, null))
        TaggingPlanSet.addTaggingPlan(scope.getInstance(FacebookAnalyticsTaggingPlan::class.java, null))

        val liveReporterFactories = scope.getInstance(VideoFactoryList::class.java, null)
        // eStat reporting is added to both lists: the live reporter to the VideoFactoryList and
        // the replay reporter to the VideoFactoryHolder.
        liveReporterFactories.add(scope.getInstance(LiveEstatReporterFactory::class.java, null))
        val replayReporterFactories = scope.getInstance(VideoFactoryHolder::class.java, null)
        replayReporterFactories.add(scope.getInstance(ReplayEstatReporterFactory::class.java, null))
        // Each replay reports the layouts' invalidation time as its player attaches, so a page loaded
        // before the play loads again when it starts.
        replayReporterFactories.add(scope.getInstance(ReplayLayoutReporterFactory::class.java, null))
    }

}
