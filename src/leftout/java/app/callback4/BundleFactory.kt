/*
 * Implements several unrelated single-method interfaces in one class; only fromBundle and accept
 * read the type code, and every other method acts the same for all instances. The companion shares
 * instances for codes 2, 3, 4, 6, 7, 8 and 9, so on any of them fromBundle reads
 * TrackSelectionParameters and accept does nothing. Methods that cast their Any argument throw
 * ClassCastException when given another class.
 */
package app.callback4

import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import app.cache.ObservableCache
import app.factory.ObjectFactory
import app.function.ThrowingBiFunction
import com.obnomex.component.layout.model.Item
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.urbanairship.UAirship
import webview.Snapshot
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

/**
 * Codes 0 and 1 are the only ones with their own branches, and neither has a companion instance,
 * so they need a new BundleFactory.
 */
class BundleFactory(@JvmField val type: Int) : Bundleable.Creator<Bundleable>, com.google.android.exoplayer2.util.Consumer<Any>, ExtractorsFactory,
    MediaCodecUtil.ScoreProvider<Any>, SuccessContinuation<Any?, Any?>, ObjectFactory, ObservableCache, ThrowingBiFunction {
    companion object {
        @JvmField
        val TYPE_TWO = BundleFactory(2)
        @JvmField
        val TYPE_THREE = BundleFactory(3)
        @JvmField
        val TYPE_FOUR = BundleFactory(4)
        @JvmField
        val TYPE_SIX = BundleFactory(6)
        @JvmField
        val TYPE_SEVEN = BundleFactory(7)
        @JvmField
        val TYPE_EIGHT = BundleFactory(8)
        @JvmField
        val TYPE_NINE = BundleFactory(9)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        when (type) {
            0 -> {
                // A missing list gives the shared empty instance.
                return Player.Commands.CREATOR.fromBundle(bundle)
            }
            else -> {
                // Every code but 0 lands here, including all companion instances.
                return TrackSelectionParameters.fromBundle(bundle)
            }
        }
    }

    override fun get(): Any {
        return UAirship.shared().locationClient
    }

    override fun create(): Any {
        return Snapshot()
    }

    /**
     * Type 1 calls drmKeysRemoved() on the argument, other types do nothing; an object of the wrong
     * class throws ClassCastException.
     */
    override fun accept(obj: Any) {
        when (type) {
            1 -> {
                (obj as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            }
        }
    }

    override fun getScore(obj: Any): Int {
        obj as MediaCodecInfo
        // For example "OMX.google.aac.decoder" scores 1 and "c2.android.aac.decoder" scores 0.
        return (if (obj.name.startsWith("OMX.google")) 1 else 0)
    }

    override fun then(obj: Any?): Task<Any?> {
        obj as ConfigFetchHandler.FetchResponse
        // A null argument also fails the cast; the response is not read, and the task returned is
        // already complete with null.
        return Tasks.forResult(null)
    }

    override fun apply2(t1: Any?, t2: Any?): Any? {
        val items = t1 as List<Item>
        val parentList = t2 as MutableList<Item?>
        // Mutates and returns the very list passed as t2; the casts do not check element types.
        parentList.addAll(items)
        return parentList
    }

    /**
     * Both overloads return a new empty array regardless of the URI and headers.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return arrayOf()
    }

    override fun createExtractors(): Array<Extractor> = arrayOf()

}
