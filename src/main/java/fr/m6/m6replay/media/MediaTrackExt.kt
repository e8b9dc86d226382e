/*
 * Collects top-level helpers for the media and replay screens. They pick between layout-based and
 * classic media items from Config, and select a playable asset by config priority, DRM type and
 * quality, pairing a hardware-DRM choice with a software fallback. They also parse replay and
 * premium JSON through SimpleJsonReader, build Youbora options, and provide view, animation, theme
 * and formatting utilities. Many helpers read the lateinit globals sClient, sConfig and
 * sTimeRepository, so these must be assigned before first use or Kotlin throws
 * UninitializedPropertyAccessException. The parsers skip keys they do not handle so the reader
 * stays aligned for whoever called them.
 */
package fr.m6.m6replay.media

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.FloatProperty
import android.util.IntProperty
import android.util.Property
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionValues

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.plugin.Options
import fr.evdevio.estat.library.internal.util.Installation
import com.sollevia.gigya.model.Account

import fr.m6.m6replay.activity.BaseInitializedActivity
import fr.m6.m6replay.activity.MainActivity
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.common.locator.ExtraDataParserLocator
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.home.presentation.view.HomeActivity
import app.media.model.SourceType as DrmType
import app.media.model.VideoQuality as Quality
import com.obnomex.component.layout.model.player.Asset as PlayerAsset
import fr.m6.m6replay.feature.tcf.model.ConsentString
import app.time.TimeRepository
import fr.m6.m6replay.feature.time.api.currentDate
import fr.m6.m6replay.manager.M6ContentRatingManager
import fr.m6.m6replay.media.anim.sideview.transition.TransitionPositionListener
import fr.m6.m6replay.media.component.PlayerComponentLocator
import app.player.overlay.PlayerOverlay
import app.player.overlay.PlayerOverlayRegistry
import resource.MediaRequest
import fr.m6.m6replay.media.item.AbstractMediaItem
import fr.m6.m6replay.media.item.LiveLayoutMediaItem
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.MediaItem
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import fr.m6.m6replay.media.item.ReplayMediaItem
import fr.m6.m6replay.media.model.AssetContent
import fr.m6.m6replay.media.model.FallbackableAssetContent
import fr.m6.m6replay.media.model.SingleAssetContent
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.player.plugin.audio.AudioTracksStatePlugin
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesStatePlugin
import fr.m6.m6replay.media.player.plugin.track.UnsupportedAudioTracksPlugin
import fr.m6.m6replay.media.player.plugin.track.UnsupportedSubtitlesPlugin
import fr.m6.m6replay.media.reporter.AdHandlerReporterCreator
import fr.m6.m6replay.media.reporter.LiveReporterCreator
import fr.m6.m6replay.media.reporter.ReplayReporterCreator
import fr.m6.m6replay.model.ExtraData
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.Product
import fr.m6.m6replay.model.premium.Store
import fr.m6.m6replay.model.premium.Subscription
import fr.m6.m6replay.model.replay.Asset
import fr.m6.m6replay.model.replay.AssetUnit
import fr.m6.m6replay.model.replay.EStatInfo
import fr.m6.m6replay.model.replay.ExtraDataInfo
import fr.m6.m6replay.model.replay.FallbackAssetUnit
import fr.m6.m6replay.model.replay.ImageCollection
import fr.m6.m6replay.model.replay.LiveUnit
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.NonPlayableAssetUnit
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.model.replay.SinglePlayableAssetUnit
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.Iso8601Utils
import fr.m6.m6replay.parser.OkHttp3Response
import fr.m6.m6replay.parser.Parser
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.provider.`AdvertisingIdProvider$AdvertisingIdResult`
import fr.m6.m6replay.provider.`DataProvider$Response`
import fr.m6.m6replay.provider.ReplayProvider
import fr.m6.m6replay.user.GigyaUser
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManagerLocator
import app.session.SessionSource
import fr.m6.m6replay.CommonApplication
import toothpick.Toothpick
import fr.m6.m6replay.util.FloatPropertyCompat
import fr.m6.m6replay.util.IntArrayBuilder
import fr.m6.m6replay.util.IntPropertyCompat
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.util.OnResizeListener
import fr.m6.m6replay.util.isZEnabled
import fr.m6.m6replay.util.slugify
import fr.m6.m6replay.util.toStringSet
import fr.m6.tornado.ColorScheme
import fr.m6.tornado.adapter.ConcatAwareItemDecoration
import fr.m6.tornado.adapter.GridItemFactory
import fr.m6.tornado.adapter.HeaderAdapter
import fr.m6.tornado.adapter.HeaderBinder
import fr.m6.tornado.adapter.plus
import fr.m6.tornado.block.TornadoBlock
import fr.m6.tornado.block.adapter.GridItemDecoration
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import fr.m6.tornado.block.adapter.RecyclerViewStateRegistry
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.block.binder.BlockBinder
import fr.m6.tornado.block.factory.BlockFactory
import fr.m6.tornado.breakpoints.Breakpoints
import fr.m6.tornado.breakpoints.IntArrayBreakpoints
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.util.partialIfNotNull
import fr.evradex.app.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.source

import org.json.JSONException

/**
 * Process-wide instances assigned from outside this file; reading any of these six properties
 * before assignment throws UninitializedPropertyAccessException.
 */
lateinit var sAdHandlerReporterCreator: AdHandlerReporterCreator
/**
 * Client behind Request.execute, so every download helper here goes through the same OkHttp client
 * and its configuration.
 */
lateinit var sClient: OkHttpClient
/**
 * Read by the media item factories through isPlayerLayoutEnabled to choose layout items over
 * classic ones.
 */
lateinit var sConfig: Config
lateinit var sLiveReporterCreator: LiveReporterCreator
lateinit var sReplayReporterCreator: ReplayReporterCreator
/**
 * Supplies the server and local time zones and the current time for
 * createDefaultDateFormatWithoutTimeZone, currentTimeMillis and localCalendarNow.
 */
lateinit var sTimeRepository: TimeRepository

/* Creates the translation animation moving a view from its start position to its end position */
fun createAnimation(
    view: View,
    values: TransitionValues,
    viewPosX: Int,
    viewPosY: Int,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    interpolator: TimeInterpolator?,
    transition: Transition
): Animator? {
    // The view's translation at call time is the resting offset the transition ends on; it is
    // handed to TransitionPositionListener together with the start position.
    val terminalX = view.translationX
    val terminalY = view.translationY
    var startTranslationX = startX
    var startTranslationY = startY
    // Resume from the position stored by an interrupted transition
    val startPosition = values.view.getTag(R.id.transition_position) as IntArray?
    if (startPosition != null) {
        // Converts the stored on-screen position back into a translation relative to the layout
        // position. For example, stored x 150, viewPosX 100 and terminalX 10 give a start
        // translation of 60.
        startTranslationX = startPosition[0] - viewPosX + terminalX
        startTranslationY = startPosition[1] - viewPosY + terminalY
    }
    // Absolute start position, rounded to whole pixels; with the numbers above, round(60 - 10) +
    // 100 = 150, the same value that was stored in the tag.
    val startPosX = (startTranslationX - terminalX).roundToInt() + viewPosX
    val startPosY = (startTranslationY - terminalY).roundToInt() + viewPosY
    // The start translation is applied before any animator exists, so the view is already drawn at
    // the start point, including when no animator is returned.
    view.translationX = startTranslationX
    view.translationY = startTranslationY
    var animator: ObjectAnimator? = null
    // When start and end match on both axes, null is returned and the transition has nothing to
    // animate for this view.
    if (startTranslationX != endX || startTranslationY != endY) {
        // One listener object is registered on the transition and on the animator, for both
        // lifecycle and pause events, and it receives the start position and the terminal
        // translation.
        val listener = TransitionPositionListener(view, values.view, startPosX, startPosY, terminalX, terminalY)
        transition.addListener(listener)
        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX, endX),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY, endY)
        )
        animator.addListener(listener)
        animator.addPauseListener(listener)
        // A null interpolator makes ValueAnimator fall back to linear interpolation.
        animator.interpolator = interpolator
    }
    return animator
}

fun View.setRightMargin(rightMargin: Int) {
    // Throws ClassCastException when the view's parent does not give it MarginLayoutParams;
    // reassigning layoutParams triggers a new layout so the margin takes effect.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.rightMargin = rightMargin
    layoutParams = params
}

