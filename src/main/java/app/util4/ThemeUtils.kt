/*
 * Reads attributes of an Android theme into TypedValue holders and turns them into colors,
 * resource ids and drawables. It also holds unrelated helpers: one builds a block's RecyclerView
 * adapter, others copy consent vendors, create coroutines from function objects, escape protobuf
 * bytes and match XML names that may carry a namespace prefix. Most theme helpers come in two
 * forms. One overwrites a TypedValue that the caller supplies and can reuse across calls, and the
 * other allocates a fresh TypedValue. The companion object of ThemeUtils exposes these top-level
 * functions again as static methods.
 */
package app.util4

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.blocks.AsyncBlockAdapter
import app.blocks.BlockItemDecoration
import app.blocks.RecyclerViewStateRegistry
import app.blocks2.BlockAdapter
import app.blocks3.BlockFactory
import app.consent5.Vendor
import app.headers.BlockHeaderBinder
import app.headers.GridItemFactory
import app.headers.HeaderWrapperAdapter
import app.headers.ItemCountSupplier
import app.headers.ItemWidthSupplier
import app.headers.PayloadObserver
import app.headers.SpanCountSupplier
import app.headers.UpdateObserver
import app.itembinding.ItemBinder
import app.media.loader.HeartbeatV2LiveData
import factory.TemplateFactory
import app.cards.TotemItemView
import app.tornado.template.ThemeResolver
import com.google.protobuf.ByteString
import fr.m6.m6replay.helper.session.HeartbeatV2Data
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import fr.evradex.app.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Resolves with reference following on, so an attribute that points at another resource yields the
 * final value. On success outValue is overwritten and returned itself, and null is returned when
 * the theme does not define the attribute.
 */
fun Resources.Theme.resolveAttribute(@AttrRes attr: Int, outValue: TypedValue): TypedValue? {
    return if (resolveAttribute(attr, outValue, true)) outValue else null
}

/**
 * Returns 0 when the attribute is missing, which callers cannot tell apart from an attribute whose
 * data really is 0, such as a fully transparent color.
 */
fun Resources.Theme.resolveAttributeData(@AttrRes attr: Int, outValue: TypedValue): Int {
    return resolveAttribute(attr, outValue)?.data ?: 0
}

/**
 * Loads the drawable from the resolved resourceId, and a missing attribute gives null without
 * reading any resource.
 */
fun Context.resolveAttributeDrawable(@AttrRes attr: Int, value: TypedValue): Drawable? {
    return theme.resolveAttribute(attr, value)?.let { AppCompatResources.getDrawable(this, it.resourceId) }
}

/**
 * Rethrows only virtual machine errors such as out of memory, ThreadDeath and linkage errors. Any
 * other throwable returns normally, so the caller can handle or swallow it.
 */
fun Throwable.rethrowIfFatal() {
    when (this) {
        is VirtualMachineError, is ThreadDeath, is LinkageError -> throw this
        else -> {}
    }
}

/**
 * Reuses the holder the caller passes in, while the property below allocates a new one on each
 * read.
 */
fun Resources.Theme.primaryColor(typedValue: TypedValue): Int =
    resolveAttributeData(R.attr.tornadoColorPrimary, typedValue)

val Resources.Theme.primaryColor: Int
    get() = primaryColor(TypedValue())

/**
 * Returns null when the session lacks a service code or a channel code, because both are required,
 * and the other three fields are copied as they are.
 */
fun HeartbeatV2Data.toSessionData(): HeartbeatV2LiveData? {
    val serviceCode = session.serviceCode ?: return null
    val channelCode = session.channelCode ?: return null

    return HeartbeatV2LiveData(serviceCode = serviceCode,
        channelCode = channelCode,
        programId = session.programId,
        uid = session.uid,
        uidType = session.uidType)
}

/**
 * Allocates a new TypedValue on each call, so a later lookup never overwrites the result.
 */
fun Resources.Theme.resolveAttributeValue(@AttrRes attr: Int): TypedValue? =
    resolveAttribute(attr, TypedValue())

fun Context.resolveAttributeDrawableDefault(@AttrRes attr: Int): Drawable? =
    resolveAttributeDrawable(attr, TypedValue())

/**
 * Throws NullPointerException when the theme does not define this attribute, as the light and dark
 * variants below do. The value read is the resolved resource id, not the data.
 */
val Resources.Theme.currentThemeRes: Int
    get() = resolveAttributeValue(R.attr.currentTheme)!!.resourceId

val Resources.Theme.lightThemeRes: Int
    get() = resolveAttributeValue(R.attr.lightTheme)!!.resourceId

