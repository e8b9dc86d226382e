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

/**
 * One class serves several single-method interfaces; methods that switch on type pick a branch by
 * it, and the others ignore it.
 */
class BundleFactory(@JvmField val type: Int) : Bundleable.Creator<Bundleable>, za.g_2<Any>, ExtractorsFactory,
    MediaCodecUtil.e_2<Any>, SuccessContinuation<Any?, Any?>, ObjectFactory, ObservableCache, ThrowingBiFunction {
    /**
     * Shared instances for the types used elsewhere; any other type needs the constructor.
     */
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
                // static field read, triggers class initialisation
                com.google.android.exoplayer2.w_2.a_2.v
                // 0 in base 36 is "0", so the list is read from key "0".
                val integerArrayList = bundle.getIntegerArrayList(0.toString(36))
                // A missing list gives the shared default instance, not an empty one.
                if (integerArrayList == null) {
                    return com.google.android.exoplayer2.w_2.a_2.v
                }
                return com.google.android.exoplayer2.w_2.a_2(
                    za.i_2(
                        SparseBooleanArray().apply {
                            // Each integer becomes a true entry; append takes unsorted or repeated
                            // keys too, and a repeat leaves one entry.
                            for (intValue in integerArrayList) {
                                append(intValue.toInt(), true)
                            }
                        }
                    )
                )
            }
            else -> {
                // The same kind of static read as in the type 0 branch, done before va.n_2.a_2
                // runs.
                va.n_2.U
                return va.n_2(va.n_2.a_2(bundle))
            }
        }
    }

    override fun get(): Any {
        return UAirship.m().j
    }

    override fun create(): Any {
        return Snapshot()
    }

    /**
     * Type 1 calls c() on the argument, any other type releases its b; an object of the wrong
     * class throws ClassCastException.
     */
    override fun accept(obj: Any) {
        when (type) {
            1 -> {
                (obj as com.google.android.exoplayer2.drm.b_2.a_2).c()
            }
            else -> {
                (obj as com.google.android.exoplayer2.source.p.b_2).b.release()
            }
        }
    }

    override fun d(obj: Any): Int {
        obj as MediaCodecInfo
        MediaCodecUtil.a
        // Case-sensitive prefix test: "OMX.google.aac.decoder" scores 1, "OMX.qcom.video.decoder"
        // scores 0.
        return (if (obj.name.startsWith("OMX.google")) 1 else 0)
    }

    /**
     * A null or non-FetchResponse argument fails the cast; otherwise the task always completes
     * with null.
     */
    override fun then(obj: Any?): Task<Any?> {
        obj as ConfigFetchHandler.FetchResponse
        return Tasks.forResult(null)
    }

    /**
     * Appends t1 to the end of t2 in place and returns t2 itself: [a, b] onto [x] gives [x, a, b].
     */
    override fun apply2(t1: Any?, t2: Any?): Any? {
        val items = t1 as List<Item>
        val parentList = t2 as MutableList<Item?>
        parentList.addAll(items)
        return parentList
    }

    /**
     * The result is always an empty array, whatever uri and map hold.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return arrayOf()
    }

    override fun createExtractors(): Array<Extractor> = arrayOf()

}