/* Registers a layout listener notifying the given listener when the view size changes */
fun addOnResizeListener(view: View, listener: OnResizeListener): View.OnLayoutChangeListener {
    // Compares sizes, not positions, so a view that only moves does not fire the listener. For
    // example, left 0→10 with right 100→110 keeps width 100. The returned instance is the handle
    // for removeOnLayoutChangeListener.
    val layoutChangeListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val height = bottom - top
            if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                listener.onResize(view)
            }
        }
    view.addOnLayoutChangeListener(layoutChangeListener)
    return layoutChangeListener
}

fun <Item> TornadoBlock<Item>.clear() {
    // Resets items, title, every click listener, selectors, background and foreground so a reused
    // block keeps nothing from its previous binding.
    setItems(null, null)
    setTitle(null, null)
    setOnActionClickListener(null)
    setOnExpandActionClickListener(null)
    setOnItemPrimaryActionClickListener(null)
    setOnItemSecondaryActionClickListener(null)
    setOnItemBookmarkActionClickListener(null)
    setOnItemOverlayActionClickListener(null)
    setSelectors(null)
    setOnSelectorClickListener(null)
    setBackgroundColor(null)
    setBackgroundDrawable(null, null)
    setForegroundDrawable(null, null)
}

/**
 * Computes the usable height by substracting the top and bottom margins plus paddings of given views from
 * available height.
 */
fun computeUsableHeight(availableHeight: Int, vararg views: View) = if (availableHeight > 0) {
    // Starts from availableHeight and subtracts each view's vertical padding, plus its vertical
    // margins when its params are MarginLayoutParams. For example, 1000 with margins 16+16 and
    // padding 8+8 gives 952. The result can go below zero.
    views.fold(availableHeight) { usableHeight, child ->
        val childMargin =
            (child.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin + it.bottomMargin
            } ?: 0
        val childPadding = child.paddingTop + child.paddingBottom

        usableHeight - (childMargin + childPadding)
    }
} else {
    // Zero or a negative available height is returned unchanged, with no view inspected.
    availableHeight
}

/* Creates an asset unit  */
fun createAssetUnit(asset: Asset?): AssetUnit {
    // The asset config is looked up by the asset's drmUrl, which parseAssets fills from the JSON
    // "type" field; a null asset or a missing config map leaves the config null.
    val assetConfigs = ReplayProvider.getAssetConfigs()
    val assetConfig = asset?.let { assetConfigs?.get(it.drmUrl) }
    // Determine which player will be used
    var playerClass: Class<out PlayerOverlay<MediaRequest>>? = assetConfig?.label?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }
    // Use default player if current player is not found
    if (playerClass == null) {
        // The registry's default key is tried only when the config has no label or its label
        // matches no registered overlay.
        val defaultPlayer = PlayerOverlayRegistry.defaultKey
        playerClass = defaultPlayer?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }
    }
    // Only an asset that has a config and a resolvable player class becomes playable; otherwise
    // NonPlayableAssetUnit still carries whatever parts were found.
    return if (asset == null || assetConfig == null || playerClass == null) {
        NonPlayableAssetUnit(asset, assetConfig, playerClass)
    } else {
        SinglePlayableAssetUnit(asset, assetConfig, playerClass)
    }
}

/* Creates a block breakpoints based on a column dimension */
fun createBlockColumnsBreakpoints(context: Context, dimensionArrayId: Int, columnsArrayId: Int): Breakpoints<Int, Int> {
    // Dimensions are read in pixels and paired by index with the column counts; the typed array is
    // recycled once the values are copied out.
    val array = context.resources.obtainTypedArray(dimensionArrayId)
    val dimensions = IntArray(array.length()) {
        array.getDimensionPixelSize(it, 0)
    }
    array.recycle()

    val columns = context.resources.getIntArray(columnsArrayId)

    return IntArrayBreakpoints(Breakpoints.Direction.UP, dimensions, columns)
}

/* Creates a default date format */
fun createDefaultDateFormatWithoutTimeZone(): DateFormat {
    // A new formatter is built per call because SimpleDateFormat is not thread-safe; Locale.US
    // keeps parsing independent of the device language.
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    // Dates are expressed in the server time zone, regardless of the device's time zone
    df.timeZone = sTimeRepository.serverTimeZone
    return df
}

/* Creates a float property with Android N platform if available, the compat property otherwise. */
fun <T> FloatPropertyCompat<T>.createFloatProperty(): Property<T, Float> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        object : FloatProperty<T>(name) {
            override fun setValue(target: T, value: Float) {
                this@createFloatProperty.set(target, value)
            }

            override fun get(target: T): Float? = this@createFloatProperty.get(target)
        }
    } else {
        this
    }

/* Creates an adapter for a grid block  */
internal fun <B : Any, I> createGridBlockAdapter(
    block: B,
    backgroundColorHint: Int?,
    recyclerView: RecyclerView,
    blockFactory: BlockFactory<I>,
    blockBinder: BlockBinder<B, I>,
    templateFactory: TemplateFactory<*>,
    templateBinder: TemplateBinder<I>,
    diffCallback: DiffUtil.ItemCallback<I>,
    defaultGutterHorizontal: Int = recyclerView.resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_grid),
    defaultGutterVertical: Int = recyclerView.resources.getDimensionPixelSize(R.dimen.marginVertical_block_grid),
    fullWidthHeader: Boolean = false,
    recycledViewPoolProvider: RecycledViewPoolProvider?,
    recyclerViewStateRegistry: RecyclerViewStateRegistry?,
    onActionClickListener: ((B) -> Unit)? = null,
    onExpandActionClickListener: ((B) -> Unit)? = null,
    onItemPrimaryActionClickListener: ((B, I) -> Unit)? = null,
    onItemSecondaryActionClickListener: ((B, I, Int) -> Unit)? = null,
    onItemBookmarkActionClickListener: ((B, I) -> Unit)? = null,
    onItemOverlayActionClickListener: ((B, I) -> Unit)? = null,
    onSelectorClickListener: ((B, Int) -> Unit)? = null
): RecyclerView.Adapter<*> {
    // The block's color scheme becomes a theme overlay resource; toThemeOverlay returns 0 when the
    // scheme is neither light nor dark.
    val blockColorScheme = blockBinder.getColorScheme(block)
    val templateBlockTheme = blockColorScheme.toThemeOverlay(recyclerView.context.theme)
    // Number of columns fitting the list width
    val spanCountProvider = { templateFactory.getColumnCount(recyclerView.width) }
    // Width of one item of the list
    val itemWidthProvider = { recyclerView.width / templateFactory.getColumnCount(recyclerView.width).coerceAtLeast(1) }
    // Number of items of the block
    val itemCountProvider = { blockBinder.getItems(block)?.size ?: 0 }
    // AsyncDifferConfig computes list diffs on a background executor and then applies the result
    // on the main thread.
    val differConfig = AsyncDifferConfig.Builder(diffCallback).build()
    val templateItemFactory = GridItemFactory(
        templateFactory,
        templateBlockTheme,
        defaultGutterHorizontal,
        defaultGutterVertical
    )
    val blockColor = blockBinder.getBackgroundColor(block)
    val decorator = GridItemDecoration(
        blockColor,
        fullWidthHeader,
        itemCountProvider,
        spanCountProvider,
        itemWidthProvider
    )
    // The item adapter receives the item listeners through partialIfNotNull(block), while
    // HeaderBinder below receives the original block-taking forms.
    val templateListAdapter = TemplateListAdapter(
        templateBinder,
        differConfig,
        templateItemFactory,
        itemWidthProvider,
        spanCountProvider,
        decorator,
        onItemPrimaryActionClickListener.partialIfNotNull(block),
        onItemSecondaryActionClickListener.partialIfNotNull(block),
        onItemBookmarkActionClickListener.partialIfNotNull(block),
        onItemOverlayActionClickListener.partialIfNotNull(block)
    )
    templateListAdapter.backgroundColorHint = backgroundColorHint
    // The initial items are submitted before the header wraps the adapter, so the grid is
    // populated on first bind.
    templateListAdapter.submitList(blockBinder.getItems(block))
    val headerBinder = HeaderBinder(
        block,
        templateListAdapter,
        backgroundColorHint,
        blockFactory,
        blockBinder,
        recycledViewPoolProvider,
        recyclerViewStateRegistry,
        onActionClickListener,
        onExpandActionClickListener,
        onItemPrimaryActionClickListener,
        onItemSecondaryActionClickListener,
        onItemBookmarkActionClickListener,
        onItemOverlayActionClickListener,
        onSelectorClickListener
    )
    // The observer reacts only to a full onChanged and reads headerBinder.block rather than the
    // captured block, so the grid reloads the items of whatever block the header holds at that
    // moment.
    return HeaderAdapter(headerBinder, templateListAdapter, HeaderAdapter.Mode.HEADER, false).apply {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Keep the grid items in sync with the bound block
                templateListAdapter.submitList(blockBinder.getItems(headerBinder.block))
            }
        })
    }
}