val Resources.Theme.darkThemeRes: Int
    get() = resolveAttributeValue(R.attr.darkTheme)!!.resourceId

val Resources.Theme.primary10Color: Int
    get() = resolveAttributeData(R.attr.tornadoColorPrimary10, TypedValue())

fun Resources.Theme.primary30Color(typedValue: TypedValue): Int =
    resolveAttributeData(R.attr.tornadoColorPrimary30, typedValue)

fun Resources.Theme.tertiaryColor(typedValue: TypedValue): Int =
    resolveAttributeData(R.attr.tornadoColorTertiary, typedValue)

val Resources.Theme.tertiaryColor: Int
    get() = tertiaryColor(TypedValue())

val Resources.Theme.tertiary30Color: Int
    get() = resolveAttributeData(R.attr.tornadoColorTertiary30, TypedValue())

val Resources.Theme.tertiary60Color: Int
    get() = resolveAttributeData(R.attr.tornadoColorTertiary60, TypedValue())

/**
 * Builds the adapter of a block: a header binder wrapped around the adapter of the block's items.
 */
fun <Block : Any, Item : Any> createAdapter(
    block: Block,
    blockWidth: Int?,
    recyclerView: RecyclerView,
    blockFactory: BlockFactory<Block, Item>,
    blockBinder: BlockAdapter<Block, Item>,
    templateFactory: TemplateFactory<TotemItemView>,
    templateBinder: ItemBinder<Item>,
    diffCallback: DiffUtil.ItemCallback<Item>,
    horizontalMargin: Int = recyclerView.resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_grid),
    verticalMargin: Int = recyclerView.resources.getDimensionPixelSize(R.dimen.marginVertical_block_grid),
    isNavBlock: Boolean = false,
    viewPool: RecycledViewPoolProvider?,
    stateRegistry: RecyclerViewStateRegistry?,
    onBlockLoading: ((Block) -> Unit)?,
    onBlockSuccess: ((Block) -> Unit)?,
    onBlockError: ((Block, Item) -> Unit)?,
    onActionClicked: ((Block, Item, Int) -> Unit)?,
    onBindCallback: ((Block, Item, Int) -> Unit)?,
    onBindViewHolder: ((Block, Item) -> Unit)?,
    onAttachedToWindow: ((Block, Item) -> Unit)?,
    onViewDetachedFromWindow: ((Block, Item) -> Boolean)?,
    onViewRecycled: ((Block, Item) -> Unit)?,
    onBlockBind: ((Block, Int) -> Unit)?
): RecyclerView.Adapter<*> {
    // The card style is the block's style resolved against the theme of the RecyclerView's
    // context.
    val blockStyle = blockBinder.getStyle(block)
    val cardStyle = ThemeResolver.resolveCardTheme(blockStyle, recyclerView.context.theme)
    // The width and span suppliers are each created once and shared by the item adapter and the
    // header decoration, so both measure against the same objects.
    val sectionWidthSupplier = ItemWidthSupplier(recyclerView, templateFactory)
    val spanCountSupplier = SpanCountSupplier(templateFactory, recyclerView)
    val itemCountSupplier = ItemCountSupplier(blockBinder, block)
    val expandableAdapter = AsyncBlockAdapter(
        templateBinder = templateBinder,
        asyncDifferConfig = AsyncDifferConfig.Builder(diffCallback).build(),
        templateFactory = GridItemFactory(templateFactory, cardStyle, horizontalMargin, verticalMargin),
        itemWidthProvider = sectionWidthSupplier,
        spanCountProvider = spanCountSupplier,
        headers = BlockItemDecoration(blockBinder.getPosition(block),
            isNavBlock,
            itemCountSupplier,
            spanCountSupplier,
            sectionWidthSupplier),
        onBlockError,
        onActionClicked,
        onBindCallback,
        onBindViewHolder,
        onAttachedToWindow,
        onViewDetachedFromWindow,
        onViewRecycled,
    )
    // The block and width are assigned before the first list is submitted, so they are in place
    // when items reach the adapter.
    expandableAdapter.block = block
    expandableAdapter.width = blockWidth
    val items = blockBinder.getItems(block)
    expandableAdapter.submitList(items)
    val blockViewHolderBinder = BlockHeaderBinder(
        block,
        blockWidth,
        blockFactory,
        blockBinder,
        viewPool,
        stateRegistry,
        onBlockLoading,
        onBlockSuccess,
        onBlockError,
        onActionClicked,
        onBindCallback,
        onBindViewHolder,
        onAttachedToWindow,
        onViewDetachedFromWindow,
        onViewRecycled,
        onBlockBind
    )

    // The wrapper places the block header in front of the items. Both observers are registered on
    // the wrapper so they receive its change notifications, and they hold the same item adapter
    // and header binder that the wrapper uses.
    val headerAdapter = HeaderWrapperAdapter(blockViewHolderBinder, expandableAdapter)
    headerAdapter.registerAdapterDataObserver(PayloadObserver(blockViewHolderBinder, expandableAdapter, blockBinder))
    headerAdapter.registerAdapterDataObserver(UpdateObserver(expandableAdapter))

    return headerAdapter
}

