/*
 * Stateless helpers gathered in one singleton. They cover Moshi adapter registration for layout
 * targets, locks, app references and items; OkHttp TLS setup; and colour, drawable and
 * theme-attribute lookups. There is also player track and position arithmetic, download progress
 * extraction, precondition checks that throw, and small nullable-array utilities. The helpers
 * share no state and need no call order. The one exception is checkSessionStarted, which chains
 * into checkSessionNotFinished, so a session must be both started and not finished to pass. The
 * object also serves as an RxJava Function that casts its input to List.
 */
package app.support

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import app.cards.DownloadState
import app.content.Icon
import app.content.IconEntry
import app.json.adapter.PolymorphicAdapterFactory
import app.json.adapter.ListJsonAdapter
import app.json.adapter.ValueAdapterFactory
import app.util3.GravityUtils
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.ClassicItem
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.component.layout.model.player.Chapter
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.feature.layout.adapter.ColorJsonAdapter
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.media.PendingData
import fr.m6.m6replay.media.PendingLive
import fr.m6.m6replay.media.PendingMedia
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.MediaItem
import fr.m6.m6replay.media.item.ReplayMediaItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.parser.moshi.LongInstantJsonAdapter
import layout.json.BagAdapterFactory
import layout.json.BagJsonAdapter
import layout.json.TargetAdapterFactory
import media.tracks.EmptyAudioTrackSource
import media.tracks.EmptySubtitleTrackSource
import org.json.JSONArray
import player.audiotrack.AudioTrackSource
import subtitle.SubtitleTrackSupport
import tls.Tls12SocketFactory
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes

object AppHelpers : io.reactivex.rxjava3.functions.Function<Any, Any> {

    /**
     * The cast throws ClassCastException for any non-List input; the same instance is returned,
     * not a copy.
     */
    override fun apply(o: Any): Any {
        return o as List<*>
    }

    /**
     * Returns 0 when the theme does not define the attribute, so a missing attribute cannot be
     * told apart from one whose data really is 0.
     */
    fun getAttrData(context : Context, resourceId : Int) : Int {
        val typedValue : TypedValue? = MaterialAttributes.resolve(context, resourceId);
        var resolvedData : Int = 0;
        if (typedValue != null) {
            resolvedData = typedValue.data;
        }
        return resolvedData;
    }

    /**
     * Null input yields null and an empty array yields an immutable empty set. Otherwise the
     * result is a HashSet, so duplicates collapse and array order is lost. Entries for which
     * optString gives null are skipped.
     */
    fun  jsonArrayToSet(jsonArray: JSONArray?): Set<String>? {
        if (jsonArray == null) {
            return null
        }
        val length = jsonArray.length()
        if (length == 0) {
            return emptySet()
        }
        val result: MutableSet<String> = HashSet(length)
        for (i in 0 until length) {
            val element = jsonArray.optString(i, null)
            if (element != null) {
                result.add(element)
            }
        }
        return result
    }

    /**
     * The TLS 1.2 factory only goes in below API 22. Connection specs, however, are replaced on
     * every API level.
     */
    fun enableTls12(
        builder: okhttp3.OkHttpClient.Builder
    ): okhttp3.OkHttpClient.Builder {
        // Install a TLS 1.2 socket factory on devices below API 22
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm())
                // Initializing with a null KeyStore makes the factory use the platform's default
                // trust store.
                trustManagerFactory.init(null as KeyStore?)