/* Creates a int property with Android N platform if available, the compat property otherwise. */
fun <T> IntPropertyCompat<T>.createIntProperty(): Property<T, Int> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Same choice as createFloatProperty: a platform IntProperty on API 24 and above avoids
        // boxing the int, and older versions use the compat property.
        object : IntProperty<T>(name) {
            override fun setValue(target: T, value: Int) {
                this@createIntProperty.set(target, value)
            }

            override fun get(target: T): Int? = this@createIntProperty.get(target)
        }
    } else {
        this
    }

/* Creates a live media item */
fun createLiveMediaItem(service: Service, origin: Origin? = null): AbstractMediaItem =
    if (sConfig.isPlayerLayoutEnabled("live")) {
        // The layout item is used when config lists "live" under playerLayoutMediaOn. A missing
        // key counts as disabled.
        // The layout item takes no origin.
        LiveLayoutMediaItem(
            "main",
            "live",
            Service.channelCodeOf(service)
        )
    } else {
        // The classic item keeps the full Service and the origin, both of which the layout branch
        // above drops.
        LiveMediaItem(service, origin)
    }

/* Creates Youbora options  */
fun createOptions(context: Context): Options {
    // A new Options instance is built on every call; the media and live overloads below start from
    // it and add content fields.
    val options = Options()

    // The signed-in user, from the session that GigyaUserManager keeps (nothing implements the
    // older UserManager that the locator asks for).
    val account = Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionSource::class.java).currentUserInfo()
    // The account may be null when nobody is signed in, which leaves username null.
    options.isEnabled = true
    options.accountCode = context.getString(R.string.valnora_account_id)
    options.username = account?.uid
    options.deviceCode = context.getString(R.string.valnora_device_code)
    // The build fingerprint is sent as a custom dimension on every session, whatever the content.
    options.contentCustomDimension18 = Build.FINGERPRINT

    return options
}

/* Creates a replay media item */
fun createReplayMediaItem(
    media: Media,
    imaAdvertisingSupport: Boolean,
    lastPosition: Long?,
    origin: Origin?,
    playerType: String? = null
): AbstractMediaItem =
    if (sConfig.isPlayerLayoutEnabled("replay")) {
        // The layout item receives only the player type, defaulting to "main", and the media key;
        // imaAdvertisingSupport, lastPosition and origin are used only by the classic branch.
        ReplayLayoutMediaItem(playerType ?: "main", "video", media.mediaKey)
    } else {
        ReplayMediaItem(media, imaAdvertisingSupport, lastPosition, origin)
    }

/* Creates a template theme breakpoints */
fun createTemplateThemeBreakpoints(context: Context, vararg templateThemes: Int): Breakpoints<Int, Int> {
    // Each theme's breakpoint comes from the digits after the last '.' in its resource entry name,
    // read as dp and converted to px. For example, a suffix of 600 at density 2.0 gives 1200. A
    // name without a numeric suffix gives 0.
    val breakpoints = templateThemes.map {
        val resourceName = context.resources.getResourceEntryName(it)
        val value = resourceName.substringAfterLast('.', "")
        if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
            (value.toInt() * context.resources.displayMetrics.density).toInt()
        } else {
            0
        }
    }.toIntArray()
    // Thresholds are paired by index with the theme ids they came from.
    return IntArrayBreakpoints(Breakpoints.Direction.DOWN, breakpoints, templateThemes)
}

/* Returns the current date based on a time repository */
fun currentDate() = sTimeRepository.currentDate()

/* Returns the current milliseconds based on a time repository */
fun currentTimeMillis() = sTimeRepository.currentTimeMillis()

/* Download and parse the given URI */
@WorkerThread
@Throws(Exception::class)
fun <T> downloadAndParse(context: Context, uri: Uri, parser: Parser<T>): T? {
    // openInputStream can return null for some providers, which the !! turns into
    // NullPointerException; every other failure also propagates to the caller.
    val inputStream = context.contentResolver.openInputStream(uri)
    // A local URI has no HTTP exchange, so the parser is handed a 200 response with no headers.
    return parser.parse(inputStream!!.source().buffer(), object : HttpResponse {
        override fun code() = 200
        override fun headers() = emptyMap<String, List<String>>()
    })
}

/* Download and parse the given request */
@WorkerThread
fun <T> downloadAndParse(request: Request, parser: Parser<T>): T? {
    // Every exception is turned into null, so a network error, an empty body and a parse error all
    // look the same as a parser that returned null.
    return try {
        downloadAndParseResponse(request, parser).data
    } catch (e: Exception) {
        null
    }
}

/* Download and parse the given request */
@WorkerThread
@Throws(Exception::class)
fun <T> downloadAndParseResponse(request: Request, parser: Parser<T>): `DataProvider$Response`<T> {
    // Runs synchronously on the calling thread. Non-2xx responses are still parsed, with their
    // status code and headers passed to the parser through OkHttp3Response.
    val response = request.execute()
    // A missing body is turned into an IOException, which the non-throwing downloadAndParse above
    // reports as null.
    val body = response.body ?: throw IOException("Empty response body")
    return `DataProvider$Response`(parser.parse(body.source(), OkHttp3Response(response)), response.code)
}

/* Converts a dimension in dp to a value in px */
fun Int.dp(resources: Resources) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics).toInt()

/**
 * Synchronous call through sClient, wrapped by FirebasePerfOkHttpClient so the request is recorded
 * as a network trace; failures throw IOException.
 */
@Throws(IOException::class)
fun Request.execute() = FirebasePerfOkHttpClient.execute(sClient.newCall(this))

/* Filter assets by drm type */
fun List<SingleAssetContent>.filterAssetByDrmType(drmType: DrmType): List<SingleAssetContent> {
    // Assets without DRM are always kept; the others are kept only when their DRM type compares at
    // or above the requested one, so the result depends on DrmType's ordering.
    return this.filter { it.asset.drm?.let { drm -> drm.type >= drmType } ?: true }
}

/* A helper method that format video duration */
fun formatDuration(context: Context, duration: Long, timeUnit: TimeUnit): String {
    // Minutes are truncated, and the hours form is used only above 60. For example, 125 minutes
    // gives 2 and 5, exactly 60 minutes uses the minutes string, and anything under a minute uses
    // seconds.
    val minutes = timeUnit.toMinutes(duration)
    val durationFormatted = when {
        minutes > 60L -> {
            val hours = timeUnit.toHours(duration)
            val remainingMinutes = minutes % 60L
            context.getString(R.string.time_durationHoursMinutes_text, hours, remainingMinutes)
        }
        minutes > 0L -> context.getString(R.string.time_durationMinutes_text, minutes)
        else -> {
            val seconds = timeUnit.toSeconds(duration)
            context.getString(R.string.time_durationSeconds_text, seconds)
        }
    }

    return durationFormatted
}