/**
 * The result's hasLegitimateInterest is true only when both the vendor's own
 * hasLegitimateInterestPurposes and the argument are true. For a vendor whose flag is false,
 * withFlags(true, true) still gives false, while hasConsent comes from the argument alone. copy
 * returns a new Vendor and leaves the receiver unchanged.
 */
internal fun Vendor.withFlags(
    hasLegitimateInterestPurposes: Boolean,
    hasConsent: Boolean,
): Vendor {
    return copy(hasConsent = hasConsent,
        hasLegitimateInterest = this.hasLegitimateInterestPurposes && hasLegitimateInterestPurposes)
}

/**
 * Each vendor gets consent, and legitimate interest only where it declares such purposes.
 */
internal fun List<Vendor>.copyAll(): List<Vendor> = map { vendor -> vendor.withFlags(true, true) }

/**
 * Treats the function object as a suspend lambda with receiver and returns a continuation that has
 * not started. Resuming it runs the lambda with the receiver and reports the result to completion.
 * No interceptor wraps it, so it goes through intercepted() to be dispatched by the context's
 * dispatcher.
 */
fun ((Any?, Any?) -> Any?).interceptCoroutine(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    // The compiled form of a suspend lambda with a receiver takes the receiver and the continuation.
    @Suppress("UNCHECKED_CAST")
    return (this as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion) as Continuation<Any?>
}

/**
 * Returns the continuation wrapped by the context's interceptor, creating and caching it on first use.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedContinuation()

/**
 * Builds an escaped printable form in which each byte is read as an unsigned value from 0 to 255.
 * Named control characters, quotes and the backslash get their backslash escape, and printable
 * ASCII from 32 to 126 is copied. Any other byte becomes a backslash followed by three octal
 * digits.
 */
