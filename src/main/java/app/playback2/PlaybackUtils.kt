/*
 * Groups stateless helpers beside instance methods that forward call-to-action binding to
 * CallToActionUtils. selectAssetUnit chooses a primary and possibly a secondary asset by
 * protection and quality, builds each through buildAssetUnit, and joins two playable units into a
 * fallback. Reflection helpers check CrashShieldHandler first and return null on expected
 * failures; others format durations, draw random ints and resume coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import action.CallToActionBinder
import androidx.arch.core.util.Function
import action.CallToActionUtils
import app.data.ReplayAssets
import app.image3.AssetNotRestrictedFilter
import app.image3.ProtectionAtLeastFilter
import app.image3.QualityAtLeastFilter
import app.player.overlay.PlayerOverlayRegistry
import resource.MediaRequest
import app.view.listeners.CallToActionHelper
import app.cards.CardAction
import com.urbanairship.json.JsonValue
import fr.m6.m6replay.model.replay.Asset
import fr.m6.m6replay.model.replay.AssetConfig
import fr.m6.m6replay.model.replay.AssetUnit
import fr.m6.m6replay.model.replay.FallbackAssetUnit
import fr.m6.m6replay.model.replay.NonPlayableAssetUnit
import fr.m6.m6replay.model.replay.SinglePlayableAssetUnit
import fr.m6.tornado.molecule.CallToActionView
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.random.Random
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.updateUndispatchedCompletion
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class PlaybackUtils : CallToActionBinder, Function<List<*>?, JsonValue> {

    override fun apply(input: List<*>?): JsonValue = JsonValue.wrapOpt(input)

    override fun bindState(callToActionHelper: CallToActionHelper, data: CardAction.Download?) {
        CallToActionUtils.bindActionItem(callToActionHelper, data)
    }

    override fun unbind(callToActionHelper: CallToActionHelper) {
        // Unbinding is binding with null download data.
        bindState(callToActionHelper, null)
    }

    override fun bind(callToActionView: CallToActionView, data: CardAction.Simple?) {
        CallToActionUtils.bindActionLink(callToActionView, data)
    }

    companion object {

        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun logFine(logRecord: okhttp3.internal.concurrent.Task, tag: okhttp3.internal.concurrent.TaskQueue, infoMessage: String) {
            val logger: Logger = okhttp3.internal.concurrent.TaskRunner.logger
            // Pads the message on the right to 22 characters so task names line up; "scheduled"
            // gains 13 spaces.
            val state = String.format("%-22s", infoMessage)
            logger.fine("${tag.name} $state: ${logRecord.name}")
        }

        /** Closes [closeable]; a failure while closing is added to [cause] when there is one. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // The close failure is attached to the pending cause and swallowed, so it
                        // never replaces it.
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun buildAssetUnit(asset: Asset?): AssetUnit {
            val assetConfig: AssetConfig? = ReplayAssets.getAssetConfig(asset)

            // Tries the overlay for the config's label; if config, label or that lookup is null,
            // the default key is tried, and errorView is null only if both fail.
            val errorView = assetConfig
                ?.label?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }
                ?: PlayerOverlayRegistry.defaultKey
                ?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }

            // Playable needs asset, config and overlay all present; otherwise the non-playable
            // unit keeps whatever was found.
            return if (asset != null && assetConfig != null && errorView != null) {
                SinglePlayableAssetUnit(asset, assetConfig, errorView)
            } else {
                NonPlayableAssetUnit(asset, assetConfig, errorView)
            }
        }

        @JvmStatic
        fun selectAssetUnit(
            assets: List<Asset>?,
            quality: Asset.Quality,
            protection: Asset.Protection
        ): AssetUnit {
            if (assets != null) {
                val sequence = assets.asSequence()

                // The sequence is lazy over the list, so each chain rescans it in order; the first
                // asset meeting both minimums wins.
                val sortSequence = sequence
                    .filter(ProtectionAtLeastFilter(protection))
                    .filter(QualityAtLeastFilter(quality))

                var primaryAsset: Asset? = sortSequence.firstOrNull()

                // Failing that, quality is dropped; primaryAsset stays null if no asset meets the
                // protection minimum.
                if (primaryAsset == null) {
                    primaryAsset = sequence
                        .filter(ProtectionAtLeastFilter(protection))
                        .firstOrNull()
                }

                val assetConfig: AssetConfig? = ReplayAssets.getAssetConfig(primaryAsset)

                // A fallback is only tried for a hardware-protected primary or an enabled config;
                // otherwise, including a null primary, one unit is returned.
                return if (primaryAsset != null && (primaryAsset.protection == Asset.Protection.HARDWARE || (assetConfig?.enabled == true))) {

                    // The secondary must be unrestricted and at least software protected,
                    // preferring the quality minimum; it may be the primary asset itself if that
                    // passes too.
                    val secondarySequence = sequence
                        .filter(AssetNotRestrictedFilter)
                        .filter(ProtectionAtLeastFilter(Asset.Protection.SOFTWARE))
                        .filter(QualityAtLeastFilter(quality))

                    var secondaryAsset: Asset? = secondarySequence.firstOrNull()

                    if (secondaryAsset == null) {
                        secondaryAsset = sequence
                            .filter(AssetNotRestrictedFilter)
                            .filter(ProtectionAtLeastFilter(Asset.Protection.SOFTWARE))
                            .firstOrNull()
                    }

                    val primaryAssetUnit: AssetUnit = buildAssetUnit(primaryAsset)
                    val secondaryAssetUnit: AssetUnit = buildAssetUnit(secondaryAsset)

                    // A fallback needs both units playable; otherwise the primary unit is returned
                    // alone.
                    if (primaryAssetUnit is SinglePlayableAssetUnit
                        && secondaryAssetUnit is SinglePlayableAssetUnit
                    ) {
                        FallbackAssetUnit(primaryAssetUnit, secondaryAssetUnit)
                    } else {
                        primaryAssetUnit
                    }

                } else {
                    buildAssetUnit(primaryAsset)
                }
            } else {
                return buildAssetUnit(null)
            }
        }

        /** Formats a duration in nanoseconds as a rounded, right-aligned value in s, ms or µs. */
        @JvmStatic
        fun formatDuration(duration: Long): String {
            // Adding or subtracting half a unit before truncating division rounds half away from
            // zero: 1_234_567 ns gives (1_234_567 + 500_000) / 1_000_000 = 1 ms, and -1_500 ns
            // gives -2 µs.
            val durationFormat = when {
                // Seconds carry a trailing space so every unit is two characters wide.
                duration <= -999_500_000 -> "${(duration - 500_000_000) / 1_000_000_000} s "
                duration <= -999_500 -> "${(duration - 500_000) / 1_000_000} ms"
                duration <= 0L -> "${(duration - 500) / 1_000} µs"
                // Thresholds at 999_500 keep rounding from printing 1000 µs: 999_499 ns gives 999
                // µs, 999_500 ns gives 1 ms.
                duration < 999_500 -> "${(duration + 500) / 1_000} µs"
                duration < 999_500_000 -> "${(duration + 500_000) / 1_000_000} ms"
                else -> "${(duration + 500_000_000) / 1_000_000_000} s "
            }
            // Right-aligns to six characters, so "1 ms" becomes "  1 ms".
            return "%6s".format(durationFormat)
        }

        @JvmStatic
        fun loadClass(className: String): Class<*>? {
            // Returns null without trying when CrashShieldHandler.isObjectCrashing is true for this class. A missing class
            // also gives null; any other throwable is passed to CrashShieldHandler.handleThrowable.
            return if (CrashShieldHandler.isObjectCrashing(PlaybackUtils::class.java)) null
            else try {
                // Class.forName also initializes the found class, running its static initializers.
                Class.forName(className)
            } catch (ex: ClassNotFoundException) {
                null
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, PlaybackUtils::class.java)
                null
            }
        }

        @JvmStatic
        fun getMethodSafe(
            clazz: Class<*>,
            methodName: String,
            vararg parameterTypes: Class<*>
        ): Method? {
            return if (CrashShieldHandler.isObjectCrashing(PlaybackUtils::class.java)) null
            else try {
                try {
                    // getMethod finds only public methods, inherited ones included; a missing one
                    // gives null without reaching handleThrowable.
                    clazz.getMethod(methodName, *parameterTypes)
                } catch (ex: NoSuchMethodException) {
                    null
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, PlaybackUtils::class.java)
                null
            }
        }

        @JvmStatic
        fun invokeMethodSafe(
            clazz: Class<*>,
            method: Method,
            target: Any?,
            vararg args: Any?
        ): Any? {
            return if (CrashShieldHandler.isObjectCrashing(PlaybackUtils::class.java)) null
            else try {
                // A target of another type throws ClassCastException here, which handleThrowable
                // receives; a null target passes through, as for static methods.
                val castTarget = if (null != target) clazz.cast(target) else target
                try {
                    // Access errors and exceptions from the invoked method give null unreported;
                    // null also comes from methods returning null or void.
                    method.invoke(castTarget, *args)
                } catch (ex: IllegalAccessException) {
                    null
                } catch (ex: InvocationTargetException) {
                    null
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, PlaybackUtils::class.java)
                null
            }
        }

        /** Returns a random value within this range, bounds included. */
        @JvmStatic
        fun IntRange.nextRandomInt(): Int {
            val random = Random.Default
            // Empty ranges such as 5..4 throw before any draw.
            if (isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $this")
            // nextInt's upper bound is exclusive, so last + 1 is needed, which would overflow at
            // Int.MAX_VALUE.
            return if (last < Int.MAX_VALUE) {
                random.nextInt(first, last + 1)
            } else if (first > Int.MIN_VALUE) {
                // Shifts the draw down one: for 5..Int.MAX_VALUE, nextInt(4, Int.MAX_VALUE) gives
                // 4..Int.MAX_VALUE - 1, then + 1.
                random.nextInt(first - 1, last) + 1
            } else {
                // The range is every Int, so plain nextInt covers it.
                random.nextInt()
            }
        }

        @JvmStatic
        fun createNoopScope(): CompletableJob {
            // Each call makes a new parentless job, active until completed or cancelled.
            return Job()
        }

        /**
         * Resumes [continuation] with the outcome of [result]; when [isNew], the dispatched
         * continuation's delegate is resumed inside its thread context.
         */
        @JvmStatic
        @Suppress("EXPOSED_PARAMETER_TYPE")
        fun resumeCoroutine(result: kotlinx.coroutines.DispatchedTask<Any?>, continuation: Continuation<Any?>, isNew: Boolean) {
            // A non-null exceptional result from the stored state makes a failure Result;
            // otherwise the successful value is wrapped.
            val state = result.takeState()
            val failure = result.getExceptionalResult(state)
            val completion: Result<Any?> = if (null != failure) Result.failure(failure) else Result.success(result.getSuccessfulResult<Any?>(state))

            if (!isNew) {
                continuation.resumeWith(completion)
            } else {
                // With isNew the continuation must be a DispatchedContinuation, or this cast
                // throws.
                continuation as kotlinx.coroutines.internal.DispatchedContinuation<Any?>
                val delegate = continuation.continuation
                val countOrElement = continuation.countOrElement
                val context = delegate.context
                // Installs the context's thread elements for the resume, keeping the old values to
                // restore.
                val oldValue = kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)
                val undispatched = if (oldValue !== kotlinx.coroutines.internal.NO_THREAD_ELEMENTS) delegate.updateUndispatchedCompletion(context, oldValue) else null
                try {
                    continuation.continuation.resumeWith(completion)
                } finally {
                    // Restoring in finally covers a throwing resume; it is skipped only when an
                    // undispatched coroutine's clearThreadContext returns false.
                    if (undispatched == null || undispatched.clearThreadContext()) {
                        kotlinx.coroutines.internal.restoreThreadContext(context, oldValue)
                    }
                }
            }
        }

        @JvmStatic
        fun ensureActive(job: Job) {
            // Throws the job's cancellation exception when it is no longer active.
            job.ensureActive()
        }

        @JvmStatic
        fun isCancellableMode(mode: Int): Boolean {
            // Only 1 and 2 are cancellable; every other value gives false.
            return mode == 1 || mode == 2
        }
    }
}