/* Format time from video */
fun formatHour(timeInMillis: Long): String {
    // Uses the device's default time zone and a 24-hour clock, zero-padded, so 9:05 pm gives
    // "21:05".
    val calendar = GregorianCalendar()
    calendar.timeInMillis = timeInMillis
    return String.format(Locale.getDefault(), "%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
}

fun formatTime(timeInMillis: Long): String {
    // Splits the milliseconds into whole hours, minutes and seconds. For example, 3 725 000 ms
    // gives "1:02:05" and 125 000 ms gives "02:05". Hours appear only when non-zero and are never
    // padded.
    val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
        .minus(TimeUnit.HOURS.toMinutes(hours))
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        .minus(TimeUnit.HOURS.toSeconds(hours))
        .minus(TimeUnit.MINUTES.toSeconds(minutes))

    val stringBuilder = StringBuilder()
    if (hours > 0) {
        stringBuilder.append(hours).append(':')
    }
    stringBuilder.append(String.format(Locale.US, "%02d", minutes)).append(':')
    stringBuilder.append(String.format(Locale.US, "%02d", seconds))

    return stringBuilder.toString()
}

/* Returns the AdvertisingInfo for the device */
@WorkerThread
fun getAdvertisingId(context: Context, requestRepairableError: Boolean): `AdvertisingIdProvider$AdvertisingIdResult` {
    // AdvertisingIdClient blocks on a connection to Google Play services, which is why this
    // function is limited to worker threads.
    val info = `AdvertisingIdProvider$AdvertisingIdResult`()

    // Do not call this from the main thread!
    try {
        val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        info.id = idInfo.id
        info.isLimitAdTrackingEnabled = idInfo.isLimitAdTrackingEnabled
    } catch (e: IOException) {
        // Unrecoverable error connecting to Google Play services (e.g., the old version of the service doesn't support getting AdvertisingId).
        info.setFallback(context)
    } catch (e: GooglePlayServicesNotAvailableException) {
        // Google Play services is not available entirely.
        info.setFallback(context)
    } catch (e: GooglePlayServicesRepairableException) {
        // Encountered a recoverable error connecting to Google Play services.
        if (requestRepairableError) {
            // The repairable status code is kept only when the caller asked for it, leaving id
            // unset so the caller can offer a repair; otherwise the installation-id fallback is
            // used. Exceptions of other types are not caught here.
            info.repairableErrorStatusCode = e.connectionStatusCode
        } else {
            info.setFallback(context)
        }
    }
    return info
}

/* Filter list of assets according to preference quality */
fun List<SingleAssetContent>.getAssetWithQualityPreference(qualityPreference: Quality): SingleAssetContent? {
    // Prefers the first asset ranked strictly below the preference whose container is "m3u8" or
    // "h264". Failing that, it takes the first exact quality match, and finally the first asset of
    // all. List order decides ties, and toAssetContent sorts by config priority first.
    var asset = this.firstOrNull {
        val quality = it.asset.quality
        quality < qualityPreference && it.asset.container.let { c -> c == "m3u8" || c == "h264" }
    }

    // Returns the asset with same quality
    if (asset == null) {
        asset = this.firstOrNull { it.asset.quality == qualityPreference }
    }

    // Returns the first asset
    return asset ?: this.firstOrNull()
}

/**
 * True when the adapter has items and either row 0 is not laid out, having scrolled out of view,
 * or its top sits above the list's top edge. Row 0 at top 0 gives false; a null adapter gives
 * false.
 */
val RecyclerView.canScrollToTop: Boolean
    get() = (adapter?.let { it.itemCount > 0 } ?: false) &&
        when (val view = layoutManager?.findViewByPosition(0)) {
            null -> true
            else -> view.top < 0
        }

/**
 * Null whenever the vendor consent string is not the ConsentString.Set variant.
 */
val DeviceConsent.consentStringOrNull: ConsentString.Set?
    get() = vendorConsentDetails.consentString as? ConsentString.Set

/**
 * getLongVersionCode includes the major version bits on API 28 and above; 0 is returned if the
 * app's own package lookup fails.
 */
fun getCurrentVersionCode(context: Context): Long {
    return try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        // Impossible!
        0L
    }
}

/**
 * Null both when the lookup fails and when the package declares no versionName.
 */
fun getCurrentVersionName(context: Context): String? {
    return try {
        val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
        packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        // Impossible!
        null
    }
}

/* Returns the display size */
fun getDisplaySize(context: Context): Point {
    // getRealSize reports the full display in pixels, including system decoration areas, for the
    // current orientation.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getRealSize(size)
    return size
}

/**
 * Builds "first last". The space is added only when something was already appended, so an empty
 * first name gives just the last name. The email is appended only when both names produced nothing
 * and youbiquity is true.
 */
fun User.getFullUserName(youbiquity: Boolean) = buildString {
    append(firstName); if (isNotEmpty()) append(" "); append(lastName); if (isEmpty() && youbiquity) append(email)
}

/**
 * Chooses the launch activity from the resources flag isZEnabled.
 */
val Context.mainActivityClass: Class<out app.base.LaunchActivity>
    get() = if (resources.isZEnabled) HomeActivity::class.java else MainActivity::class.java

/**
 * True for any positive value of the config key; 0 or a negative value disables session reporting.
 */
val Config.shouldReportSession: Boolean
    get() = getInt("resumePlayTcStoringPeriod") > 0

/**
 * Get the Subtitle role of the given track, [SubtitlesRole.NONE] if it is not a caption track.
 */
val MediaTrack?.subtitleRole: SubtitlesRole
    get() {
        // A null track has no role; when a track has roles they decide alone, so a
        // captions-subtype track with roles ["main"] is NONE.
        if (this == null) {
            return SubtitlesRole.NONE
        }
        val trackRoles = roles
        return if (trackRoles != null && !trackRoles.isEmpty()) {
            if (trackRoles.contains("caption")) SubtitlesRole.CAPTION else SubtitlesRole.NONE
        } else {
            if (subtype == MediaTrack.SUBTYPE_CAPTIONS) SubtitlesRole.CAPTION else SubtitlesRole.NONE
        }
    }

fun getTrackInfo(playerState: PlayerState?): PlayerTrackInfo {
    // When the player state is null or lacks a plugin, the Unsupported plugins stand in so the
    // track lists and indexes still get values.
    val audioTracksStatePlugin = playerState?.getPlugin(AudioTracksStatePlugin::class.java)
            ?: UnsupportedAudioTracksPlugin()
    val subtitlesTracksStatePlugin = playerState?.getPlugin(SubtitlesStatePlugin::class.java)
            ?: UnsupportedSubtitlesPlugin()
    // Tracks without a language are dropped from the list, while the selected index is taken from
    // the track itself; -1 means nothing is selected.
    val audioTrackList = audioTracksStatePlugin.trackList?.mapNotNull { it.language } ?: emptyList()
    val audioTrackIndex = audioTracksStatePlugin.selectedTrack?.index ?: -1
    val subtitleTrackList = subtitlesTracksStatePlugin.trackList?.mapNotNull { it.language }
            ?: emptyList()
    val subtitleTrackIndex = subtitlesTracksStatePlugin.selectedTrack?.index ?: -1
    return PlayerTrackInfo(audioTrackList,
            audioTrackIndex,
            subtitleTrackList,
            subtitleTrackIndex)
}

/**
 * Returns true if the position is near live point ( Social distancing )
 * @param socialDistance time to be near in millis
 */
fun PlayerState.isAtLivePosition(socialDistance: Int) =
    (currentPosition + socialDistance) >= defaultPosition

/**
 * Returns true if the player layout is enabled for the given type of asset.
 * @param assetType An asset format (ex: m4k, mp4, m3u, etc).
 */
fun Config.isPlayerLayoutAssetsEnabled(assetType: String): Boolean =
    tryJSONArray("playerLayoutAssetOn").toStringSet()?.contains(assetType) ?: false

/**
 * Returns true if the player layout is enabled for the given type of media.
 * @param mediaType A media type (ex: live, replay).
 */
fun Config.isPlayerLayoutEnabled(mediaType: String): Boolean =
    tryJSONArray("playerLayoutMediaOn").toStringSet()?.contains(mediaType) ?: false

/**
 * Returns true if Youbora plugin should be used.
 */
val Config.isYouboraPluginOn: Boolean
    get() = getInt("playerValnoraOn") == 1

/**
 * Once added, disposing or clearing the composite also disposes this subscription.
 */