fun ByteString.escapeBytes(): String {
    val builder = StringBuilder(this.size())
    for (i in 0 until this.size()) {
        val b = this.byteAt(i)
        val c: Char = b.toInt().and(255).toChar()
        val code = c.code
        when (c) {
            '\u0007' -> builder.append("\\a")
            '\b' -> builder.append("\\b")
            '\t' -> builder.append("\\t")
            '\n' -> builder.append("\\n")
            '\u000b' -> builder.append("\\v")
            '\u000c' -> builder.append("\\f")
            '\r' -> builder.append("\\r")
            '\"' -> builder.append("\\\"")
            '\'' -> builder.append("\\'")
            '\\' -> builder.append("\\\\")
            else -> {
                if (code in 32..126) {
                    builder.append(c)
                } else {
                    // Three-digit octal escape.
                    builder.append('\\')
                    // Byte 200 traced: 200 ushr 6 is 3, (200 ushr 3) and 7 is 1, and 200 and 7 is
                    // 0, giving \310. The top digit is masked with 3 because a byte never exceeds
                    // 255, which is octal 377, and adding 48 maps 0..7 to the characters '0'..'7'.
                    builder.append(((code ushr 6 and 3) + 48).toChar())
                    builder.append(((code ushr 3 and 7) + 48).toChar())
                    builder.append(((code and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

/**
 * Compares only the part after the first colon when the receiver has one, and without a colon it
 * needs an exact match. For "xs:element" against "element", prefixEnd is 2 and the remaining
 * length is 10 - 3 = 7, which equals 7. The text from index 3 matches, so the result is true. Any
 * prefix on the argument itself is never removed.
 */
fun String.matchesNameWithoutPrefix(otherName: String): Boolean {
    var prefixEnd = indexOf(':')
    return if (prefixEnd == -1) {
        this == otherName
    } else {
        val otherNameLength = length - (prefixEnd + 1)
        // Test the otherName length first, as a fast-path.
        otherNameLength == otherName.length && startsWith(otherName, prefixEnd + 1, ignoreCase = false)
    }
}

@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.readTrimmedText(): String = nextText().trim()

/**
 * Returns false when the parser's current name is null, as on a text event.
 */
fun XmlPullParser.isTagNamed(s: String): Boolean = name?.matchesNameWithoutPrefix(s) ?: false

class ThemeUtils {
    /**
     * Map any given int to itself.
     */
    fun map(value: Int): Int = value

    /**
     * Reduces the gravity bits selected by [mask] and [shift] to a code: 1 when none is set,
     * 5 when only the lowest bit is set, 4 when both the second and the third bit are set,
     * 2 for the second bit alone and 3 for the third bit alone.
     */
    fun toAlignment(
        gravity: Int,
        mask: Int,
        shift: Int,
        layoutDirection: Int,
    ): Int {
        // Example with mask Gravity.HORIZONTAL_GRAVITY_MASK and shift 0: getAbsoluteGravity first
        // turns START or END into LEFT or RIGHT according to layoutDirection. CENTER_HORIZONTAL
        // (0x01) then gives 5, LEFT (0x03) gives 2, RIGHT (0x05) gives 3, FILL_HORIZONTAL (0x07)
        // gives 4, and no horizontal bits give 1.
        val axisGravity = (Gravity.getAbsoluteGravity(gravity, layoutDirection) and mask) shr shift
        if (axisGravity != 0) {
            // Clearing the lowest bit leaves zero only when that bit alone was set, which is the
            // centered case.
            if ((axisGravity and 1.inv()) == 0) {
                return 5
            }
            val pullBefore = (axisGravity and 2) != 0
            val pullAfter = (axisGravity and 4) != 0
            // Both bits are checked before the single ones, because each single-bit test would
            // otherwise also match a value that carries both.
            if (pullAfter && pullBefore) {
                return 4
            }
            if (pullBefore) {
                return 2
            }
            if (pullAfter) {
                return 3
            }
        }
        return 1
    }

    companion object {
        @JvmField
        var registry: Any? = null

        /** Marks a lazy value that has not been computed yet. */
        @JvmField
        val UNINITIALIZED = ThemeUtils()

        /**
         * A separate object from UNINITIALIZED, so identity checks against that marker never match
         * it.
         */
        @JvmField
        val INSTANCE = ThemeUtils()

        // The helpers above, for the callers that reach them through this class.
        @JvmStatic
        fun getCurrentThemeRes(theme: Resources.Theme): Int = theme.currentThemeRes

        @JvmStatic
        fun getLightThemeRes(theme: Resources.Theme): Int = theme.lightThemeRes

        @JvmStatic
        fun getDarkThemeRes(theme: Resources.Theme): Int = theme.darkThemeRes

        fun currentThemeRes(theme: Resources.Theme): Int = theme.currentThemeRes

        fun lightThemeRes(theme: Resources.Theme): Int = theme.lightThemeRes

        fun darkThemeRes(theme: Resources.Theme): Int = theme.darkThemeRes

        @JvmStatic
        fun getPrimary10Color(theme: Resources.Theme): Int = theme.primary10Color

        @JvmStatic
        fun getTertiaryColor(theme: Resources.Theme): Int = theme.tertiaryColor

        @JvmStatic
        fun resolveColor(theme: Resources.Theme, @AttrRes attr: Int, value: TypedValue): Int =
            theme.resolveAttributeData(attr, value)

        @JvmStatic
        fun resolveTypedValue(theme: Resources.Theme, @AttrRes attr: Int, value: TypedValue): TypedValue? =
            theme.resolveAttribute(attr, value)

        @JvmStatic
        fun resolveAttributeValue(theme: Resources.Theme, @AttrRes attr: Int): TypedValue? =
            theme.resolveAttributeValue(attr)

        @JvmStatic
        fun resolveAttributeDrawable(context: Context, @AttrRes attr: Int, value: TypedValue): Drawable? =
            context.resolveAttributeDrawable(attr, value)

        /**
         * Identical to resolveAttributeDrawable, since both names delegate to the same extension.
         */
        @JvmStatic
        fun resolveDrawable(context: Context, @AttrRes attr: Int, value: TypedValue): Drawable? =
            context.resolveAttributeDrawable(attr, value)

        @JvmStatic
        fun resolveAttributeDrawableDefault(context: Context, @AttrRes attr: Int): Drawable? =
            context.resolveAttributeDrawableDefault(attr)

        @JvmStatic
        fun throwIfFatal(throwable: Throwable) = throwable.rethrowIfFatal()

        @JvmStatic
        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

        @JvmStatic
        fun interceptCoroutine(
            handler: (Any?, Any?) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>,
        ): Continuation<Any?> = handler.interceptCoroutine(receiver, completion)
    }
}
