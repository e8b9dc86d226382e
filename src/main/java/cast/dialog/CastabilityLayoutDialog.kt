/*
 * Fetches the layout of one entity to decide how it can be cast, using the section, entity type
 * and id passed as arguments. The Factory packs these into the fragment's arguments and onCreate
 * reads them back. onViewCreated then hooks the view model's dialog action and loading streams to
 * two observers and starts the layout request. The view model maps the result, which is then cast
 * to VideoItem and delivered on the main thread to CastabilityLayoutCallback.
 */
package cast.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.cast6.CastabilityLayoutCallback
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityLayoutViewModel
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialog
import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import app.callback3.SwitchingFunction
import layout.LayoutApi
import app.callbacks4.MappingFunction
import app.cast.LiveDataObserver
import com.obnomex.component.layout.model.VideoItem
import app.listeners2.StateObserver

class CastabilityLayoutDialog : CastDialog() {
    private val viewModel: CastabilityLayoutViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    private lateinit var section: String
    private lateinit var entityType: String
    private lateinit var entityId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each key must be present, since !! throws on a missing one; the Factory always sets all
        // three.
        if (arguments != null) {
            section = requireArguments().getString(ARG_SECTION)!!
            entityType = requireArguments().getString(ARG_TYPE)!!
            entityId = requireArguments().getString(ARG_ID)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.dialogActionEvent.observe(viewLifecycleOwner, stateObserver)
        viewModel.loading.observe(viewLifecycleOwner, errorObserver)
        // Local copies give the request chain fixed values to capture instead of reading the
        // fragment's properties later.
        val viewModel = viewModel
        val section = section
        val entityType = entityType
        val entityId = entityId
        // Loads the layout of the entity, failing right away when there is no connectivity
        val layoutServer = viewModel.layoutUseCase.server
        (if (layoutServer.connectivityChecker.isGranted()) {
            (layoutServer.service as LayoutApi).getLayout(
                layoutServer.customerName,
                layoutServer.appId,
                section,
                layoutServer.capacityToken,
                entityType,
                entityId,
                2
            ).map(SwitchingFunction(layoutServer, 6))
        } else {
            // This error goes straight down the same chain, skipping both maps and the cast, to
            // the subscriber.
            io.reactivex.rxjava3.core.Single.error(NoConnectivityException())
        }).map(MappingFunction(viewModel, 3)).cast(VideoItem::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CastabilityLayoutCallback(viewModel, section, entityType, entityId))
    }

    private val stateObserver = LiveDataObserver(this, 1)

    private val errorObserver = StateObserver(this, 1)

    companion object {
        private const val ARG_SECTION = "ARG_SECTION"
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_ID = "ARG_ID"


        // @JvmField exposes the factory to Java callers as a plain static field.
        @JvmField
        val FACTORY: Factory = Factory()
    }

    class Factory {
        /**
         * Builds a fresh dialog whose arguments carry the three values under the keys that
         * onCreate reads.
         */
        fun newInstance(section: String, entityType: String, entityId: String): CastabilityLayoutDialog {
            val args: Bundle = Bundle()
            args.putString(ARG_SECTION, section)
            args.putString(ARG_TYPE, entityType)
            args.putString(ARG_ID, entityId)

            val fragment: CastabilityLayoutDialog = CastabilityLayoutDialog()
            fragment.setArguments(args)
            return fragment
        }
    }
}
