/*
 * Abstract base pairing a layout with its asset content, answering AssetListener from the fallback
 * state when the content is a FallbackableAssetContent.
 */
package app.playback.content

import app.media.model.SourceType
import app.image3.AssetListener
import com.obnomex.component.layout.model.Layout

abstract class LayoutContent2(
    val layout: Layout,
    val content: AssetContent
) : AssetListener {
    /**
     * Switches a fallbackable content to its fallback; other content types are left unchanged.
     */
    override fun onStart() {
        (content as? FallbackableAssetContent)?.fallbackSelected = true
    }

    override val isActive: Boolean
        get() = (content as? FallbackableAssetContent)?.fallbackSelected == true

    val hasSoftwareDrm: Boolean
        get() = content.asset.drm?.type == SourceType.SOFTWARE

    /**
     * Reads forceFallback from whichever content is currently selected, so the value can change
     * after onStart.
     */
    override val isPaused: Boolean
        get() = (content as? FallbackableAssetContent)?.forceFallback == true

    override val isFinished: Boolean
        get() = content is FallbackableAssetContent
}