                val trustManagers = trustManagerFactory.trustManagers
                // Setup requires exactly one trust manager, and it must be an X509TrustManager.
                // Otherwise check throws IllegalStateException, which the catch below swallows
                // like any other setup failure, leaving the builder's socket factory unchanged.
                check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                    ("Unexpected default trust managers:"
                            + trustManagers.joinToString())
                }

                val trustManager = trustManagers[0] as X509TrustManager
                val sslContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), null)

                val sslSocketFactory = sslContext.socketFactory
                builder.sslSocketFactory(Tls12SocketFactory(sslSocketFactory), trustManager)
            } catch (ignored: Exception) {
            }
        }

        // MODERN_TLS plus CLEARTEXT, so plain unencrypted connections stay allowed alongside TLS
        // ones.
        val specs = listOf(
                okhttp3.ConnectionSpec.MODERN_TLS,
                okhttp3.ConnectionSpec.CLEARTEXT)

        builder.connectionSpecs(specs)

        return builder
    }

    fun formatKeyValue(s1: String?, s2: String?): String? {
        // s1 must not be null or !! throws NullPointerException. A null s2 counts as the four
        // characters of "null" in the capacity, e.g. ("a", "bc") gives 1+1+2 = 4.
        val size = 1 + s1!!.length + s2.toString().length
        val builder = StringBuilder(size)

        return GravityUtils.appendAll(builder, s1, ":", s2)
    }

    fun joinWithColons(first: String, second: String?, third: String?): String {
        // StringBuilder.append writes "null" for null strings. So ("a", null, "c") yields
        // "a:null:c", matching the capacity estimate 1+1+4+1+1 = 8.
        val finalSize = first.length + 1 + second.toString().length + 1 + third.toString().length
        return StringBuilder(finalSize)
            .append(first)
            .append(":")
            .append(second)
            .append(":")
            .append(third)
            .toString()
    }

    /**
     * The not-started check runs first, so a session that was never started reports that rather
     * than being finished.
     */
    fun checkSessionStarted(session: adsession.AdSession) {
        if (!session.isStarted) {
            throw IllegalStateException("AdSession is not started")
        }
        checkSessionNotFinished(session)
    }


    /**
     * Moshi tries factories in the order they are added and uses the first one that returns an
     * adapter, so moving these calls can change which adapter wins for a type.
     */
    fun registerJsonAdapters(builder: com.squareup.moshi.Moshi.Builder): com.squareup.moshi.Moshi.Builder {
        builder.add(ColorJsonAdapter())
        builder.add(RatioJsonAdapter())
        builder.add(LongInstantJsonAdapter())

        builder.add(TargetAdapterFactory())
        // Target.*
        run {
            // Targets are told apart by their "type" field; any label not listed below decodes as
            // Target.Unknown.
            val targetBuilder = PolymorphicAdapterFactory.Builder<Target>(Target::class.java, "type")
            targetBuilder.withSubtype(Target.Layout::class.java, "layout")
            targetBuilder.withSubtype(Target.Lock::class.java, "lock")
            targetBuilder.withSubtype(Target.App::class.java, "app")
            targetBuilder.withSubtype(Target.Url::class.java, "url")
            targetBuilder.withSubtype(Target.Download::class.java, "download")
            targetBuilder.defaultType = Target.Unknown::class.java
            builder.add(targetBuilder.build())
        }

        builder.add(
            ValueAdapterFactory(
                Target.Lock::class.java,
                "value_lock"
            )
        )
        // Target.Lock.*
        run {
            // Locks are keyed by the "reason" field. Unlike Target and Target.App, no defaultType
            // is assigned here.
            val lockBuilder = PolymorphicAdapterFactory.Builder<Target.Lock>(
                Target.Lock::class.java, "reason"
            )
            lockBuilder.withSubtype(Target.Lock.FreemiumLock::class.java, "freemium")
            lockBuilder.withSubtype(Target.Lock.RefreshAuthLock::class.java, "refreshAuth")
            lockBuilder.withSubtype(Target.Lock.RequireAuthLock::class.java, "requireAuth")
            lockBuilder.withSubtype(
                Target.Lock.RequireAdvertisingConsentLock::class.java,
                "requireAdvertisingConsent"
            )
            lockBuilder.withSubtype(Target.Lock.ParentalCodeLock::class.java, "parentalCode")
            lockBuilder.withSubtype(Target.Lock.NorreMexLock::class.java, "norreMex")
            lockBuilder.withSubtype(Target.Lock.DeleteDeviceLock::class.java, "deleteDevice")
            lockBuilder.withSubtype(Target.Lock.GeolocationLock::class.java, "geoBlocked")
            lockBuilder.withSubtype(Target.Lock.ContentRatingLock::class.java, "contentRating")
            lockBuilder.withSubtype(Target.Lock.ContentRatingAdvisoryLock::class.java,
                "contentRatingAdvisory")
            lockBuilder.withSubtype(Target.Lock.LiveLock::class.java, "live")
            builder.add(lockBuilder.build())
        }

        builder.add(ValueAdapterFactory(
            Target.Layout::class.java,
            "value_layout"
        ))

        builder.add(ValueAdapterFactory(
            Target.Download::class.java,
            "value_download"
        ))

        builder.add(ValueAdapterFactory(
            Target.App::class.java,
            "value_app")
        )
        // Target.App.*
        run {
            // App targets are keyed by the "reference" field, and unlisted references fall back to
            // Target.App.Unknown.
            val appBuilder = PolymorphicAdapterFactory.Builder(
                Target.App::class.java, "reference"
            )

            appBuilder.withSubtype(Target.App.Account::class.java, "account")
            appBuilder.withSubtype(Target.App.AccountBilling::class.java, "account_billing")
            appBuilder.withSubtype(Target.App.IxviZoManagement::class.java,
                "account_confidentiality")
            appBuilder.withSubtype(Target.App.AccountHelp::class.java, "help")
            appBuilder.withSubtype(Target.App.AccountCoupon::class.java, "account_couponform")
            appBuilder.withSubtype(Target.App.AccountInformation::class.java, "account_informations")
            appBuilder.withSubtype(Target.App.AccountLegalConditions::class.java,
                "account_legalconditions")
            appBuilder.withSubtype(Target.App.AccountNewsletters::class.java, "account_newsletters")
            appBuilder.withSubtype(Target.App.AccountPairing::class.java, "account_pairing")
            appBuilder.withSubtype(Target.App.AccountParentalControl::class.java,
                "account_parentalcontrol")
            appBuilder.withSubtype(Target.App.AccountNorreMex::class.java, "account_norremex")
            appBuilder.withSubtype(Target.App.AccountPrivacyPolicy::class.java, "privacy_policy")
            appBuilder.withSubtype(Target.App.AccountProfileManagement::class.java,
                "account_profilesmanagement")
            appBuilder.withSubtype(Target.App.AccountProfileManagementCreation::class.java,
                "account_profilesmanagement_profilecreation")
            appBuilder.withSubtype(Target.App.AccountTermsSubscriptions::class.java,
                "termsofsubscription")
            appBuilder.withSubtype(Target.App.DeviceConsentManagement::class.java,
                "account_consentmanagement")
            appBuilder.withSubtype(Target.App.DeviceSettings::class.java, "account_devicesettings")
            appBuilder.withSubtype(Target.App.Downloads::class.java, "account_downloads")
            appBuilder.withSubtype(Target.App.AccountTermsUsage::class.java, "tos")
            appBuilder.withSubtype(Target.App.FeatureSuggestion::class.java, "account_feedback")
            appBuilder.withSubtype(Target.App.Feedback::class.java, "feedback")
            appBuilder.withSubtype(Target.App.IssueReporting::class.java, "account_issuefeedback")
            appBuilder.withSubtype(Target.App.Folders::class.java, "folders")
            appBuilder.withSubtype(Target.App.Lives::class.java, "lives")
            appBuilder.withSubtype(Target.App.Logout::class.java, "logout")
            appBuilder.withSubtype(Target.App.NotificationCenter::class.java, "notifications_center")
            appBuilder.withSubtype(Target.App.Play::class.java, "play")
            appBuilder.withSubtype(Target.App.Premium::class.java, "premium")
            appBuilder.withSubtype(Target.App.RemoveFromContinuousWatching::class.java,
                "remove_from_continuous_watching")
            appBuilder.withSubtype(Target.App.RevokeDevice::class.java, "revoke_device")
            appBuilder.withSubtype(Target.App.Search::class.java, "search")
            appBuilder.withSubtype(Target.App.Services::class.java, "services")
            appBuilder.withSubtype(Target.App.Settings::class.java, "account_settings")
            appBuilder.defaultType = Target.App.Unknown::class.java
            builder.add(appBuilder.build())
        }

        // Labels and subtypes are built as parallel lists, so position matters: index 0 pairs
        // "classic" with ClassicItem and index 1 pairs "video" with VideoItem.
        val typeAccumulator : MutableList<String> = ArrayList<String>()
        val registeredSubtypes : MutableList<Class<*>> = ArrayList<Class<*>>()
        var label = "classic";
        if (typeAccumulator.contains(label)) {
            throw IllegalArgumentException("Labels must be unique.")
        }
        typeAccumulator.add(label)
        registeredSubtypes.add(ClassicItem::class.java)

        label = "video"
        if (typeAccumulator.contains(label)) {
            throw IllegalArgumentException("Labels must be unique.")
        }
        typeAccumulator.add(label)
        registeredSubtypes.add(VideoItem::class.java)

        // Items are discriminated by the "itemType" field, with labels and classes taken from the
        // two lists above in matching order.
        builder.add(
            PolymorphicAdapterFactory(
                Item::class.java,
                "itemType",
                typeAccumulator.toTypedArray<String>(),
                registeredSubtypes.toList(),
                null
            )
        )
        // Item.* content

        builder.add(ValueAdapterFactory(
            ClassicItem::class.java,
            "itemContent"
        ))

        builder.add(ValueAdapterFactory(
            VideoItem::class.java,
            "itemContent"
        ))

        builder.add(ListJsonAdapter.create(Item::class.java))
        builder.add(ListJsonAdapter.create(Chapter::class.java))
        builder.add(BagAdapterFactory(BagJsonAdapter.mappings))
        return builder
    }

    /**
     * Finds the position of the first concurrent block whose id equals this block's id. The result
     * is 0 when nothing matches or when alternativeContent or its concurrentBlocks is null, so
     * "first position" and "not found" look the same to callers.
     */
    fun Block.findBlockIndex(): Int {
        var index = -1
        alternativeContent?.concurrentBlocks?.forEachIndexed { i , concurrentBlock ->
            if (index == -1 && concurrentBlock.id == this.id) {
                index = i
            }
        }
        return if (index > -1) index else 0
    }

    fun applyAlphaColor(backgroundColor: Int, color: Int, alpha: Float): Int {
        // Scales the colour's own alpha by the factor before compositing over the background. For
        // example, an opaque colour with alpha 0.5 gets round(127.5) = 128.
        val withAlpha = ColorUtils.setAlphaComponent(color, Math.round(alpha * Color.alpha(color)))
        return ColorUtils.compositeColors(withAlpha, backgroundColor)
    }

    fun toPorterDuffMode(modeBox: Int, fallback: PorterDuff.Mode): PorterDuff.Mode {
        // Only these six integer codes map to a mode; every other value returns the caller's
        // fallback.
        return when (modeBox) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> fallback
        }
    }

    fun resolveViewAttr(currentView: View, iconTextColor: Int): Int {
        // resolveOrThrow throws when the view's theme lacks the attribute, naming the view's class
        // in the error.
        return MaterialAttributes.resolveOrThrow(currentView.context,
            iconTextColor,
            currentView.javaClass.canonicalName)
    }

    fun extractInteger(downloadState: DownloadState): Int? {
        // An Error without progress reports 0, while Downloading and Paused pass their progress
        // through unchanged. Because this when has no else branch, adding a DownloadState subtype
        // stops compilation until it is handled here.
        val result: Int? = when (downloadState) {
            is DownloadState.Downloading -> downloadState.progress
            is DownloadState.Error -> downloadState.progress ?: 0
            is DownloadState.Paused -> downloadState.progress
            is DownloadState.Idle,
            is DownloadState.Queued,
            is DownloadState.Completed -> null
        }
        return result
    }

    fun getDrawableOrNull(context: Context, drawableRes: Int): Drawable? {
        // Resource id 0 is treated as "no drawable" and returns null without a resource lookup.
        return if (drawableRes != 0) {
            AppCompatResources.getDrawable(context, drawableRes)
        } else {
            null
        }
    }


    fun List<IconEntry>.binarySearchItem(itemId: Int): Icon? {
        // The list must be sorted ascending by index. A miss gives a negative insertion point,
        // which getOrNull turns into null: with indices [2, 5, 9], searching 5 yields position 1,
        // and searching 6 yields -3 and so null.
        return getOrNull(binarySearchBy(itemId){ it.index })?.icon
    }

    fun toPlayerTrackInfo(playerState: PlayerState?): PlayerTrackInfo {
        // A null player state or a missing plugin falls back to the empty track sources, so a
        // PlayerTrackInfo is returned in every case.
        val audioTrackSource = (
                playerState?.getPlugin(
                    AudioTrackSource::class.java
                )
                ) ?: EmptyAudioTrackSource()

        val subtitleTrackSource =
            (playerState?.getPlugin(SubtitleTrackSupport::class.java)) ?: EmptySubtitleTrackSource()

        // Tracks with null labels are dropped, and a missing selection is reported as index -1.
        return PlayerTrackInfo(
                audioTrackSource.trackList?.mapNotNull { it.label } ?: emptyList(),
                audioTrackSource.getSelectedTrack()?.index ?: -1,
                subtitleTrackSource.trackList?.mapNotNull { it.label } ?: emptyList(),
                subtitleTrackSource.getSelectedTrack()?.index ?: -1)
    }

    fun isNearEnd(playerState: PlayerState, remaining: Int): Boolean {
        // Example: position 10000, remaining 5000 and buffered 14000 give 15000 >= 14000, so true.
        return playerState.currentPosition + remaining >= playerState.bufferedDuration
    }

    /**
     * Returns null when pauseTime or playerState is null or when not playing.
     */
    fun getSecondsSince(playerState: PlayerState?, pauseTime: Long?, isPlaying: Boolean): Long? {
        return pauseTime?.let {
            if (playerState != null){
                if (isPlaying) {
                    // Only the position is converted from milliseconds, so pauseTime must already
                    // be in seconds. For example, position 90500 ms becomes 90 s, and with
                    // pauseTime 60 the result is 30.
                    TimeUnit.MILLISECONDS.toSeconds(playerState.currentPosition) - pauseTime
                } else null
            } else null
        }
    }

    fun hashLong(value: Long): Int {
        // Folds the high 32 bits into the low 32 bits with xor, then truncates. For example,
        // 0x100000001 becomes 0x100000000 and then 0.
        return (value xor value.ushr(32)).toInt()
    }

    /**
     * A PendingMedia without loaded media gets a fresh Media carrying only mediaKey set from
     * mediaId.
     */
    fun PendingData.toMediaItem(): MediaItem = when (this) {
        is PendingLive -> LiveMediaItem(service, origin)
        is PendingMedia -> ReplayMediaItem(media ?: Media().apply { mediaKey = mediaId }, false, timeCode, origin)
    }

    fun checkNotEmpty(item: String?, errorMessage: String) {
        // TextUtils.isEmpty treats both null and "" as empty; whitespace-only strings pass.
        if (TextUtils.isEmpty(item)) {
            throw IllegalArgumentException(errorMessage)
        }
    }
    /**
     * Zero passes. The value is returned so the check can sit inline in an assignment.
     */
    fun checkNonNegative(value: Int, propertyName: String): Int {
        if (value < 0) {
            throw IllegalArgumentException("$propertyName cannot be negative but was: $value")
        }
        return value
    }

    /**
     * Only the upper bound is checked. toIndex equal to size is accepted as an exclusive end, and
     * negative values are not rejected.
     */
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    fun newObjectArray(
            size: Int
    ): Array<Any?> {
        // A size of 0 is accepted and yields an empty array.
        require(size >= 0) { "capacity must be non-negative." }
        return arrayOfNulls(size)
    }

    fun Array<Any?>.resized(newSize: Int): Array<Any?> {
        // copyOf returns a new array, null-padded when growing and truncated when shrinking; the
        // receiver is left as it was.
        return copyOf(newSize)
    }

    fun Array<Any?>.resetAt(index: Int) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        this[index] = null
    }

    fun Array<Any?>.resetRange(fromIndex: Int, toIndex: Int) {
        // fromIndex is inclusive and toIndex exclusive, so from >= to clears nothing.
        for (i in fromIndex until toIndex) {
            this[i] = null
        }
    }

    fun checkImpressionAllowed(session: adsession.AdSession) {
        // Throws unless the session's impression owner is NATIVE.
        if (adsession.Owner.NATIVE != session.configuration.impressionOwner) {
            throw IllegalStateException("Impression event is not expected from the Native AdSession")
        }
    }

    fun checkEntryNotNull(key: Any?, value: Any?) {
        // The key is checked first, so an entry with both parts null reports "null key in entry:
        // null=null".
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }
    fun  checkSessionNotFinished(adSession: adsession.AdSession) {
        // Checks only the finished flag; starting is verified separately by checkSessionStarted.
        if (adSession.isFinished) {
            throw IllegalStateException("AdSession is finished")
        }
    }

    fun checkNotNull(someObj: Any?, errorMessage: String) {
        // Throws IllegalArgumentException rather than NullPointerException, unlike
        // checkEntryNotNull.
        if (someObj == null) {
            throw IllegalArgumentException(errorMessage)
        }
    }
}
