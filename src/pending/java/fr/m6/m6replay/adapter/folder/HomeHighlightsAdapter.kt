/*
 * Fills a RecyclerView of home highlights, turning each Highlight into a card with a parallax
 * background, a logo, a service badge, a title, an action label and a premium badge. It can also
 * put one auto-pairing entry ahead of them. setItems keeps the caller's list and builds the
 * displayed list in the inherited mItems, which getItemViewType and onBindViewHolder then read.
 * Type 0 is the highlight card and type 1 the auto-pairing card, and onCreateViewHolder picks the
 * holder class by that type. Cards are filled only once the inherited mItemWidth is positive.
 * Highlight clicks go to the fragment's callbacks, while the auto-pairing card builds and launches
 * a deep link itself.
 */
package fr.m6.m6replay.adapter.folder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter
import tagging.TaggingPlanSet
import fr.m6.m6replay.deeplink.DeepLinkCreatorV4
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState
import fr.m6.m6replay.feature.bellavio.drawable.RingBackgroundDrawable
import fr.m6.m6replay.feature.bellavio.highlight.BellaVioHighlight
import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment
import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.helper.ParallaxHelper
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.Format
import fr.m6.m6replay.helper.image.ImageUri
import fr.m6.m6replay.model.Highlight
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.Item
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.widget.PremiumIndicator
import fr.evradex.app.R

/**
 * The callback is used only on highlight clicks, where it is cast to HighlightsFolderFragment. The
 * deep-link creator is handed to each auto-pairing holder, and a click on that holder needs it to
 * be non-null.
 */
class HomeHighlightsAdapter(context: Context, service: Service, private var mCallback: Callback?, val mDeepLinkCreator: DeepLinkCreatorV4?) : AbstractRecyclerViewAdapter<Item, RecyclerView.ViewHolder>(context, service) {
    /**
     * The list as given to setItems, before any auto-pairing entry is added; the displayed list
     * lives in the superclass's mItems.
     */
    private var mItems: List<Item>? = null
    /**
     * Read by setItems to decide whether the auto-pairing entry is put first; only BellaVioReady
     * does so, and a state takes effect only at the next setItems call.
     */
    private var mBellaVioState: BellaVioState = BellaVioNotReady

    /**
     * Any item that is neither type falls back to 0 and is then bound as a Highlight, so the
     * displayed list must hold only these two types.
     */
    override fun getItemViewType(position: Int): Int =
        when (super.mItems[position]) {
            is Highlight -> 0
            is BellaVioHighlight -> 1
            else -> 0
        }