fun Disposable.keep(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * The Float result is truncated toward zero: lerp(0, 10, 0.55f) gives 5.5 and then 5.
 */
fun lerp(start: Int, stop: Int, t: Float) = lerp(start.toFloat(), stop.toFloat(), t).toInt()

fun localCalendarNow(): Calendar {
    // Uses the repository's local time zone and its clock rather than the device's defaults.
    return Calendar.getInstance(sTimeRepository.localTimeZone).apply {
        timeInMillis = currentTimeMillis()
    }
}

/** Creates a snackbar and set a specific configuration to it.  */
fun make(view: View, @StringRes resId: Int, backgroundColor: Int, duration: Int): Snackbar {
    // The first child of the snackbar view is cast to SnackbarContentLayout so its action text can
    // be recolored; the message and action are both set to white over the given background.
    val snackbar = Snackbar.make(view, view.resources.getText(resId), duration)
    val layout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
    layout.actionView.setTextColor(Color.WHITE)
    snackbar.view.setBackgroundColor(backgroundColor)
    snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
    return snackbar
}

fun makeForAccount(view: View, @StringRes resId: Int, duration: Int): Snackbar {
    // The variants below differ only in the background color resource passed to make.
    return make(view, resId, ContextCompat.getColor(view.context, R.color.account_selection_color), duration)
}

fun makeForSettings(view: View, @StringRes resId: Int, duration: Int): Snackbar {
    return make(view, resId, ContextCompat.getColor(view.context, R.color.default_theme_c2), duration)
}

fun makeForWarning(view: View, @StringRes resId: Int, duration: Int): Snackbar {
    return make(view, resId, ContextCompat.getColor(view.context, android.R.color.black), duration)
}

@Throws(IOException::class, JSONException::class)
fun SimpleJsonReader.parseAreas(): IntArray? {
    // Returns null when the value is not an array, and an empty array when the array holds no
    // usable zone_id, so callers can tell "absent" from "none".
    if (optBeginArray()) {
        var result: IntArray? = null
        var count = 0
        while (hasNext()) {
            beginObject()
            while (hasNext()) {
                val name = nextName()
                when (name) {
                    "zone_id" -> {
                        // A missing or non-integer zone_id is read as -1 and skipped; duplicate
                        // ids are kept.
                        val zoneId = optInt(-1)
                        if (zoneId != -1) {
                            // Start with a small array and double its size when it is full
                            if (result == null) {
                                // The buffer starts at 10 and doubles when full, so the 11th id
                                // grows it to 20 and the 21st to 40.
                                result = IntArray(10)
                            } else if (result.size == count) {
                                result = result.copyOf(count * 2)
                            }
                            result[count++] = zoneId
                        }
                    }
                    else -> skipValue()
                }
            }
            endObject()
        }
        endArray()
        return if (result == null) {
            IntArrayBuilder.EMPTY
        } else {
            // Trims the buffer to the ids actually read: 12 ids held in a 20-slot array give 12.
            result.copyOf(count)
        }
    } else {
        return null
    }
}

@Throws(IOException::class, JSONException::class)
fun SimpleJsonReader.parseAsBoolean(defaultValue: Boolean): Boolean {
    // Numbers count as true when non-zero. Any other token, such as a string or null, is consumed
    // and the default returned, which keeps the reader aligned.
    return when (peek()) {
        SimpleJsonReader.JsonToken.BOOLEAN -> nextBoolean()
        SimpleJsonReader.JsonToken.NUMBER -> nextInt() != 0
        else -> {
            skipValue()
            defaultValue
        }
    }
}

@Throws(IOException::class, JSONException::class)
fun SimpleJsonReader.parseAssets(assets: MutableList<Asset>) {
    // Appends to the caller's list without clearing it; assets that fail the check below are
    // parsed and then discarded.
    if (optBeginArray()) {
        while (hasNext()) {
            beginObject()
            val currentAsset = Asset()
            while (hasNext()) {
                val name = nextName()
                when (name) {
                    "type" -> currentAsset.drmUrl = optString()
                    "full_physical_path" -> currentAsset.uri = optString()
                    "video_container" -> {
                        val container = optString()
                        // Container, quality and protection are matched case-insensitively against
                        // their enums, and an unmatched value becomes UNKNOWN instead of failing.
                        currentAsset.container = Asset.VideoContainer.values().firstOrNull { value ->
                            value.extension.equals(container, true)
                        } ?: Asset.VideoContainer.UNKNOWN
                    }
                    "video_quality" -> {
                        val quality = optString()
                        currentAsset.quality = Asset.Quality.values().firstOrNull { value ->
                            value.value.equals(quality, true)
                        } ?: Asset.Quality.UNKNOWN
                    }
                    "video_protection" -> {
                        val protection = optString()
                        currentAsset.protection = Asset.Protection.values().firstOrNull { value ->
                            value.value.equals(protection, true)
                        } ?: Asset.Protection.UNKNOWN
                    }
                    "physical" -> currentAsset.url = optString()
                    "estat" -> currentAsset.estatInfo = parseEStatInfo()
                    else -> {
                        // Other Extra Data
                        parseExtraData(name, this, currentAsset.extraData, false)
                    }
                }
            }
            endObject()

            // We consider the asset valid only if it has the type and full path fields set
            if (currentAsset.drmUrl != null && currentAsset.uri != null) {
                assets.add(currentAsset)
            }
        }
        endArray()
    }
}

/**
 * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and a set of color names; anything it
 * rejects yields defaultColor.
 */
fun String.parseColor(defaultColor: Int): Int {
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        defaultColor
    }
}

@Throws(IOException::class, JSONException::class)
fun SimpleJsonReader.parseContentRating(): ContentRating? {
    // Default value
    var rating = M6ContentRatingManager.sInstance.defaultRating
    // Only "code" is read and the last one wins; when no object is found the default rating from
    // the content rating manager is returned.
    if (tryBeginObject()) {
        while (hasNext()) {
            val name = nextName()
            when (name) {
                "code" -> {
                    val code = optString()
                    rating = M6ContentRatingManager.sInstance.getContentRatingfromCode(code)
                }
                else -> skipValue()
            }
        }
        endObject()
    }
    return rating
}

/**
 * Null, an empty string or a ParseException all give 0, so 0 means "no date" to callers.
 */
