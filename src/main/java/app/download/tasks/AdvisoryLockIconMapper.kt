/*
 * Maps a layout lock to a content-rating advisory built from the icon of the action given at
 * construction. Only an advisory lock can produce a result, and only when that action has an icon.
 * Every other lock kind maps to null, so callers get null both for the wrong lock kind and for a
 * missing icon.
 */
package app.download.tasks

import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Target
import app.content.ContentRating2
import app.content.Icon as Icon2
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadUseCase

class AdvisoryLockIconMapper(
    private val action: Action,
    private val saveLayoutDownloadUseCase: SaveLayoutDownloadUseCase,
) : (Target.Lock) -> ContentRating2.ContentRatingAdvisory? {
    override fun invoke(lock: Target.Lock): ContentRating2.ContentRatingAdvisory? {
        // Each other lock subtype is listed instead of using else. If a new subtype is added, this
        // when stops being exhaustive and fails to compile until the new subtype is mapped here.
        return when (lock) {
            is Target.Lock.ContentRatingAdvisoryLock -> {
                // The action's icon type name, name and caption are copied into the content
                // model's Icon.
                action.icon?.let {
                    ContentRating2.ContentRatingAdvisory(
                        Icon2(it.type.name, it.name, it.caption)
                    )
                }
            }
            is Target.Lock.ContentRatingLock,
            is Target.Lock.FreemiumLock,
            is Target.Lock.GeolocationLock,
            is Target.Lock.LiveLock,
            is Target.Lock.ParentalCodeLock,
            is Target.Lock.NorreMexLock,
            is Target.Lock.RefreshAuthLock,
            is Target.Lock.DeleteDeviceLock,
            is Target.Lock.RequireAdvertisingConsentLock,
            is Target.Lock.RequireAuthLock -> null
        }
    }
}
