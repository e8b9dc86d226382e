/*
 * Collects stateless helpers in one singleton: model conversions for consent, billing, alerts,
 * chapters and icons, Flow terminal operators that stop at the first value or capture failures,
 * TypedArray resource lookups, TTML style chaining, a binary search over okio segment offsets, and
 * parsing of Urban Airship JSON strings. Most functions read only their arguments and return new
 * values. The only shared state is the lazily created background looper. The object also
 * implements Gson's ObjectConstructor and returns a new empty TreeSet on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.ProgressBar
import app.asset.SubscriptionError
import app.consent5.Purpose
import app.consent5.Stack
import com.obnomex.component.layout.model.player.Chapter
import app.content.IconEntry
import app.destination.AlertModel
import app.feedback.FormType
import app.support.AppHelpers
import app.review.ReviewFlowListener
import app.state.LoadResult
import app.state.LoadState
import app.text.IconType
import com.android.billingclient.api.BillingResult
import com.obnomex.component.layout.model.Icon
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.internal.ObjectConstructor
import com.urbanairship.automation.Trigger
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.model.PurposeType
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlPurpose
import fr.m6.tornado.widget.AlertView
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.take
import playercontrol.ChapterControlContent
import com.urbanairship.Logger
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import android.os.HandlerThread
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.text.ttml.TtmlStyle
import com.google.android.exoplayer2.util.Util
import com.urbanairship.automation.Audience
import com.urbanairship.automation.TriggerContext

/**
 * Acts both as a namespace for extension helpers and as a Gson ObjectConstructor whose construct
 * gives an empty sorted set.
 */
object AppUtils : ObjectConstructor<Any> {

    var backgroundLooper: Looper? = null;

    /**
     * On first read, starts one HandlerThread named background and keeps its looper, so later
     * reads share that thread instead of creating new ones.
     */
    val backgroundThreadLooper: Looper
        get() {
            // The unlocked check skips the monitor once the looper exists; the check inside the
            // lock stops two first callers from each starting a thread.
            if (backgroundLooper == null) {
                synchronized(AppUtils::class.java) {
                    if (backgroundLooper ==null) {
                        val backgroundThread = HandlerThread("background")
                        backgroundThread.start()
                        backgroundLooper = backgroundThread.looper
                    }
                }
            }

            return backgroundLooper!!
        }

    fun GvlPurpose.toPurpose(
        type: PurposeType,
        isLegitimate: Boolean,
        isEnabled: Boolean
    ): Purpose {
        // Copies the GVL fields unchanged and adds the caller's type and flags; note the order
        // here puts isEnabled before isLegitimate.
        return Purpose(id, name, description, descriptionLegal, type, isEnabled, isLegitimate)
    }

    fun BillingResult.toBillingResponse(): SubscriptionError {
        // Known response codes are kept as they are, any other one becomes 6
        val code = when (responseCode) {
            -3 -> -3
            -2 -> -2
            -1 -> -1
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            7 -> 7
            8 -> 8
            else -> 6
        }
        // The debug message is passed through, so any code outside the known set, e.g. 12, yields
        // SubscriptionError(6, message).
        return SubscriptionError(code, debugMessage)
    }

    /**
     * Stacks containing 0 are marked enabled only when every one of their purposes
     * is known and enabled.
     */
    fun List<Stack>.updateStacks(
        legitimatePurposes: List<Purpose>,
        mandatoryPurposes: List<Purpose>
    ): List<Stack> {
        // When an id is in both lists, associateBy keeps the later one, so the mandatory entry
        // wins.
        val purposesById = (legitimatePurposes + mandatoryPurposes).associateBy { it.id }
        return map { stack ->
            if (stack.purposes.contains(0)) {
                // A purpose id with no match in either list counts as not consented, which makes
                // the whole stack false; stacks without id 0 keep their previous flag.
                val allEnabled = stack.purposes.all { purposesById[it]?.hasConsent ?: false }
                stack.copy(hasConsent = allEnabled)
            } else {
                stack
            }
        }
    }

