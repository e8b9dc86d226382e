/*
 * Collects helpers used around playback and app screens in one object: player state checks, bundle
 * and JSON conversion, lock-free AtomicLong arithmetic, split APK name mapping, cast track role
 * lookups, offer and PSP searches, player error texts, request signing, and navigation and view
 * lookups. The same object also gives minimal implementations of several library callbacks: it
 * hands out new maps, discards extracted tracks and casts values to Result. Apart from the
 * errorReporter field, each helper works only on its arguments and on the platform or config
 * objects they reach.
 */
package app.util2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.Clock
import app.authentication.model.AuthenticationRequest
import app.authentication.model.AuthenticationToken
import app.config.ConfigStore
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import app.layout.factory.MediaUnitProvider
import app.policy.DeviceInfo
import app.coupon.CouponConfig
import com.google.android.gms.cast.MediaTrack
import com.google.gson.internal.ObjectConstructor
import androidx.core.os.bundleOf
import com.google.gson.internal.LinkedTreeMap
import di2.ModuleBuilder
import di2.ProviderMap
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.TrackOutput
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Variant
import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Variant.Psp
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.player.MediaPlayerError.LegacyMediaError
import fr.m6.m6replay.media.player.MediaPlayerError.LockError.ContentRatingLock as ContentRatingLockError
import fr.m6.m6replay.media.player.MediaPlayerError.LockError.GeolocationLock as GeolocationLockError
import fr.m6.m6replay.media.player.MediaPlayerError.LockError.LiveLock as LiveLockError
import fr.m6.m6replay.media.player.MediaPlayerError.LockError.NorreMexLock as NorreMexLockError
import fr.m6.m6replay.media.player.MediaPlayerError.StreamError.ConcurrentStreamsLimit
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType
import fr.evradex.app.R
import java.io.File
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import com.facebook.internal.Utility
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object PlayerUtils : ObjectConstructor<Any>, ExtractorOutput, Utility.Mapper<Any?, Any>, FeatureManager.Callback {
    // The replay players add the media layouts of its factories (none registered: an empty list).
    @JvmField
    var errorReporter: MediaUnitProvider? = MediaUnitProvider()

    /**
     * A null value leaves the bundle untouched, so any earlier value under the key stays.
     */
    fun putBooleanIfNotNull(bundle: Bundle, key: String, value: Boolean?) {
        if (value != null) {
            bundle.putBoolean(key, value)
        }
    }

    /**
     * Each call returns a new empty LinkedTreeMap, so Gson gets a separate instance for every
     * object it builds.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }

    override fun endTracks() {}

    /**
     * Every requested track gets a new DummyTrackOutput, which discards what is written to it;
     * endTracks and seekMap do nothing, so the extraction output is dropped.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return DummyTrackOutput()
    }

    override fun seekMap(seekMap: SeekMap) {}

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            val categories: Set<LoggingBehavior> = FacebookSdk.getLoggingBehaviors()
        }
    }

    /**
     * States 2, 3 and 7 count as active; isInvalidTransition forbids state 3 from moving to 2 or
     * 7.
     */
    fun isActiveState(state: Int): Boolean {
        return state == 2 || state == 7 || state == 3
    }

    /**
     * Returns true for a forbidden move. States 4, 5 and 6, the ones isFinalState reports, may
     * only stay where they are, except that 6 may also move to 5. From 3, moves to 2, 7, 1 or 8
     * are forbidden; from 2, moves to 1 or 8. Any other current state allows every move: 1 to 5
     * gives false, while 3 to 2 gives true.
     */
    fun isInvalidTransition(currentState: Int, newState: Int): Boolean {
        var current = currentState
        if (current == 5) {
            return newState != 5
        }
        if (current == 6) {
            return !(newState == 6 || newState == 5)
        }
        if (current == 4) {
            return newState != 4
        }
        if (current == 3) {
            return newState == 2 || newState == 7 || newState == 1 || newState == 8
        }
        return if (current == 2) {
            newState == 1 || newState == 8
        } else false
    }

    fun isFinalState(state: Int): Boolean {
        return state == 5 || state == 6 || state == 4
    }

    /**
     * Returns true only when a smooth scroll to position 0 was started; a null view, or one
     * already showing its first item at or below the top edge, gives false.
     */
    fun scrollToTopIfNeeded(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) {
            return false
        }
        return if (!isScrolledAwayFromTop(recyclerView)) {
            false
        } else {
            recyclerView.smoothScrollToPosition(0)
            true
        }
    }

    // True when the list has items and its first item is not laid out or starts above the top edge.
    fun isScrolledAwayFromTop(recyclerView: RecyclerView): Boolean {
        val adapter = recyclerView.getAdapter()
        if (adapter != null && adapter.getItemCount() > 0) {
            val layoutManager = recyclerView.layoutManager
            val positionView =
                layoutManager?.findViewByPosition(0)
            // A missing layout manager also leaves the view null here, so it counts as scrolled
            // away, and so does a first item whose top is -12.
            return positionView == null || positionView.top < 0
        }
        return false
    }

    /**
     * Skips keys whose value is null. Nested bundles are converted recursively, maps and lists go
     * through the JSONObject and JSONArray constructors, and other values are put unchanged.
     */
    fun bundleToJson(bundle: Bundle): JSONObject {
        val json = JSONObject()
        val keySet: Set<String> = bundle.keySet()
        val it: Iterator<String> = keySet.filter { key -> bundle.get(key) != null }.iterator()
        while (it.hasNext()) {
            val key: String = it.next()
            var o: Any? = bundle.get(key)
            if (o != null) {
                if (o is Bundle) {
                    o = bundleToJson(o as Bundle)
                } else if (o is Map<*, *>) {
                    o = JSONObject(o as MutableMap<Any?, Any?>?)
                } else if (o is List<*>) {
                    o = JSONArray(o as MutableList<Any?>?)
                } else if (o.javaClass.isArray) {
                    // JSONObject wraps array values into a JSONArray
                    val convertList = HashMap<String, Any>()
                    convertList["k"] = o
                    val wrapped = convertList.toMap()
                    val k: JSONArray = JSONObject(wrapped).getJSONArray("k")
                    o = k
                }
            }
            json.put(key, o)
        }
        return json
    }

    /**
     * Turns each map entry into a Pair and spreads them into bundleOf, which picks the Bundle put
     * method from each value's runtime type; an empty map gives an empty Bundle.
     */
    fun mapToBundle(map: Map<String?, Any?>): Bundle {
        val vararg = map.toList().toTypedArray()
        // Bundle keys may be null; bundleOf only declares them non-null.
        @Suppress("UNCHECKED_CAST")
        val pairs = vararg as Array<Pair<String, Any?>>
        return bundleOf(*pairs)
    }

    // Adds delta to the counter, capped at Long.MAX_VALUE, and returns the previous value.
    fun addCapped(counter: AtomicLong, delta: Long): Long {
        while (true) {
            val initialValue = counter.get()
            if (initialValue == Long.MAX_VALUE) {
                return initialValue
            }
            val n = saturatedAdd(initialValue, delta)
            // compareAndSet fails if another thread changed the counter after the read; the loop
            // then re-reads and recomputes, so no addition is lost.
            if (counter.compareAndSet(initialValue, n)) {
                return initialValue
            }
        }
    }

    /**
     * Any sum that comes out negative is replaced by Long.MAX_VALUE; for example, Long.MAX_VALUE -
     * 1 plus 5 wraps negative and returns Long.MAX_VALUE, while 3 plus 4 gives 7.
     */
    fun saturatedAdd(a: Long, b: Long): Long {
        val n = a + b
        return if (n < 0L) Long.MAX_VALUE else n
    }

    /**
     * The regex drops an optional trailing underscore-number group and the .apk suffix. Examples:
     * base-master.apk gives an empty string, base-fr.apk gives config.fr, feature-master_2.apk
     * gives feature, and feature-xxhdpi.apk gives feature.config.xxhdpi. A name that does not end
     * in .apk throws IllegalArgumentException.
     */
    fun getSplitConfigName(file: File): String {
        if (!file.name.endsWith(".apk")) {
            throw IllegalArgumentException("Non-apk found in splits directory.")
        }
        val configName = file.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
        if (configName == "base-master" || configName == "base-main") {
            return ""
        }

        return if (configName.startsWith("base-")) {
            configName.replace("base-", "config.")
        } else {
            configName.replace("-", ".config.").replace(".config.master", "")
                .replace(".config.main", "")
        }
    }

    /**
     * Only a non-null track whose roles include alternate counts as audio description; everything
     * else is NONE.
     */
    fun getAudioRole(mediaTrack: MediaTrack?): AudioRole {
        var audioRole = AudioRole.NONE
        if (mediaTrack != null) {
            val roles: List<String>? = mediaTrack.roles
            if (roles != null && !roles.isEmpty() && roles.contains("alternate")) {
                audioRole = AudioRole.AUDIO_DESCRIPTION
            }
        }
        return audioRole
    }

    /**
     * When the track lists roles, only a caption role yields CAPTION, and the subtype is checked
     * only when roles are null or empty. So a track with the role main and the captions subtype
     * gives NONE.
     */
    fun getSubtitleRole(mediaTrack: MediaTrack?): SubtitleRole {
        val subtitleRole = SubtitleRole.NONE
        var role = SubtitleRole.CAPTION
        if (mediaTrack != null) {
            val roles: List<String>? = mediaTrack.roles
            return if (roles != null && !roles.isEmpty()) {
                if (roles.contains("caption")) role else subtitleRole
            } else {
                if (mediaTrack.subtype == MediaTrack.SUBTYPE_CAPTIONS) role else subtitleRole
            }
        }
        return subtitleRole
    }

    /**
     * FORCED only when the roles include forced_subtitle; a null track or missing roles give
     * DEFAULT.
     */
    fun getSubtitleSelectionType(mediaTrack: MediaTrack?): SubtitleSelectionType {
        var selectionType = SubtitleSelectionType.DEFAULT
        if (mediaTrack != null) {
            val roles: List<String>? = mediaTrack.roles
            if (roles != null && !roles.isEmpty() && roles.contains("forced_subtitle")) {
                selectionType = SubtitleSelectionType.FORCED
            }
        }
        return selectionType
    }

    // Subtracts the consumed amount from the counter (never below zero) and returns the new value.
    fun subtractRequested(counter: AtomicLong, consumed: Long): Long {
        var remaining: Long
        while (true) {
            val initialValue = counter.get()
            // A counter at Long.MAX_VALUE is returned as it is and never decreased.
            if (initialValue == Long.MAX_VALUE) {
                return initialValue
            }
            // Example: a counter of 10 with 4 consumed stores and returns 6; with 12 consumed, the
            // result of -2 is reported through RxJavaPlugins.onError and 0 is stored instead.
            remaining = initialValue - consumed
            if (remaining < 0L) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: $remaining"))
                remaining = 0L
            }
            if (counter.compareAndSet(initialValue, remaining)) {
                return remaining
            }
        }
    }

    /**
     * The store code comes from the inAppCodeStore config key; without it no search is made and
     * the result is null.
     */
    fun findInAppPsp(
        offer: Offer,
        config: ConfigStore
    ): Pair<Variant, Psp>? {
        val pspCode = config.getStringValue("inAppCodeStore")
        return if (pspCode != null) {
            findVariantWithPsp(offer, pspCode)
        } else null
    }

    /**
     * Same search as findInAppPsp, but the code comes from CouponConfig.getCodeStore.
     */
    fun findPspFromConfig(
        offer: Offer,
        config: ConfigStore
    ): Pair<Variant, Psp>? {
        val pspCode = CouponConfig.getCodeStore(config)
        return if (pspCode != null) {
            findVariantWithPsp(offer, pspCode)
        } else null
    }

    /**
     * Returns the first variant, in the offer's order, that holds a PSP with this code, paired
     * with that PSP; null when none match.
     */
    fun findVariantWithPsp(
        offer: Offer,
        pspCode: String
    ): Pair<Variant, Psp>? {
        for (currentVariant in offer.variants) {
            val psp = findPsp(currentVariant, pspCode)
            if (psp != null) {
                return Pair(currentVariant, psp)
            }
        }
        return null
    }

    /**
     * Returns the first PSP whose code equals pspCode, or null once the iterator runs out, which
     * includes an empty list.
     */
    fun findPsp(variant: Variant, pspCode: String): Psp? {
        val iterator = variant.psps.iterator()
        var psp: Psp
        do {
            if (!iterator.hasNext()) {
                return null
            }
            psp = iterator.next()
        } while (psp.code != pspCode)
        return psp
    }

    /**
     * Takes the id at this index of the flow's referenced ids and looks it up from the flow's root
     * view; the index must lie within that array.
     */
    fun getReferencedView(flow: Flow, index: Int): View {
        val id = flow.referencedIds[index]
        val rootView: View = flow.rootView
        return rootView.findViewById(id)
    }

    /**
     * Ids with no matching view under the root are skipped, so the list keeps the id order but can
     * be shorter than referencedIds.
     */
    fun getReferencedViews(flow: Flow): List<View> {
        val ids: Iterable<Int> = flow.referencedIds.asIterable()
        val rootView: View = flow.rootView
        val views: MutableList<View> = ArrayList<View>()
        val iterator = ids.iterator()
        while (iterator.hasNext()) {
            val id: Int = iterator.next()
            val view = rootView.findViewById<View>(id)
            if (view != null) {
                views.add(view)
            }
        }

        return views
    }

    /**
     * Returns the first variant whose id equals variantId, or null; later duplicates are never
     * returned.
     */
    fun findVariantById(offer: Offer, variantId: String): Variant? {
        val iterator = offer.variants.iterator()
        var variant: Variant
        do {
            if (!iterator.hasNext()) {
                return null
            }
            variant = iterator.next()
        } while (variant.id != variantId)
        return variant
    }

    /**
     * The concurrent-streams case and the fallback read string resources, while a legacy error
     * passes its own title through, which may be null.
     */
    fun getErrorTitle(
        mediaPlayerError: MediaPlayerError,
        context: Context
    ): String? {
        var title: String? = null
        if (mediaPlayerError is ConcurrentStreamsLimit) {
            title = context.getString(R.string.player_concurrentStreamsLimitReachedError_title)
        } else if (mediaPlayerError is LegacyMediaError) {
            title = mediaPlayerError.title
        } else {
            title = context.getString(R.string.player_defaultError_title)
        }
        return title
    }

    /**
     * Each lock error kind gets its own resource string. The content-rating message is formatted
     * with the until title, then the from title. A live lock uses the next air date when it is
     * known, and otherwise the not-airing message. Anything unmatched gets the generic error
     * string.
     */
    fun getErrorMessage(
        mediaPlayerError: MediaPlayerError,
        context: Context
    ): String? {
        var m: String?
        if (mediaPlayerError is ContentRatingLockError) {
            val lockAttributes = mediaPlayerError.lock.attributes
            m = context.getString(
                R.string.contentRating_error_message, *arrayOf(
                    lockAttributes.untilTitle, lockAttributes.fromTitle
                )
            )
        } else if (mediaPlayerError is GeolocationLockError) {
            m = context.getString(R.string.player_geoloc_error)
        } else if (mediaPlayerError is NorreMexLockError) {
            m = context.getString(R.string.norreMex_error_message)
        } else if (mediaPlayerError is LiveLockError) {
            val nextProgramAirDate = mediaPlayerError.nextProgramAirDate
            m = if (nextProgramAirDate != null) {
                context.getString(
                    R.string.live_error_nextProgramAirDate_message, *arrayOf<Any?>(
                        nextProgramAirDate
                    )
                )
            } else {
                context.getString(R.string.live_error_unavailableNotAiring_message)
            }
        } else if (mediaPlayerError is LegacyMediaError) {
            m = mediaPlayerError.message
        } else if (mediaPlayerError is ConcurrentStreamsLimit) {
            m = context.getString(R.string.player_concurrentStreamsLimitReachedError_message)
        } else {
            m = context.getString(R.string.player_generic_error)
        }
        return m
    }

    /**
     * Runs init against a new ModuleBuilder and reads its definitions only afterwards, so every
     * registration made inside init ends up in the returned ProviderMap.
     */
    fun build(init: (ModuleBuilder) -> Unit): ProviderMap {
        val builder = ModuleBuilder()
        init(builder)
        return ProviderMap(builder.definitions)
    }

    // Signs the request path, the payload and the current minute with HMAC-SHA1.
    fun signRequest(request: Request): AuthenticationToken {
        val authenticationRequest: AuthenticationRequest? =
            request.tag(AuthenticationRequest::class.java)
        // Without an AuthenticationRequest tag, or with a null payload, the empty string is signed
        // in the payload's place.
        val payload: String = authenticationRequest?.payload ?: ""
        val requestDetails = request.url
        var url: String = requestDetails.toString()
        // For GET the query string is cut off, so only the part before the first question mark is
        // signed.
        if (request.method == "GET") {
            url = url.split("?")[0]
        }

        // The path is everything after the host in the URL text; for a GET whose URL has the host
        // followed by /v1/items?x=1, the signed path is /v1/items.
        val path: String = url.substring(
            url.indexOf(requestDetails.host) + requestDetails.host.length
        )
        val timestamp = TimeUnit.MILLISECONDS.toSeconds(
            Clock.now()
        )
        // The signature covers whole minutes while the token carries seconds; 125 seconds since
        // the epoch signs minute 2 and sends 125.
        val minuteTimestamp = timestamp / 60L
        val secret: String = DeviceInfo.DefaultHolder.DEFAULT.rating.platformSecretKey

        val signatureraw = "$path$payload$minuteTimestamp"
        val lock: Any = DigestUtils.lock
        val secretBytes: ByteArray = secret.toByteArray()
        val rawBytes: ByteArray = signatureraw.toByteArray()
        var mac: ByteArray? = null
        try {
            val keySpec = SecretKeySpec(secretBytes, "HmacSHA1")
            val hmac = Mac.getInstance("HmacSHA1")
            hmac.init(keySpec)
            mac = hmac.doFinal(rawBytes)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: IllegalStateException) {
        } catch (e: InvalidKeyException) {
        }
        val signature: CharArray = DigestUtils.toHex(mac)

        return AuthenticationToken(
            signature.concatToString(),
            timestamp.toString()
        )
    }

    override fun apply(t: Any?): Any {
        // Boxes the kotlin.Result again: the boxed Result is its own wrapper.
        val data = t as Result<Any?>
        return data
    }

    /*
     Copies the hint of the nearest parent that provides one into the EditorInfo,
     only if no hint is already set.
     */
    fun applyHintFromParent(
        connection: InputConnection?,
        outAttrs: EditorInfo,
        editText: View
    ): InputConnection? {
        // Nothing changes when the connection is null or a hint is already set. The walk stops at
        // the first ancestor that is not a View, and the nearest WithHint ancestor supplies the
        // hint. The connection itself is returned unchanged in every case.
        if (connection != null && outAttrs.hintText == null) {
            var parent = editText.parent
            while (parent is View) {
                if (parent is WithHint) {
                    outAttrs.hintText = parent.hint
                    return connection
                }
                parent = parent.parent
            }
        }
        return connection
    }

    /**
     * Every field of the new Offer is copied from offer except extra, which is built only from
     * config, so any extra the offer had is replaced; config's lockedShortDescription fills
     * claimDescription.
     */
    fun withConfig(offer: Offer, config: OfferConfig): Offer {
        val mergedExtra = Offer.Extra(
            logoPath = config.logoPath,
            claimTitle = config.claim,
            lockedTitle = config.lockedTitle,
            claimDescription = config.lockedShortDescription,
            lockedContentTitle = config.lockedContentTitle,
            theme = config.theme,
            mosaicImageKeys = config.mosaicImageKeys,
            operatorsChannels = config.operatorsChannels
        )

        return Offer(
            code = offer.code,
            label = offer.label,
            title = offer.title,
            name = offer.name,
            features = offer.features,
            publicationDateStart = offer.publicationDateStart,
            publicationDateEnd = offer.publicationDateEnd,
            variants = offer.variants,
            products = offer.products,
            image = offer.image,
            extra = mergedExtra,
        )
    }

    fun putDoubleIfNotNull(bundle: Bundle, key: String?, value: Double?) {
        if (value != null) {
            bundle!!.putDouble(key, value)
        }
    }

    /**
     * Climbs from the fragment through its parents. At each level it returns the fragment itself
     * if it is a NavHostFragment, otherwise its manager's primary navigation fragment if that is
     * one. Failing that, it asks Navigation for the controller of the fragment's view, then of a
     * dialog fragment's window decor view, and throws IllegalStateException when none of these
     * gives one.
     */
    fun findNavController(fragment: Fragment): NavController {
        var currentFragment: Fragment? = fragment
        while (currentFragment != null) {
            if (currentFragment is NavHostFragment) return currentFragment.navController
            val primaryNavFragment: Fragment? =
                currentFragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) return primaryNavFragment.navController
            currentFragment = currentFragment.parentFragment
        }

        val view: View? = fragment.view
        if (view != null) {
            return Navigation.findNavController(view)
        }

        val parentFragment: DialogFragment? = if (fragment is DialogFragment) fragment else null
        if (parentFragment != null) {
            val parentView: View? = parentFragment.getDialog()?.window?.getDecorView()
            if (parentView != null) return Navigation.findNavController(parentView)
        }

        throw IllegalStateException("Fragment " + fragment + " does not have a NavController set")
    }
}
