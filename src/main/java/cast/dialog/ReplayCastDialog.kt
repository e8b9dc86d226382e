/*
 * Cast dialog for one replay media, identified by a required id and optionally carrying the media
 * itself. Once the view exists, it runs cast preparation and media loading in parallel, joins them
 * and delivers the media on the main thread to ReplayMediaObserver. That observer then chains to
 * CastabilityErrorObserver. mediaId and viewModel are internal because both observers read them.
 */
package cast.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityViewModel
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialog
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import io.reactivex.rxjava3.core.Single

class ReplayCastDialog : CastDialog() {
    private var media: Media? = null
    internal lateinit var mediaId: String
    internal val viewModel: CastabilityViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    companion object {
        private const val ARG_MEDIA = "ARG_MEDIA"
        private const val ARG_MEDIA_ID = "ARG_MEDIA_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arguments ->
            media = arguments.getParcelable(ARG_MEDIA)
            // ARG_MEDIA_ID is mandatory; a missing id throws here. With no arguments at all,
            // mediaId stays unset.
            mediaId = arguments.getString(ARG_MEDIA_ID)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val media = media
        val mediaId = mediaId
        val viewModel = viewModel
        // Both completion and failure of preparation become Unit, so the zip waits for preparation
        // but never fails because of it.
        val prepareSingle = viewModel.prepareCastUseCase.execute().toSingleDefault(Unit).onErrorReturnItem(Unit)
        // A passed media with at least one clip is reused as is. Otherwise it is fetched by id,
        // using its main service or the default service when no media was passed.
        val mediaSingle = if (media != null && media.clips.size > 0) {
            Single.just(media)
        } else {
            val service = media?.mainService ?: Service.defaultService
            viewModel.getMediaFromIdUseCase.execute(GetMediaFromIdUseCase.Params(mediaId, service))
        }
        // Emits only when both sources succeed, keeping the loaded media. A media load error
        // reaches ReplayMediaObserver.onError.
        Single.zip(prepareSingle, mediaSingle) { _, loadedMedia -> loadedMedia }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReplayMediaObserver(this, mediaId))
    }
}