    /**
     * Every stack is copied with consent forced on, whatever its purposes.
     */
    fun List<Stack>.enableAll(): List<Stack> =
        map { it.copy(hasConsent = true) }

    /**
     * Fills every field from the model, including both actions, so a reused view shows nothing
     * left over from an earlier model.
     */
    fun AlertView.bind(alertModel: AlertModel) {
        setTitle(alertModel.title)
        setMessage(alertModel.message)
        setIconResId(alertModel.iconResId)
        configurePrimaryAction(
            alertModel.primaryAction,
            AppHelpers.getDrawableOrNull(context, alertModel.primaryIconResId),
            alertModel.primaryActionContentDescription
        )
        setPrimaryActionClickListener(alertModel.primaryActionListener)
        configureSecondaryAction(
            alertModel.secondaryAction,
            AppHelpers.getDrawableOrNull(context, alertModel.secondaryIconResId),
            alertModel.secondaryActionContentDescription
        )
        setSecondaryActionClickListener(alertModel.secondaryActionListener)
    }

    /**
     * Counts the elements emitted by the flow.
     */
    suspend fun <T> Flow<T>.countElements(): Int {
        var count = 0

        // Collects to completion, so on a flow that never completes this suspends forever and
        // returns nothing.
        this.collect { count++ }

        return count
    }

    /**
     * Collects and drops every value, returning only when the upstream completes or throws.
     */
    suspend fun <T> Flow<T>.awaitCompletion() =
        collect()

