/*
 * A dialog fragment that shows a track chooser bound to the cast media session. onCreate injects
 * the remote config, the label factory and the preferred-tracks manager through Toothpick.
 * onCreateView needs those fields when it binds a TrackSelectionController to the chooser view
 * through a new UIMediaController. onDestroyView disposes that controller and drops the holder, so
 * each created view gets its own controller. Both creation methods report their timing through
 * TraceMachine.
 */
package cast.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.obnomex.utils.toothpick.openFragmentScope
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import app.config3.RemoteConfig
import cast.controls.TrackSelectionController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksLabelFactory
import fr.m6.tornado.player.widget.MobileTrackChooserView
import fr.evradex.app.R
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager

import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

@Instrumented
class TracksChooserDialogFragment : DialogFragment(), TraceFieldInterface {

    /**
     * These are filled by Toothpick.inject in onCreate and must not be read before that call.
     */
    private val config: RemoteConfig by EagerDelegateProvider(RemoteConfig::class.java)
    private val tracksLabelFactory: TracksLabelFactory by EagerDelegateProvider(TracksLabelFactory::class.java)
    private val tracksManager: PreferredTracksManager by EagerDelegateProvider(PreferredTracksManager::class.java)

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    private var viewHolder: ViewHolder? = null

    // No trace is kept here; tracing goes through TraceMachine.
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("TracksChooserDialogFragment")
        // Retries enterMethod until it returns without NoSuchFieldError, and any other exception
        // propagates.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "TracksChooserDialogFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before onCreateView, which reads the injected
        // fields.
        Toothpick.inject(this, openFragmentScope())
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "TracksChooserDialogFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }
        val contentView = inflater.inflate(R.layout.cast_expanded_tracks_chooser_dialog_fragment, parent, false)
        val mediaController = UIMediaController(requireActivity())
        // The holder keeps the media controller so onDestroyView can dispose it.
        viewHolder = ViewHolder(contentView, mediaController).also { holder ->
            mediaController.bindViewToUIController(contentView, TrackSelectionController(holder.trackChooserView, tracksLabelFactory, config, tracksManager, null))
        }
        TraceMachine.exitMethod()
        return contentView
    }

    override fun onDestroyView() {
        // The controller is disposed before the holder is cleared, which releases its bindings to
        // the view being destroyed.
        viewHolder?.controller?.dispose()
        viewHolder = null
        super.onDestroyView()
    }

    private class ViewHolder(contentView: View, val controller: UIMediaController) {
        /**
         * The inflated layout must contain a MobileTrackChooserView with the id
         * trackChooserView_dialog.
         */
        val trackChooserView: MobileTrackChooserView = contentView.findViewById(R.id.trackChooserView_dialog)
    }

    companion object
}
