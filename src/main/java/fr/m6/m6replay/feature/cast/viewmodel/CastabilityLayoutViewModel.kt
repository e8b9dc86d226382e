package fr.m6.m6replay.feature.cast.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cast6.CastDialogAction
import app.deeplink2.ExtendedUriFactory
import app.time.TimeRepository
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutCastableLive
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutCastableReplay
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.viewmodel.Event

/**
 * Backs CastabilityLayoutDialog: the dialog loads the entity's layout through layoutUseCase, picks
 * the live item by clock, and its callback sets loading and posts the dialog's next action here.
 */
class CastabilityLayoutViewModel(
    @JvmField val layoutUseCase: GetLayoutUseCase,
    @JvmField val clock: TimeRepository,
    @JvmField val uriFactory: ExtendedUriFactory,
) : ViewModel() {
    @JvmField
    val loading = MutableLiveData<Boolean>()

    @JvmField
    val dialogActionEvent = MutableLiveData<Event<CastDialogAction>>()

    companion object {
        /**
         * A live entity gives live content; any other gives replay content. Both carry the player
         * deeplink of the entity, which resolves the content once it is cast.
         */
        @JvmStatic
        fun createDisplayableContent(
            viewModel: CastabilityLayoutViewModel,
            videoItem: VideoItem,
            section: String,
            entityType: String,
            entityId: String
        ): DisplayableLayoutContent {
            val deeplink = viewModel.uriFactory.playerUri(section, entityType, entityId)
            return if (entityType == "live") {
                LayoutCastableLive(videoItem, section, entityType, entityId, deeplink)
            } else {
                LayoutCastableReplay(videoItem, section, entityType, entityId, deeplink)
            }
        }
    }
}