    /**
     * Collects the source flow and returns the first element, or throws if empty.
     */
    suspend fun <T> Flow<T>.firstOrThrow(): T {
        // NULL is a sentinel distinct from Kotlin null, so a flow whose first value is null still
        // returns null instead of throwing.
        var result: Any? = NULL

        val collector = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                result = value

                // Throw to abort the flow collection
                throw AbortFlowException(this)
            }
        }

        try {
            collect(collector)
        } catch (e: AbortFlowException) {
            // Only the abort raised by this collector is swallowed; an abort owned by another
            // collector nested in the flow must keep propagating.
            if (e.owner !== collector) throw e
        }

        if (result === NULL) {
            throw NoSuchElementException("Expected at least one element")
        }

        return result as T
    }

    suspend fun <T> Flow<T>.firstElement(): T {
        var result: Any? = NULL

        // Only the first emission is collected, so that value is the one returned.
        this.take(1).collect { value -> result = value }

        if (result === NULL) {
            throw NoSuchElementException("Flow is empty")
        }

        return result as T
    }

    /**
     * Same early-abort scheme as firstOrThrow, but an empty flow gives null, which makes it
     * indistinguishable from a flow whose first value is null.
     */
    suspend fun <T> firstOrNull(flow: Flow<T>): T? {
        var result: Any? = NULL

        val collector = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                result = value

                // Throw to abort the flow collection
                throw AbortFlowException(this)
            }
        }

        try {
            flow.collect(collector)
        } catch (e: AbortFlowException) {
            if (e.owner !== collector) throw e
        }

        return if (result === NULL) null else result as T
    }

    @OptIn(InternalCoroutinesApi::class)
    suspend fun <T> Flow<T>.collectSafely(
        collector: FlowCollector<T>,
    ): Throwable? {
        var flowException: Throwable? = null
        try {
            collect { value ->
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    // Remembers a downstream failure so the outer catch can tell it apart from an
                    // exception thrown by the upstream flow.
                    flowException = e
                    throw e
                }
            }
            return null
        } catch (e: Throwable) {
            val underlying = flowException
            // The exception came from the downstream collector
            if (underlying != null && underlying == e) throw e
            // Or the job was cancelled and the exception is its cancellation
            val job = coroutineContext[Job]
            val cancelled = job != null &&
                job.isCancelled &&
                job.getCancellationException() == e
            // A cancellation of this coroutine's own job must propagate unchanged, never be
            // returned as an upstream error.
            if (cancelled) {
                throw e
            }

            // No downstream failure was seen, so e came from the upstream and is handed back to
            // the caller rather than thrown.
            if (underlying == null) return e

            // When the upstream reacted to the downstream failure with a cancellation, the
            // downstream error is the real cause and is thrown with the cancellation attached.
            if (e is CancellationException) {
                underlying.suppress(e)
                throw underlying
            }

            e.suppress(underlying)
            throw e
        }
    }

    /**
     * Skips self-suppression, since Throwable.addSuppressed rejects adding an exception to itself.
     */
    fun Throwable.suppress(exception: Throwable) {
        if (this !== exception) {
            this.addSuppressed(exception)
        }
    }

    fun resolveColorStateList(array: TypedArray, context: Context, index: Int): ColorStateList? {
        // A resource id is tried first through ContextCompat; if the attribute holds an inline
        // color or the lookup finds nothing, the TypedArray's own value is used.
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = ContextCompat.getColorStateList(context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return array.getColorStateList(index)
    }

    fun LoadResult.loadedStateOrNull(): LoadState.Loaded? {
        val state = current.state
        // Any state other than Loaded, such as loading or error, yields null.
        return state as? LoadState.Loaded
    }

    fun resolveDrawable(array: TypedArray, context: Context, index: Int): Drawable? {
        // Mirrors resolveColorStateList: AppCompatResources loads the referenced drawable,
        // otherwise the TypedArray resolves the value itself.
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val drawable = AppCompatResources.getDrawable(context, resourceId)
                if (drawable != null) {
                    return drawable
                }
            }
        }
        return array.getDrawable(index)
    }

    fun createRtpEndpoint(port: Int): DataSpec {
        return DataSpec(
            Uri.parse(Util.formatInvariant("%s:%d", "rtp://0.0.0.0", port))
        )
    }

    fun resolveStyle(
        style: TtmlStyle?,
        styleIds: Array<String>?,
        globalStyles: Map<String, TtmlStyle>
    ): TtmlStyle? {
        // With no inline style, one id returns the shared global style itself, while several ids
        // are chained into a new TtmlStyle so the globals stay unchanged.
        if (style == null) {
            if (styleIds == null) {
                return null
            }
            if (styleIds.size == 1) {
                // An unknown id returns null here.
                return globalStyles[styleIds[0]]
            }
            if (styleIds.size > 1) {
                val chainedStyle = TtmlStyle()
                for (id in styleIds) {
                    chainedStyle.chain(globalStyles[id])
                }
                return chainedStyle
            }
        } else {
            // An inline style is changed in place by chaining the referenced global styles into
            // it.
            if (styleIds != null && styleIds.size == 1) {
                style.chain(globalStyles[styleIds[0]])
                return style
            }
            if (styleIds != null && styleIds.size > 1) {
                for (id in styleIds) {
                    style.chain(globalStyles[id])
                }
            }
        }
        // Reached with an inline style, or with null when styleIds is an empty array and no style
        // was given.
        return style
    }

    /**
     * Returns the index of the segment holding the byte at [pos], using a binary
     * search over the directory limited to the segment count. SegmentedByteString and its fields
     * are internal to okio, hence the suppression.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")
    fun okio.SegmentedByteString.segment(pos: Int): Int {
        val directory = this.directory
        // Searching for pos + 1 makes an exact match land on the segment whose cumulative end
        // equals pos + 1, i.e. whose last byte is pos.
        val key = pos + 1
        var low = 0
        var high = segments.size - 1
        while (true) {
            val index: Int
            if (low <= high) {
                index = (low + high) ushr 1
                val value = directory[index]
                if (value < key) {
                    low = index + 1
                    continue
                }
                if (value > key) {
                    high = index - 1
                    continue
                }
            } else {
                // No exact match: encode the insertion point low as a negative index, the way
                // Arrays.binarySearch does.
                index = -low - 1
            }
            // Decoding the insertion point gives the first segment whose end exceeds pos; e.g.
            // ends [3, 7, 10] and pos 5 give key 6, insertion point 1, so segment 1.
            return if (index < 0) index.inv() else index
        }
    }

    fun ProgressBar.updateProgress(progress: Int, max: Int) {
        // Max is set before progress so the progress value is checked against the new maximum, not
        // the old one.
        setMax(max)
        setProgress(progress)
    }

    fun launchInAppReview(
        activity: Activity,
        formType: FormType,
        feedbackResult: FeedbackResult,
        entries: String
    ) {
        // The review manager is built from the application context when there is one, falling back
        // to the activity.
        val context = activity.applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // The listener gets the activity, feedback data and manager so it can act once the review
        // request completes.
        request.addOnCompleteListener(
            ReviewFlowListener(activity, formType, feedbackResult, entries, manager)
        )
    }

    fun parseStringArray(value: String?): List<String>? {
        return try {
            val list = ArrayList<String>()
            for (item in JsonValue.parseString(value).optList()) {
                // Entries that are not JSON strings are skipped instead of being added as empty
                // strings.
                if (item.getString() != null) {
                    list.add(item.optString())
                }
            }
            list
        } catch (e: JsonException) {
            // Malformed JSON is logged and gives null, which differs from a valid empty array
            // giving an empty list.
            Logger.error(e, "Unable to parse string array from string: $value")
            null
        }
    }

    fun toChapterControlContent(chapter: Chapter): ChapterControlContent {
        val unit = TimeUnit.SECONDS
        // Chapter bounds are whole seconds here; e.g. tcStart 90 becomes 90000 ms.
        return ChapterControlContent(unit.toMillis(chapter.tcStart.toLong()), unit.toMillis(chapter.tcEnd.toLong()))
    }

    fun toIcons(entries: List<IconEntry>): List<Icon?> {
        // The list is sized by the highest index, so indices not present in entries remain null
        // slots.
        val size = entries.maxOfOrNull { it.index + 1 }
        return if (size != null) {
            val icons = arrayOfNulls<Icon>(size)
            for (entry in entries) {
                val data = entry.icon
                val position = entry.index
                var icon: Icon? = null
                try {
                    icon = Icon(data.caption, data.name, IconType.valueOf(data.type))
                } catch (e: IllegalArgumentException) {
                    // Unknown icon types leave an empty slot
                }
                // When two entries share an index, the later one overwrites the earlier.
                icons[position] = icon
            }
            icons.toList()
        } else {
            emptyList()
        }
    }

    fun parseTriggerContext(value: String?): TriggerContext? {
        if (value == null) {
            return null
        }
        return try {
            val json = JsonValue.parseString(value)
            // The event and trigger are read from the same top-level map; a missing key reaches
            // Trigger.fromJson as a JSON null.
            val event = json.optMap().opt("event")
            val trigger = Trigger.fromJson(json.optMap().opt("trigger"))
            TriggerContext(trigger, event)
        } catch (e: JsonException) {
            Logger.error(e, "Unable to parse trigger context: $value")
            null
        }
    }

    fun parseAudience(value: String?): Audience? {
        if (value == null) {
            return null
        }
        return try {
            // Null input returns null without logging; only malformed JSON is logged.
            Audience.fromJson(JsonValue.parseString(value))
        } catch (e: JsonException) {
            Logger.error(e, "Unable to parse audience: $value")
            null
        }
    }

    /**
     * A null list is wrapped as JSON null.
     */
    fun toJsonString(list: List<*>?): String =
        JsonValue.wrapOpt(list).toString()

    fun isFromSource(event: MotionEvent, source: Int): Boolean =
        (event.source and source) == source

    fun <T> arrayIterator(array: Array<T>): Iterator<T> =
        array.iterator()

    fun nextPowerOfTwo(value: Int): Int =
        1 shl (32 - Integer.numberOfLeadingZeros(value - 1))

    override fun construct(): Any {
        // A new set on each call, so instances built by Gson never share state.
        return TreeSet<Any>()
    }
}