    override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int) {
        // While the item width is not yet known (zero or less), nothing is bound and the holder
        // keeps whatever it showed before.
        if (mItemWidth > 0) {
            val itemType = genericHolder.itemViewType
            if (itemType == 0) {
                val holder = genericHolder as ViewHolder
                val highlight = super.mItems[position] as Highlight

                // 16:9 image whose height is enlarged by 15%
                val fit = Fit.MAX
                val imgWidth = mItemWidth
                // imgWidth is an Int divided by a Float, so the division is done in floating
                // point. For a width of 1600: 1600/16*9 = 900, and 900 times 1.15 gives 1035.
                val imgHeight = (16F.let { imgWidth / it } * 9 * 1.15f).toInt()
                // The width that keeps 16:9 at the enlarged height, e.g. 1035*16/9 = 1840 for the
                // example above. This is wider than the view, and the extra width is cropped off
                // by resize and centerCrop after download.
                val ratioImgWidth = (imgHeight * 16F / 9F).toInt()

                // Default placeholder
                val context = mContext
                // Shown while the image loads, and in place of it when there is no main image.
                val placeholder = Service.getPlaceHolder(context, highlight.mDisplayService)

                // Background image
                var url: String? = null
                // url stays null when the highlight has no main image, which leads to the
                // placeholder branch below.
                highlight.mainImage?.let { image ->
                    url = ImageUri.key(image.mKey).let { builder ->
                        builder.fit = fit
                        builder.width = ratioImgWidth
                        builder.height = imgHeight
                        builder.quality(80)
                        builder.toString()
                    }
                }

                // Load the background, or show the placeholder
                if (url.isNullOrEmpty()) {
                    holder.bgImageView.setImageDrawable(placeholder)
                } else {
                    Picasso.get()
                            .load(url)
                            .placeholder(placeholder)
                            // Resize the image to fix the ratio and the view width, and crop extra height
                            .resize(imgWidth, imgHeight)
                            .centerCrop()
                            .into(holder.bgImageView, object : com.squareup.picasso.Callback.EmptyCallback() {
                                override fun onSuccess() {
                                    // Waits for the next pre-draw so the new bitmap is laid out
                                    // before the parallax offset is computed from the item's
                                    // current top.
                                    holder.bgImageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                        override fun onPreDraw(): Boolean {
                                            // Removing itself makes the listener run once per
                                            // successful load rather than on every frame.
                                            holder.bgImageView.viewTreeObserver.removeOnPreDrawListener(this)
                                            holder.parallaxHelper.onScroll(holder.itemView.top)
                                            // Returning true lets the pending draw go ahead.
                                            return true
                                        }
                                    })
                                }
                            })
                }

                // Logo
                val logoUrl = highlight.mImageData.mImages[Image.Role.LOGO]?.let { image ->
                    ImageUri.key(image.mKey).let { builder ->
                        builder.height = holder.logoImageView.layoutParams.height // Use the height of the layout param
                        builder.fit = fit
                        // Unlike the background, the logo is requested as WEBP and sized only by
                        // its layout height, leaving the width to Fit.MAX.
                        builder.format = Format.WEBP

                        builder.toString()
                    }
                }
                // logoUrl is null when the highlight has no LOGO image.
                Picasso.get()
                        .load(logoUrl)
                        .into(holder.logoImageView, null)

                // Service logo
                highlight.mDisplayService?.let { service ->
                    holder.serviceImageView.setImageDrawable(BundleDrawable.loadScaledDrawable(context, Service.logoPathOf(service, BundlePath.LogoSize.S20, true), BundleDrawable.ScaleMode.CENTER, null))
                    holder.serviceImageView.visibility = View.VISIBLE
                } ?: let {
                    // Hidden when there is no display service, so a recycled card does not keep an
                    // earlier badge.
                    holder.serviceImageView.visibility = View.GONE
                }
                // Both text views are nullable because the layout may lack them. Each one is shown
                // only for non-empty text and hidden otherwise, so recycled cards are reset.
                holder.titleTextView?.let { titleView ->
                    if (!TextUtils.isEmpty(highlight.title)) {
                        titleView.text = highlight.title
                        titleView.visibility = View.VISIBLE
                    } else {
                        titleView.visibility = View.GONE
                    }
                }
                holder.actionTextView?.let { actionView ->
                    if (!TextUtils.isEmpty(highlight.mActionLabel)) {
                        actionView.text = highlight.mActionLabel
                        actionView.visibility = View.VISIBLE
                        // The action type supplies an icon at the start of the label.
                        actionView.setCompoundDrawablesWithIntrinsicBounds(highlight.mActionType.mLogoResId, 0, 0, 0)
                    } else {
                        actionView.visibility = View.GONE
                    }
                }
                // Colours come from the adapter's own service theme, not from the highlight's
                // display service.
                val theme = Service.themeOf(mService)
                holder.titleTextView?.let { titleView ->
                    titleView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                    titleView.setTextColor(theme.mH3Color)
                    titleView.setBackgroundColor(Color.WHITE)
                }
                holder.actionTextView?.let { actionView ->
                    actionView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                    // The action background is the theme's H3 colour at alpha 221 out of 255, so
                    // it is slightly see-through.
                    actionView.setBackgroundColor(ColorUtils.setAlphaComponent(theme.mH3Color, 221))
                }
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mCallback?.let { callback ->
                            val itemView = holder.itemView
                            // Read at click time, so the position reflects any moves made since
                            // binding.
                            val itemPosition = holder.adapterPosition
                            val item = highlight
                            // Throws a ClassCastException if the callback is not a
                            // HighlightsFolderFragment. If the fragment's callbacks field is null,
                            // the click is simply dropped.
                            val callbacks = (callback as HighlightsFolderFragment).callbacks
                            if (callbacks != null) {
                                callbacks.onHighlightSelected(itemView, itemPosition, item)
                            }
                        }
                    }
                })
                holder.premiumIndicator.setPremiumContent(highlight.mDisplayService, highlight)
            } else if (itemType == 1) {
                // The auto-pairing card's text is fixed; binding only stores the entry that its
                // click handler reads.
                val holder = genericHolder as BellaVioViewHolder
                holder.mBellaVioHighlight = super.mItems[position] as BellaVioHighlight
                holder.mBoxTextView.text = holder.itemView.context.getString(R.string.bellavio_highlightBox_message,
                        holder.itemView.context.getString(R.string.all_appDisplayName))
            }
        }
    }

    /**
     * Type 1 gets the auto-pairing holder. Every other type, 0 included, gets the highlight card,
     * with the parent passed on for parallax.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val genericHolder: RecyclerView.ViewHolder = when (itemType) {
            1 -> {
                BellaVioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bellavio_highlight_item, parent, false), mDeepLinkCreator)
            }
            else -> {
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.folder_highlight_item, parent, false), parent)
            }
        }

        return genericHolder
    }

    /**
     * Example: in BellaVioReady with items [A, B], the displayed list becomes [auto-pairing, A,
     * B], and with a null list it becomes just [auto-pairing]. In any other state the displayed
     * list is items itself, which may be null.
     */
    override fun setItems(items: List<Item>?) {
        mItems = items
        val bellaVioState = mBellaVioState

        // In the BellaVioReady state, one auto-pairing entry is put at position 0 ahead of the
        // given items. In any other state the items are shown unchanged.
        super.mItems = (bellaVioState as? BellaVioReady)?.let { bellaVioReady ->
            val bellaVioHighlight = BellaVioHighlight(bellaVioReady)
            // The capacity is only a starting size; the list grows as entries are added.
            val newItems = ArrayList<Item>(if (mItems == null) 1 else mItems!!.size).apply {
                add(bellaVioHighlight)
                mItems?.let { addAll(it) }
            }

            newItems
        } ?: items

        // The whole list is refreshed because the leading entry can shift every position.
        notifyDataSetChanged()
    }

    /**
     * Holds the views of one highlight card and its parallax helper; the lookups in init depend on
     * the ids in folder_highlight_item.
     */
    class ViewHolder(itemView: View, parent: ViewGroup) : RecyclerView.ViewHolder(itemView), ParallaxHelper.ParallaxViewHolder {
        @JvmField
        var bgImageView: ImageView
        var serviceImageView: ImageView
        var logoImageView: ImageView
        @JvmField
        var titleTextView: TextView?
        @JvmField
        var actionTextView: TextView?
        var parallaxHelper: ParallaxHelper
        var premiumIndicator: PremiumIndicator

        /**
         * Lets the scroll owner move the background by the item's current top, the same call made
         * after an image loads.
         */
        override fun dispatchScroll() {
            parallaxHelper.onScroll(itemView.getTop())
        }

        init {
            bgImageView = itemView.findViewById(R.id.highlight_image)
            serviceImageView = itemView.findViewById(R.id.highlight_service_logo)
            logoImageView = itemView.findViewById(R.id.highlight_logo)
            titleTextView = itemView.findViewById(R.id.highlight_title)
            actionTextView = itemView.findViewById(R.id.highlight_action)
            // The helper shifts bgImageView within the parent RecyclerView as the item moves.
            parallaxHelper = ParallaxHelper(1, parent, bgImageView, null, true)
            premiumIndicator = itemView.findViewById(R.id.premium_indicator)
        }
    }

    /**
     * The holder is its own click listener, registered in init.
     */
    class BellaVioViewHolder(itemView: View, deepLinkCreator: DeepLinkCreatorV4?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Set in onBindViewHolder; because it is lateinit, a click before any bind would throw.
         */
        lateinit var mBellaVioHighlight: BellaVioHighlight
        val mBoxTextView: TextView
        private val mDeepLinkCreator: DeepLinkCreatorV4?

        override fun onClick(v: View) {
            val bellaVioReady: BellaVioReady = mBellaVioHighlight.bellaVioReady
            // Throws if the adapter was built without a deep-link creator.
            val uri = mDeepLinkCreator!!.createBellaVioLink(bellaVioReady.uid,
                    bellaVioReady.network, bellaVioReady.networkId, bellaVioReady.boxType,
                    bellaVioReady.boxId)
            DeepLinkHandler.launchUri(v.context, uri)
            // The click is reported with the network and box type after the link has been
            // launched.
            TaggingPlanSet.INSTANCE.reportBellaVioHighlightClick(bellaVioReady.network, bellaVioReady.boxType)
        }

        init {
            mBoxTextView = itemView.findViewById(R.id.box_text_view) as TextView
            mDeepLinkCreator = deepLinkCreator
            // Each holder gets its own ring drawable as the card background.
            itemView.background = RingBackgroundDrawable()
            itemView.setOnClickListener(this)
        }
    }

    interface Callback
}