fun parseDate(dateStr: String?, df: DateFormat): Long {
    dateStr ?: return 0L

    if (dateStr.isNotEmpty()) {
        try {
            return df.parse(dateStr).time
        } catch (ignore: ParseException) {
        }
    }
    return 0L
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseEStatInfo(): EStatInfo? {
    // Non-object input gives null; every key that is not listed is skipped.
    return if (optBeginObject()) {
        val eStat = EStatInfo()
        while (hasNext()) {
            val name = nextName()
            when (name) {
                "domaine" -> eStat.statPart18 = optString()
                "diffusion" -> eStat.statPart17 = optString()
                "msDm" -> eStat.statPart21 = optString()
                "msCh" -> eStat.statPart23 = optString()
                "msCid" -> eStat.statPart22 = optString()
                "flux" -> eStat.statPart20 = optString()
                "gnr" -> eStat.statPart19 = optString()
                "nv1" -> eStat.statPart01 = optString()
                "nv2" -> eStat.statPart02 = optString()
                "nv3" -> eStat.statPart03 = optString()
                "nv4" -> eStat.statPart04 = optString()
                "nv5" -> eStat.statPart05 = optString()
                "nv6" -> eStat.statPart06 = optString()
                "nv7" -> eStat.statPart07 = optString()
                "nv8" -> eStat.statPart08 = optString()
                "nv9" -> eStat.statPart09 = optString()
                "nv10" -> eStat.statPart10 = optString()
                "nv11" -> eStat.statPart11 = optString()
                "nv12" -> eStat.statPart12 = optString()
                "nv13" -> eStat.statPart13 = optString()
                "nv14" -> eStat.statPart14 = optString()
                "nv15" -> eStat.statPart15 = optString()
                "nv16" -> eStat.statPart16 = optString()
                else -> skipValue()
            }
        }
        endObject()
        eStat
    } else {
        null
    }
}

@Throws(JSONException::class, IOException::class)
fun parseExtraData(key: String, reader: SimpleJsonReader, extraDataInfo: ExtraDataInfo, isPrimary: Boolean) {
    // The parser is chosen by key from ExtraDataParserLocator. It consumes the value even when it
    // returns null, and the value goes to items when primary and to tags otherwise.
    var handled = false
    val parser = ExtraDataParserLocator.getParserMap()[key]
    if (parser != null) {
        val extraData = parser.readBody(reader, null)
        if (extraData != null) {
            if (isPrimary) {
                extraDataInfo.items.add(extraData)
            } else {
                extraDataInfo.tags.add(extraData)
            }
        }
        handled = true
    }
    // A key with no registered parser is skipped so the reader stays positioned on the next name.
    if (!handled) {
        reader.skipValue()
    }
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseExtraData(extraDataInfo: ExtraDataInfo, isPrimary: Boolean) {
    // Each key of the object goes through the single-key version above, so unregistered keys are
    // skipped one by one.
    if (optBeginObject()) {
        while (hasNext()) {
            parseExtraData(nextName(), this, extraDataInfo, isPrimary)
        }
        endObject()
    }
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseImage(imageMap: MutableMap<Image.Role, Image>, strict: Boolean) {
    // An unknown role string matches nothing and leaves role null, which later drops the image.
    if (optBeginObject()) {
        var role: Image.Role? = null
        val image = Image()
        while (hasNext()) {
            val name = nextName()
            when (name) {
                "role" -> {
                    val roleStr = optString()
                    role = Image.Role.values().firstOrNull { value ->
                        value.value.equals(roleStr, true)
                    }
                }
                "title" -> image.label = optString()
                "external_key" -> image.url = optString()
                else -> skipValue()
            }
        }

        // We consider the image valid only if it has the key
        if (role != null && image.url?.isNotEmpty() == true) {
            // Strict mode lets a later image replace one with the same role; non-strict mode keeps
            // the first one stored.
            if (strict || !imageMap.containsKey(role)) {
                imageMap[role] = image
            }
        }

        // The image is validated before endObject; this is safe because the whole object has
        // already been read by then.
        endObject()
    }
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseImages(imageCollection: ImageCollection) {
    // Images are written straight into the collection's own map, with strict replacement, so for
    // each role the last valid image in the array wins.
    val imageMap = imageCollection.images
    if (tryBeginArray()) {
        while (hasNext()) {
            parseImage(imageMap, true)
        }
        endArray()
    }
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parsePackAndSubscription(): Pair<Pack, Subscription?>? {
    // One formatter is shared by the pack dates and by parseSubscription, so both use the server
    // time zone.
    val df = createDefaultDateFormatWithoutTimeZone()

    if (optBeginObject()) {
        val products = ArrayList<Product>()
        var storeList: List<Store?> = Collections.emptyList()
        val pack = Pack()
        var subscription: Subscription? = null
        while (hasNext()) {
            when (nextName()) {
                "id" -> pack.mId = optInt()
                "code" -> pack.mCode = optString()
                "type" -> {
                    val type = optString()
                    pack.mType = Pack.Type.values().firstOrNull { it.mCode.equals(type, true) }
                }
                "title" -> pack.mTitle = optString()
                "description" -> pack.mDescription = optString()
                "date_start" -> pack.mStartDate = parseDate(optString(), df)
                "date_end" -> pack.mEndDate = parseDate(optString(), df)
                "freemium_products", "freemium_products_feature" ->
                    products.addAll(parseProducts())
                "freemium_stores" -> {
                    val stores = ArrayList<Store?>()
                    // Each "freemium_stores" key replaces storeList with a new list, so only the
                    // last occurrence is used; an entry that is not an object is added as null.
                    storeList = stores
                    beginArray()
                    while (hasNext()) {
                        var store: Store? = null
                        if (optBeginObject()) {
                            store = Store()
                            while (hasNext()) {
                                when (nextName()) {
                                    "id" -> store.mId = optInt()
                                    "code" -> store.mStoreCode = optString()
                                    "type" -> store.mType = optString()
                                    "title" -> store.mTitle = optString()
                                    "store_product_id" -> store.mStoreProductId = optString()
                                    "target_price" -> store.mTargetPrice = optDouble()
                                    "app_min_version" -> store.mAppMinVersion =
                                        try {
                                            java.lang.Long.parseLong(optString())
                                        } catch (e: NumberFormatException) {
                                            // A non-numeric or missing value becomes
                                            // Long.MAX_VALUE; Long.parseLong also throws
                                            // NumberFormatException on null.
                                            Long.MAX_VALUE
                                        }
                                    else -> skipValue()
                                }
                            }
                            endObject()
                        }
                        stores.add(store)
                    }
                    endArray()
                }
                "subscription" -> {
                    subscription = parseSubscription(df)
                }
                else -> skipValue()
            }
        }
        endObject()

        // Build pack
        pack.mProducts.addAll(products)
        // Build store
        for (store in storeList) {
            // Stores are keyed by store code, so a later store with the same code replaces an
            // earlier one.
            pack.mStores.put(store!!.mStoreCode, store)
        }

        return Pair<Pack, Subscription?>(pack, subscription)
    }

    // Null when the value is not an object.
    return null
}

@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseProducts(): List<Product> {
    // beginArray throws when the value is not an array; entries that are not objects are skipped
    // and not added.
    val products = ArrayList<Product>()
    beginArray()
    while (hasNext()) {
        var product: Product? = null
        if (optBeginObject()) {
            product = Product()
            while (hasNext()) {
                when (nextName()) {
                    "id" -> product.mId = optInt()
                    "code" -> product.mCode = optString()
                    "title" -> product.mTitle = optString()
                    "description" -> product.mDescription = optString()
                    "freemium_product_type" -> if (optBeginObject()) {
                        while (hasNext()) {
                            when (nextName()) {
                                "code" -> {
                                    val typeStr = optString()
                                    // The product type comes from the nested object's "code", and
                                    // an unmatched code leaves it null.
                                    product.mType = Product.Type.values().firstOrNull {
                                        it.mCode.equals(typeStr, true)
                                    }
                                }
                                else -> skipValue()
                            }
                        }
                        endObject()
                    }
                    else -> skipValue()
                }
            }
            endObject()
        }
        if (product != null) {
            products.add(product)
        }
    }
    endArray()
    return products
}

/**
 * Retrieves an Integer header value from an HTTP response.
 *
 * @param value HttpResponse value
 * @param headerName HttpResponse header name
 * @return if the name does not exist or the value cannot be parse in Integer, returns -1.
 */
fun parseResponseHeaderValueAsInt(value: HttpResponse, headerName: String): Int {
    // Only the first value of the header is used. A missing or empty header, or a value that is
    // not an integer, gives -1; for example, "30" gives 30 and "abc" gives -1.
    var headerValue = -1

    try {
        val headerValues = value.headers()[headerName]
        if (headerValues != null && headerValues.size > 0) {
            headerValue = headerValues[0].toInt()
        }
    } catch (e: NumberFormatException) {
    }

    return headerValue
}

/**
 * Parse the id found in a service object.
 */
@Throws(IOException::class, JSONException::class)
fun SimpleJsonReader.parseService(): Service? {
    // Only "id" is read, resolved through Service.findById; the last id wins and a non-object
    // gives null.
    var service: Service? = null
    if (optBeginObject()) {
        while (hasNext()) {
            when (nextName()) {
                "id" -> {
                    val id = optInt()
                    service = Service.findById(id)
                }
                else -> skipValue()
            }
        }
        endObject()
    }

    return service
}

/* Parses an subscription from a reader */
@Throws(JSONException::class, IOException::class)
fun SimpleJsonReader.parseSubscription(df: DateFormat): Subscription? {
    // Null for a non-object, otherwise a Subscription with any listed fields that were present.
    var subscription: Subscription? = null
    if (optBeginObject()) {
        subscription = Subscription()
        while (hasNext()) {
            when (nextName()) {
                "store_code" -> subscription.mStoreCode = optString()
                "order_id" -> subscription.mOrderId = optString()
                "active" -> subscription.mActive = parseAsBoolean(true)
                // Both spellings are accepted
                "last_purshase_at", "last_purchase_at" -> subscription.mLastPurchaseDate = parseSubscriptionDate(df)
                "last_validation_at" -> subscription.mLastValidationDate = parseSubscriptionDate(df)
                "expires_at" -> subscription.mExpiryDate = parseSubscriptionDate(df)
                "purchase_at" -> subscription.mPurchaseDate = parseSubscriptionDate(df)
                else -> skipValue()
            }
        }
        endObject()
    }
    return subscription
}

@Throws(IOException::class)
fun SimpleJsonReader.parseSubscriptionDate(df: DateFormat): Long {
    // ISO-8601 is tried first. Any failure falls back to the server-zone format, and that fallback
    // gives 0 when it also fails; a missing string gives 0 directly.
    val strDate = optString() ?: return 0
    return try {
        Iso8601Utils.parse(strDate).time
    } catch (e: Exception) {
        parseDate(strDate, df)
    }
}

fun SimpleJsonReader.parseTimeCode(): Long? {
    // Reads seconds as a double and returns milliseconds, so 12.5 gives 12500. A missing or
    // negative value, read as the -1.0 default, gives null, while 0.0 is kept.
    val ts = tryDouble(-1.0)
    if (ts < 0.0) {
        return null
    }
    return (ts * 1000).toLong()
}

/* Chains the given function to the position converter function. */
operator fun ConcatAwareItemDecoration.plusAssign(other: (concatPosition: Int) -> Int) {
    // The converter is replaced by its combination with other through the tornado plus operator,
    // so repeated += calls stack.
    positionConverter = positionConverter + other
}

/*
 * Removes all View objects from a ViewGroup starting from a specific index.
 */
fun ViewGroup.removeAllViewsFromIndex(index: Int) {
    // Removes from the last child down so lower indices never shift. For example, 5 children and
    // index 2 remove 4, 3 and 2; an index at or past childCount removes nothing.
    for (i in childCount - 1 downTo index) {
        removeViewAt(i)
    }
}

/**
 * resolveRefs is true so references are followed to their final value. The returned object is the
 * reusable one passed in, so a later call with the same instance overwrites it.
 */
fun Resources.Theme.resolveAttribute(resId: Int, reusableTypedValue: TypedValue = TypedValue()): TypedValue? =
    if (resolveAttribute(resId, reusableTypedValue, true)) reusableTypedValue else null

fun Resources.Theme.resolveColorAttribute(
    resId: Int,
    reusableTypedValue: TypedValue = TypedValue(),
    defaultValue: Int = Color.TRANSPARENT
): Int {
    val typedValue = resolveAttribute(resId, reusableTypedValue)
    // For a color attribute, data holds the packed ARGB value; an attribute missing from the theme
    // gives defaultValue, transparent by default.
    return if (typedValue != null) typedValue.data else defaultValue
}

fun Context.resolveDrawableAttribute(resId: Int, reusableTypedValue: TypedValue = TypedValue()): Drawable? {
    val typedValue = theme.resolveAttribute(resId, reusableTypedValue)
    // AppCompatResources loads the drawable by resource id, which also handles vector drawables on
    // older API levels.
    return typedValue?.let { AppCompatResources.getDrawable(this, it.resourceId) }
}

fun Resources.Theme.resolveFloatAttribute(
    resId: Int,
    reusableTypedValue: TypedValue = TypedValue(),
    defaultValue: Float = 0f
): Float {
    val typedValue = resolveAttribute(resId, reusableTypedValue)
    // Reads the float field of the resolved value; an attribute missing from the theme gives
    // defaultValue.
    return if (typedValue != null) typedValue.float else defaultValue
}

/* Set the installation id and flag fallback to true. */
fun `AdvertisingIdProvider$AdvertisingIdResult`.setFallback(context: Context) {
    // Locks on the Installation class so that concurrent callers create or read the installation
    // file only once and share the cached sID.
    val installation = synchronized(Installation::class.java) {
        if (Installation.sID == null) {
            val installationFile = File(context.filesDir, "INSTALLATION")
            try {
                if (!installationFile.exists()) {
                    val out = FileOutputStream(installationFile)
                    // A random UUID is written to the file on first use and reused on later
                    // launches.
                    val newId = UUID.randomUUID().toString()
                    out.write(newId.toByteArray())
                    out.close()
                    Installation.sID = newId
                } else {
                    Installation.sID = Installation.readInstallationFile(installationFile)
                }
            } catch (e: Exception) {
                // On any file error the cached id becomes "UNKNOWN" before the exception is
                // rethrown, so later calls return "UNKNOWN" without touching the file again.
                Installation.sID = "UNKNOWN"
                throw RuntimeException(e)
            }
        }
        Installation.sID
    }
    id = installation
    // The result is marked as a fallback with tracking not limited and no repairable status,
    // whichever error led here.
    isFallback = true
    isLimitAdTrackingEnabled = false
    repairableErrorStatusCode = 0
}

fun ProgressBar.setProgress(currentProgress: Int, maxProgress: Int) {
    // max is set first so progress is not clamped by the old maximum. With old max 100, setting
    // progress 300 before max 500 would leave it at 100.
    max = maxProgress
    progress = currentProgress
}

fun TextView.setTextOrHideIfEmpty(text: CharSequence?) {
    // The text is assigned even when hiding, so a null or empty value also clears what was shown
    // before.
    this.text = text
    visibility = if (text.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun View.setVisibleWithTransition(visible: Boolean) {
    // Renders on a hardware layer during the fade. A view being shown becomes VISIBLE at the start
    // so the fade-in is seen, and a view being hidden becomes GONE only at the end. A new call
    // cancels the running fade, whose end action then does not run.
    animate()
            .withLayer()
            .alpha(if (visible) 1f else 0f)
            .withStartAction {
                if (visible) {
                    visibility = View.VISIBLE
                }
            }
            .withEndAction {
                if (!visible) {
                    visibility = View.GONE
                }
            }
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .start()
}

/**
 * Scroll to top the list if possible.
 *
 * @return `true` if scrolling to top is possible, `false` otherwise.
 */
fun RecyclerView?.smoothScrollToTop(): Boolean =
    if (this?.canScrollToTop == true) {
        // A null receiver or a list already at the top returns false without scrolling.
        smoothScrollToPosition(0)
        true
    } else {
        false
    }

fun Context.startApplicationPlayStoreSkuActivity(orderId: String?) {
    // With an order id, the subscription management page is opened with the order id as the sku
    // parameter; without one, the app's store details page is opened.
    val playStoreUri = orderId?.let {
        Uri.parse(String.format(Locale.US,
                "https://play.google.com/store/account/subscriptions?sku=%1\$s&package=%2\$s",
                orderId,
                packageName))
    } ?: run {
        Uri.parse(String.format(Locale.US, "https://play.google.com/store/apps/details?id=%s", packageName))
    }
    val intent = Intent(Intent.ACTION_VIEW, playStoreUri).apply {
        // The intent is limited to the Play Store app; when that app is absent,
        // ActivityNotFoundException is swallowed and nothing opens.
        `package` = "com.android.vending"
    }
    try {
        startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        // Ignore
    }
}

/* Converts list of [PlayerAsset] into an [AssetContent] */
@WorkerThread
fun List<PlayerAsset>.toAssetContent(deviceDrmType: DrmType, qualityPreference: Quality): AssetContent? {
    // Looks up each asset's config under provider_format_container and drops assets with no
    // config, then sorts by ascending config priority. Without a config map the list is empty and
    // the result is null.
    val assetConfigs = ReplayProvider.getAssetConfigs()
    val assetContents = if (assetConfigs != null) {
        this.mapNotNull { asset ->
            val assetConfig = assetConfigs["${asset.provider}_${asset.format}_${asset.container}"]
            if (assetConfig != null) {
                asset to assetConfig
            } else {
                null
            }
        }.sortedBy { it.second.priority }
                .mapNotNull { (asset, assetConfig) ->
                    // Determine which player will be used
                    var playerClass = assetConfig.label?.let { PlayerComponentLocator.getPlayerComponent<UriResource>(it) }

                    // Use default player if current player is not found
                    if (playerClass == null) {
                        // The default player component is used only when the label is missing or
                        // unknown; assets without any player are dropped.
                        val defaultPlayer = PlayerComponentLocator.sDefaultName
                        playerClass = defaultPlayer?.let { PlayerComponentLocator.getPlayerComponent(it) }
                    }

                    if (playerClass != null) {
                        SingleAssetContent(asset, playerClass)
                    } else {
                        null
                    }
                }
    } else {
        listOf()
    }
    // Assets are first limited to what the device's DRM type allows, then chosen by quality
    // preference.
    val filteredAssetByDrmType = assetContents.filterAssetByDrmType(deviceDrmType)
    // Select the best asset and avoid Hardware DRM
    val assetContent = filteredAssetByDrmType.getAssetWithQualityPreference(qualityPreference)

    if (assetContent != null &&
        assetContent.asset.drm?.type == DrmType.HARDWARE) {
        // A hardware-DRM pick is paired with the best asset at or above the software DRM level
        // from the unfiltered list, as a fallback; without such an asset the hardware pick is
        // returned alone.
        val softwareDrmTypeAssetContent = assetContents
                .filterAssetByDrmType(DrmType.SOFTWARE)
                .getAssetWithQualityPreference(qualityPreference)

        if (softwareDrmTypeAssetContent != null) {
            return FallbackableAssetContent(assetContent, softwareDrmTypeAssetContent)
        }
    }
    return assetContent
}

/* Converts [PendingData] into [MediaItem] */
fun PendingData.toMediaItem(): MediaItem = when (this) {
    is PendingLive -> createLiveMediaItem(service, origin)
    is PendingMedia -> createReplayMediaItem(media ?: Media().also { it.mediaKey = mediaId }, timeCode, origin)
}

/* Converts a ColorScheme into theme overlay style */
@StyleRes
fun ColorScheme?.toThemeOverlay(currentTheme: Resources.Theme): Int {
    // Any other value, including null, gives 0, meaning no theme overlay.
    return when (this) {
        ColorScheme.LIGHT -> currentTheme.tornadoLightThemeOverlay()
        ColorScheme.DARK -> currentTheme.tornadoDarkThemeOverlay()
        else -> 0
    }
}

/* Converts the Account to User  */
fun Account.toUser(): User = GigyaUser(this)

/**
 * Each of these accessors resolves one theme color attribute and gives transparent when the theme
 * lacks it.
 */
@ColorInt
fun Resources.Theme.tornadoColorPrimary(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorPrimary, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorPrimary10(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorPrimary10, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorPrimary30(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorPrimary30, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorPrimary50(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorPrimary50, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorSecondary(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorSecondary, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorTertiary(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorTertiary, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorTertiary30(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorTertiary30, reusableTypedValue)

@ColorInt
fun Resources.Theme.tornadoColorTertiary60(reusableTypedValue: TypedValue = TypedValue()) =
    resolveColorAttribute(R.attr.tornadoColorTertiary60, reusableTypedValue)

/**
 * Returns the resource id the attribute points to; a theme without the attribute makes !! throw
 * NullPointerException.
 */
fun Resources.Theme.tornadoCurrentTheme(reusableTypedValue: TypedValue = TypedValue()) =
    resolveAttribute(R.attr.currentTheme)!!.resourceId

fun Resources.Theme.tornadoDarkThemeOverlay(reusableTypedValue: TypedValue = TypedValue()) =
    resolveAttribute(R.attr.darkThemeOverlayStyle)!!.resourceId

fun Resources.Theme.tornadoLightThemeOverlay(reusableTypedValue: TypedValue = TypedValue()) =
    resolveAttribute(R.attr.lightThemeOverlayStyle)!!.resourceId

/* Update the given Media with a Program if the Program associated to the Media has the same id */
fun Media.updateProgramIfNeeded(program: Program) {
    // Replaces the program only when none is set or the ids match; a program with a different id
    // leaves the media unchanged.
    val current = this.program
    if (current == null || current.programId == program.programId) {
        this.program = program
    }
}

/**
 * Linearly interpolates all values (9 floats) of two matrices. First
 * matrix values must be stored in {@param matrix1} and second matrix
 * in {@param matrix2}. A fraction {@param t} between 0 and 1 is used
 * for interpolation: 0.0 means matrix1 and 1.0 means matrix2.
 *
 * The resulting matrix is stored into {@param target}.
 */
@VisibleForTesting
fun lerp(matrix1: Matrix, matrix2: Matrix, t: Float, target: Matrix): Matrix {
    // Both matrices are copied into arrays before any write, so target may be matrix1 or matrix2.
    // For example, scaleX 1 and 3 at t 0.5 give 2.
    val matrixValues1 = FloatArray(9)
    val matrixValues2 = FloatArray(9)
    matrix1.getValues(matrixValues1)
    matrix2.getValues(matrixValues2)
    for (i in matrixValues1.indices) {
        matrixValues2[i] = lerp(matrixValues1[i], matrixValues2[i], t)
    }
    target.setValues(matrixValues2)
    return target
}

/* Creates a replay media item without IMA advertising support */
fun createReplayMediaItem(media: Media, lastPosition: Long?, origin: Origin?): AbstractMediaItem =
    createReplayMediaItem(media, false, lastPosition, origin)

/* Creates an asset unit from the given assets, with a software DRM fallback for hardware DRM assets */
fun createAssetUnit(assets: List<Asset>?, quality: Asset.Quality, protection: Asset.Protection): AssetUnit {
    // A null list gives a non-playable unit built from no asset.
    if (assets == null) {
        return createAssetUnit(null)
    }
    val sequence = assets.asSequence()
    // Prefer the requested quality among the assets with the requested protection
    val protectedAssets = sequence.filter { it.protection == protection }
    // Among assets with the requested protection, the first with the requested quality wins,
    // otherwise the first of that protection; no match leaves asset null and gives a non-playable
    // unit.
    val asset = protectedAssets.filter { it.quality == quality }.firstOrNull() ?: protectedAssets.firstOrNull()
    // A hardware-protected pick gets a software fallback chosen the same way. FallbackAssetUnit is
    // built only when both units are playable; otherwise the hardware unit is returned alone.
    return if (asset != null && asset.protection == Asset.Protection.HARDWARE) {
        val softwareAssets = sequence.filter { it.protection == Asset.Protection.SOFTWARE }
        val fallbackAsset = softwareAssets.filter { it.quality == quality }.firstOrNull()
                ?: softwareAssets.firstOrNull()
        val assetUnit = createAssetUnit(asset)
        val fallbackAssetUnit = createAssetUnit(fallbackAsset)
        if (assetUnit is SinglePlayableAssetUnit && fallbackAssetUnit is SinglePlayableAssetUnit) {
            FallbackAssetUnit(assetUnit, fallbackAssetUnit)
        } else {
            assetUnit
        }
    } else {
        createAssetUnit(asset)
    }
}

/* Creates Youbora options for a replay media */
fun createOptions(context: Context, mediaUnit: MediaUnit, origin: Origin?): Options {
    val options = createOptions(context)
    // Sets the Youbora log level globally, not just for these options.
    YouboraLog.setDebugLevel(YouboraLog.Level.SILENT)

    // Dashes in the program subtitle become underscores; a null part prints as the text "null" in
    // the title format.
    val programCode = mediaUnit.media.program?.subtitle?.replace('-', '_')
    val productTitle = mediaUnit.clip?.product?.name?.slugify()
    options.contentTitle = String.format("%s - %s", programCode, productTitle)
    options.contentIsLive = false
    options.contentResource = mediaUnit.assetUri.toString()
    mediaUnit.clip?.let {
        // The clip duration is converted from milliseconds to whole seconds.
        options.contentDuration = TimeUnit.MILLISECONDS.toSeconds(it.duration).toDouble()
    }
    options.contentCustomDimension1 = Service.codeOf(mediaUnit.media.getMainService())
    options.contentCustomDimension3 = programCode
    options.contentCustomDimension4 = productTitle
    // Every "clip_" occurrence is removed from the media key.
    options.contentCustomDimension5 = mediaUnit.media.mediaKey.replace("clip_", "")
    // A clip without a type reports "inconnu".
    options.contentCustomDimension6 = mediaUnit.clip?.type?.code ?: "inconnu"
    options.contentCustomDimension7 = mediaUnit.assetUnit.asset?.drmUrl
    options.contentCustomDimension8 = getCurrentVersionName(context)
    options.contentCustomDimension9 = context.resources.getString(R.string.valnora_platform_code)
    options.contentCustomDimension10 = context.getString(R.string.all_customerName)
    options.contentCustomDimension14 = origin?.value

    return options
}

/* Creates Youbora options for a live */
fun createOptions(context: Context, liveUnit: LiveUnit, origin: Origin?): Options {
    // Same base as the replay overload; the live form has no product title or duration and marks
    // the content as live.
    val options = createOptions(context)
    YouboraLog.setDebugLevel(YouboraLog.Level.SILENT)

    val programCode = liveUnit.tvProgram?.program?.subtitle?.replace('-', '_')
    options.contentTitle = String.format("%s - %s", programCode, null)
    options.contentIsLive = true
    options.contentResource = liveUnit.uri.toString()
    options.contentCustomDimension1 = Service.codeOf(liveUnit.tvProgram?.service)
    options.contentCustomDimension3 = programCode
    options.contentCustomDimension6 = "live"
    options.contentCustomDimension7 = liveUnit.asset?.drmUrl
    options.contentCustomDimension8 = getCurrentVersionName(context)
    options.contentCustomDimension9 = context.resources.getString(R.string.valnora_platform_code)
    options.contentCustomDimension10 = context.getString(R.string.all_customerName)
    options.contentCustomDimension14 = origin?.value

    return options
}

/**
 * t 0 gives start and t 1 gives stop; values outside 0..1 extrapolate, so lerp(10f, 20f, 1.5f)
 * gives 25.
 */
fun lerp(start: Float, stop: Float, t: Float) = (stop - start) * t + start
