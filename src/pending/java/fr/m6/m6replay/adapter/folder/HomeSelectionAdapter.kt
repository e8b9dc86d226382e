/*
 * Builds the rows of a home-screen RecyclerView from a list of programs, a watch history list and
 * the account's connection state. getItemCount and getItemViewType both read the connection state
 * on each call, so a login or logout changes the row layout only after the adapter is notified.
 * onBindViewHolder draws every row on demand from adapter fields and from the width and height
 * held by the base adapter. Program and history rows stay blank until that width is positive, and
 * on tablets the account rows wait for the height. Clicks on rows go out through the optional
 * Callback.
 */
package fr.m6.m6replay.adapter.folder

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter
import tagging.TaggingPlanSet
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.ImageUri
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.getFullUserName
import fr.m6.m6replay.media.localCalendarNow
import fr.m6.m6replay.media.toUser
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.provider.AccountProvider
import fr.m6.m6replay.widget.ProgramImageClickListener
import fr.m6.m6replay.widget.ProgramMediaClickListener
import fr.m6.m6replay.widget.ProgramSelectionView
import fr.m6.m6replay.widget.ProgramShowAllClickListener
import fr.m6.m6replay.widget.media.MediaView
import fr.m6.m6replay.widget.media.MediasHistoryBackgroundClickListener
import fr.m6.m6replay.widget.media.MediasHistoryMediaClickListener
import fr.m6.m6replay.widget.media.MediasHistorySelectionView
import fr.m6.m6replay.widget.media.MediasHistoryShowAllClickListener
import fr.evradex.app.R

import java.util.Calendar
import java.util.Locale

/**
 * Rows for the home selection list. When an account is connected the order is the history row,
 * then one row per program, then the account row. When none is connected, there is only a single
 * row for the account prompt.
 */
class HomeSelectionAdapter(context: Context, gigyaManager: GigyaManager, service: Service, callback: Callback?) : AbstractRecyclerViewAdapter<Program, RecyclerView.ViewHolder>(context, service) {
    /**
     * Receives the user actions raised by the rows. In the shown binding code, the account button
     * calls onAccountButtonClick when disconnected and onModifySelectionButtonClick when
     * connected, and a program's show-all action calls onProgramClick.
     */
    interface Callback {
        fun onAccountButtonClick(v: View)
        fun onModifySelectionButtonClick(v: View)
        fun onProgramClick(v: View, program: Program)
        fun onMediaItemClick(v: View, program: Program, media: Media)
        fun onHistoryShowAllClick(v: View)
        fun onMediaHistoryItemClick(v: View, program: Program, media: Media)
    }

    /**
     * Its isConnected flag is read on every count and view-type lookup, so the set of rows follows
     * the live connection state rather than a cached value.
     */
    @JvmField
    var mGigyaManager: GigyaManager = gigyaManager
    /**
     * Nullable; every click handler checks it first, so clicks do nothing while it is null.
     */
    @JvmField
    var mCallback: Callback? = callback
    /**
     * Starts true, so the history row shows its loading state until a caller sets this to false
     * and the row is bound again.
     */
    @JvmField
    var mIsLoading = true
    /**
     * Used only to centre the 400dp account card on tablets: for example, a visible width of 1200
     * px and a card of 800 px give a left margin of (1200 - 800) / 2 = 200 px.
     */
    @JvmField
    var mVisibleWidthWithoutPadding: Int = 0
    /**
     * Passed to the history row on each bind; null and an empty list both show the empty state
     * once loading is false.
     */
    @JvmField
    var mMediasHistory: List<Media>? = null

    override fun getItemCount(): Int {
        // Adds the history row and the account row when connected, or shows only the account row
        // when not. For example, 5 programs give 7 rows when connected and 1 when disconnected.
        return if (mGigyaManager.isConnected) super.getItemCount() + 2 else 1
    }

    /**
     * Connected with 3 programs gives 5 rows: position 0 is history, positions 1 to 3 are
     * programs, and position 4 is the connected account row. Connected with no programs gives
     * history at 0 and the account row at 1. Disconnected, every position maps to the single
     * disconnected account row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!mGigyaManager.isConnected) {
            TYPE_ACCOUNT_DISCONNECTED
        } else if (position == 0) {
            TYPE_HISTORY
        } else if (position == itemCount - 1) {
            TYPE_ACCOUNT_CONNECTED
        } else {
            TYPE_PROGRAM
        }
    }

    /**
     * The four known types are all handled; any other value leaves the holder null. The two
     * account types share one layout and differ only in how they are bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            // The program layout must contain a view with id selection_view, because
            // ProgramViewHolder looks it up at construction.
            TYPE_PROGRAM -> holder = ProgramViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.folder_program_selection_item, parent, false))
            // The root of this layout must itself be a MediasHistorySelectionView, because the
            // holder casts itemView directly.
            TYPE_HISTORY -> holder = MediasHistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.folder_clips_history_selection_item, parent, false))
            TYPE_ACCOUNT_DISCONNECTED, TYPE_ACCOUNT_CONNECTED -> holder = AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.folder_selection_account, parent, false))
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position instead of read from the holder, so it matches
        // the holder only if the connection state has not changed since the holder was created.
        when (getItemViewType(position)) {
            TYPE_PROGRAM -> {
                val programHolder = holder as ProgramViewHolder
                val itemWidth = mItemWidth
                // The width might not have been computed yet, skip the setup, it will be done later
                if (itemWidth > 0) {
                    // Program rows start at position 1 because the history row takes position 0,
                    // so position 1 maps to item 0.
                    val program = getItem(position - 1)
                    // Read once here and reused later, both for the "new" flag on medias and for
                    // choosing which tagging event the show-all click reports.
                    val isProgramSubscribed = AccountProvider.isProgramSubscribed(program)
                    // On tablets the row takes the width the base adapter computed; on phones it
                    // fills the parent.
                    programHolder.itemView.layoutParams.width = if (AppManager.SingletonHolder.sInstance.isTablet()) itemWidth else ViewGroup.LayoutParams.MATCH_PARENT
                    programHolder.mProgramSelectionView.setService(mService)
                    programHolder.mProgramSelectionView.setProgram(program)

                    val selectionView = programHolder.mProgramSelectionView
                    var imageWidth = itemWidth
                    if (imageWidth <= 0) {
                        imageWidth = Math.max(0, selectionView.mProgramImageView.layoutParams.width)
                    }
                    // The interest overlay is drawn as the theme's H3 color with alpha 200 out of
                    // 255, behind text in the H2 color.
                    selectionView.mInterestTextView.setTextColor(selectionView.mTheme.mH2Color)
                    selectionView.mInterestTextView.setBackgroundColor(ColorUtils.setAlphaComponent(selectionView.mTheme.mH3Color, 200))
                    selectionView.mShowAllButton.setTextColor(selectionView.mTheme.mC1Color)
                    selectionView.mProgramImageView.setOnClickListener(ProgramImageClickListener(selectionView))
                    selectionView.mShowAllButton.setOnClickListener(ProgramShowAllClickListener(selectionView))
                    selectionView.mSubscribeButton.setProgram(selectionView.mProgram)
                    // Hidden on each bind; the logo loaded below is still set on it, so showing it
                    // later would show the right logo.
                    selectionView.mServiceImageView.visibility = View.GONE

                    // The image URL asks for an image as wide as the row with Fit.MAX. With no
                    // main image the URL is null, and Picasso then shows only the placeholder.
                    val mainImage = selectionView.mProgram.mainImage
                    val imageUrl: String? = if (mainImage != null) {
                        val uri = ImageUri.key(mainImage.mKey)
                        uri.width = imageWidth
                        uri.fit = Fit.MAX
                        uri.toString()
                    } else {
                        null
                    }
                    val placeHolder = Service.getPlaceHolder(selectionView.mProgramImageView.context, selectionView.mService)
                    val creator = Picasso.get().load(imageUrl)
                    creator.placeholder(placeHolder)
                    // 16:9 program image
                    creator.resize(imageWidth, imageWidth * 9 / 16)
                    creator.centerCrop()
                    creator.into(selectionView.mProgramImageView, selectionView.mImageCallback)

                    // The 20-size logo of the program's own service is loaded from the bundle; if
                    // the bitmap cannot be loaded, the image is cleared rather than left with a
                    // recycled row's logo.
                    if (selectionView.mProgram.service != null) {
                        val viewContext = selectionView.context
                        val programService = selectionView.mProgram.service
                        val logoPath = Service.logoPathOf(programService, BundlePath.LogoSize.S20, true)
                        val bitmap = BundleDrawable.loadBitmap(viewContext, logoPath, null)
                        selectionView.mServiceImageView.setImageDrawable(if (bitmap != null) BundleDrawable(BitmapDrawable(viewContext.resources, bitmap), 0, BundleDrawable.ScaleMode.CENTER) else null)
                    } else {
                        selectionView.mServiceImageView.setImageBitmap(null)
                    }

                    // Programs the account is not subscribed to get a foreground overlay and a
                    // message built from their interests; subscribed programs hide both.
                    val isSubscribed = AccountProvider.isProgramSubscribed(selectionView.mProgram)
                    selectionView.mInterestForeground.visibility = if (isSubscribed) View.GONE else View.VISIBLE
                    selectionView.mInterestTextView.visibility = if (isSubscribed) View.GONE else View.VISIBLE
                    if (!isSubscribed) {
                        val upperTitle = selectionView.mProgram.mTitle.toUpperCase(Locale.getDefault())
                        val selectedProgram = selectionView.mProgram
                        val viewContext = selectionView.context
                        val interests = StringBuilder()
                        val extra = selectedProgram.mExtra
                        if (extra != null) {
                            // Separators follow each title except the last. With interests A, B
                            // and C, A gets the regular separator, B gets the last separator and C
                            // gets none. With two interests only the last separator is used, and
                            // with one there is none.
                            val size = extra.mInterests.size
                            for (index in 0 until size) {
                                interests.append(selectedProgram.mExtra.mInterests[index].mTitle)
                                val beforeLastIndex = size - 2
                                if (index < beforeLastIndex) {
                                    selectedProgram.appendSeparator(interests, viewContext.resources.getString(R.string.home_folderSelectionInterestSeparator_text))
                                } else if (index == beforeLastIndex) {
                                    selectedProgram.appendSeparator(interests, viewContext.resources.getString(R.string.home_folderSelectionInterestLastSeparator_text))
                                }
                            }
                        }
                        // An empty builder, from a missing extra or an empty interest list,
                        // selects the no-interest message, which takes only the title.
                        val message = if (interests.length == 0) {
                            viewContext.resources.getString(R.string.home_folderSelectionNoInterest_message, selectedProgram.mTitle.toUpperCase(Locale.getDefault()))
                        } else {
                            viewContext.resources.getString(R.string.home_folderSelectionInterest_message, selectedProgram.mTitle.toUpperCase(Locale.getDefault()), interests.toString())
                        }
                        // Emphasize the program title inside the message
                        val start = message.indexOf(upperTitle)
                        // The span covers exactly the upper-cased title. The second argument true
                        // makes 16 a dip size, so the title scales with screen density.
                        val end = upperTitle.length + start
                        val spannable = SpannableString(message)
                        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        spannable.setSpan(AbsoluteSizeSpan(16, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        selectionView.mInterestTextView.text = spannable
                    }

                    // Fills at most as many media slots as the smallest of the configured count,
                    // the medias available and the child views in the layout. Views are reused in
                    // place by index, so each bind sets every field again.
                    val programExtra = selectionView.mProgram.mExtra
                    if (programExtra != null) {
                        val lastMedias = programExtra.mLastMedias
                        val mediasCount = selectionView.resources.getInteger(R.integer.home_selection_medias_count)
                        var index = 0
                        while (index < mediasCount && index < lastMedias.size && index < selectionView.mMediasLayout.childCount) {
                            val media = lastMedias[index]
                            val mediaView = selectionView.mMediasLayout.getChildAt(index) as MediaView
                            mediaView.visibility = View.VISIBLE
                            mediaView.setMedia(media)
                            mediaView.setProgram(selectionView.mProgram)
                            // A media aired during the last 3 days is flagged as new
                            if (isProgramSubscribed && media.lastAirDate > 0L) {
                                // The cutoff is now minus 3 calendar days in local time, compared
                                // in milliseconds. A lastAirDate of 0 or less, or an unsubscribed
                                // program, always clears the flag.
                                val calendar = localCalendarNow()
                                calendar.add(Calendar.DATE, -3)
                                mediaView.setNew(media.lastAirDate >= calendar.timeInMillis)
                            } else {
                                mediaView.setNew(false)
                            }
                            mediaView.display(0)
                            mediaView.setOnClickListener(ProgramMediaClickListener(selectionView, media))
                            index++
                        }
                        // Only tablets reserve space for missing medias. With a configured count
                        // of 4 and 1 media shown, there are 3 empty slots; on phones the value is
                        // always 0.
                        val emptySlots = if (AppManager.SingletonHolder.sInstance.isTablet()) mediasCount - index else 0
                        // Hide the unused media views
                        while (index < selectionView.mMediasLayout.childCount) {
                            (selectionView.mMediasLayout.getChildAt(index) as MediaView).visibility = View.GONE
                            index++
                        }
                        // 21dp is converted to pixels so that each empty slot adds one item height
                        // plus this spacing to the show-all button's top margin. This keeps the
                        // button at the position it would have if every slot were filled.
                        val mediaSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, selectionView.resources.displayMetrics).toInt()
                        val mediaItemHeight = selectionView.resources.getDimensionPixelSize(R.dimen.home_selection_media_item_height)
                        (selectionView.mShowAllButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (mediaItemHeight + mediaSpacing) * emptySlots
                        // The divider is hidden when no slot is used on a tablet; on phones
                        // emptySlots is 0, so it hides only when the configured count is itself 0.
                        selectionView.findViewById<View>(R.id.button_divider).visibility = if (emptySlots == mediasCount) View.GONE else View.VISIBLE
                    }

                    // A new listener replaces the previous one on each bind, so the captured
                    // subscription flag always matches the program just bound. Tagging is reported
                    // only when a callback is present.
                    programHolder.mProgramSelectionView.setOnItemClickListener(object : ProgramSelectionView.OnItemClickListener {
                        override fun onShowAllClick(v: View, program: Program) {
                            val callback = mCallback
                            if (callback != null) {
                                callback.onProgramClick(v, program)

                                if (isProgramSubscribed) {
                                    TaggingPlanSet.reportMySelectionSubscribedProgramClick(mService, program)
                                } else {
                                    TaggingPlanSet.reportMySelectionRecommendedProgramClick(mService, program)
                                }
                            }
                        }
                    })
                }
            }
            TYPE_HISTORY -> {
                val mediasHistoryHolder = holder as MediasHistoryViewHolder
                val itemWidth = mItemWidth
                // The width might not have been computed yet, skip the setup, it will be done later
                if (itemWidth > 0) {
                    mediasHistoryHolder.itemView.layoutParams.width = if (AppManager.SingletonHolder.sInstance.isTablet()) itemWidth else ViewGroup.LayoutParams.MATCH_PARENT
                    // The values are pushed into the view first and then read back from it below,
                    // so the view's fields, not the adapter's, decide what is shown.
                    mediasHistoryHolder.mMediasHistorySelectionView.setMedias(mMediasHistory)
                    mediasHistoryHolder.mMediasHistorySelectionView.setIsLoading(mIsLoading)

                    val historyView = mediasHistoryHolder.mMediasHistorySelectionView
                    historyView.mShowAllButton.setTextColor(historyView.mTheme.mC1Color)
                    historyView.mBackgroundImageView.setOnClickListener(MediasHistoryBackgroundClickListener(historyView))
                    historyView.mShowAllButton.setOnClickListener(MediasHistoryShowAllClickListener(historyView))
                    val medias = historyView.mMedias
                    val size = medias?.size ?: 0
                    // Loading wins over empty. The content is made INVISIBLE rather than GONE, so
                    // it keeps its space while the spinner or empty state is shown.
                    if (historyView.mIsLoading) {
                        historyView.mEmpty.visibility = View.GONE
                        historyView.mLoading.visibility = View.VISIBLE
                        historyView.mContent.visibility = View.INVISIBLE
                    } else if (size == 0) {
                        historyView.mEmpty.visibility = View.VISIBLE
                        historyView.mLoading.visibility = View.GONE
                        historyView.mContent.visibility = View.INVISIBLE
                    } else {
                        historyView.mEmpty.visibility = View.GONE
                        historyView.mLoading.visibility = View.GONE
                        historyView.mContent.visibility = View.VISIBLE
                    }
                    val mediasCount = historyView.resources.getInteger(R.integer.home_selection_medias_count)
                    var index = 0
                    // Uses the same three bounds and slot reuse as the program row's media loop.
                    while (index < mediasCount && index < size && index < historyView.mMediasLayout.childCount) {
                        val media = medias[index]
                        val mediaView = historyView.mMediasLayout.getChildAt(index) as MediaView
                        mediaView.visibility = View.VISIBLE
                        // History entries carry their own program, and they are never flagged as
                        // new.
                        mediaView.setMediaWithProgram(media)
                        mediaView.setNew(false)
                        mediaView.display(0)
                        mediaView.setOnClickListener(MediasHistoryMediaClickListener(historyView, media))
                        index++
                    }
                    // Same tablet spacing rule as the program row: missing history entries push
                    // the show-all button down by one item height plus 21dp each.
                    val emptySlots = if (AppManager.SingletonHolder.sInstance.isTablet()) mediasCount - index else 0
                    // Hide the unused media views
                    while (index < historyView.mMediasLayout.childCount) {
                        (historyView.mMediasLayout.getChildAt(index) as MediaView).visibility = View.GONE
                        index++
                    }
                    val mediaSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, historyView.resources.displayMetrics).toInt()
                    val mediaItemHeight = historyView.resources.getDimensionPixelSize(R.dimen.home_selection_media_item_height)
                    (historyView.mShowAllButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (mediaItemHeight + mediaSpacing) * emptySlots
                    historyView.mButtonDivider.visibility = if (emptySlots != mediasCount) View.VISIBLE else View.GONE

                    mediasHistoryHolder.mMediasHistorySelectionView.setOnItemClickListener(object : MediasHistorySelectionView.OnItemClickListener {})
                }
            }
            // Shown as the only row while no account is connected. On tablets the card is 400dp
            // wide, takes the base adapter's row height and is centred; on phones it gets 40dp of
            // vertical padding instead.
            TYPE_ACCOUNT_DISCONNECTED -> {
                val accountHolder = holder as AccountViewHolder
                val appManager = AppManager.SingletonHolder.sInstance

                // If tablet, the height might not have been computed yet, skip the setup, it will be done later
                if (!appManager.isTablet() || mItemHeight > 0) {
                    if (appManager.isTablet()) {
                        val itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, mContext.resources.displayMetrics).toInt()
                        accountHolder.itemView.layoutParams.width = itemWidth
                        accountHolder.itemView.layoutParams.height = mItemHeight
                        accountHolder.actionButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                        // Half of the leftover visible width becomes the left margin, which
                        // centres the card.
                        val divider = (mVisibleWidthWithoutPadding - itemWidth) / 2
                        (accountHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = divider
                    } else {
                        val paddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, mContext.resources.displayMetrics).toInt()
                        accountHolder.itemView.setPaddingRelative(0, paddingVertical, 0, paddingVertical)
                        accountHolder.actionButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    accountHolder.titleTextView.setText(R.string.home_selectionConnectRequired_title)
                    accountHolder.titleTextView.isAllCaps = false
                    accountHolder.subtitleTextView.setText(R.string.home_selectionRegisterTips_subtitle)
                    accountHolder.actionButton.setText(R.string.home_selectionConnect_action)
                    // A new listener is set on each bind, so the button always routes to the
                    // callback held at click time.
                    accountHolder.actionButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            mCallback?.onAccountButtonClick(v)
                        }
                    })
                }
            }
            // Shown as the last row after the programs. Its action button wraps its text, whereas
            // the disconnected row stretches it to the full width.
            TYPE_ACCOUNT_CONNECTED -> {
                val accountHolder = holder as AccountViewHolder
                val appManager = AppManager.SingletonHolder.sInstance

                // If tablet, the height might not have been computed yet, skip the setup, it will be done later
                if (!appManager.isTablet() || mItemHeight > 0) {
                    if (appManager.isTablet()) {
                        val itemCount = itemCount
                        // When other rows are present, the card wraps its content and clears any
                        // centring margin left from an earlier bind, since the holder may be
                        // reused.
                        if (itemCount > 1) {
                            accountHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            (accountHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
                        } else {
                            val itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, mContext.resources.displayMetrics).toInt()
                            accountHolder.itemView.layoutParams.width = itemWidth

                            val divider = (mVisibleWidthWithoutPadding - itemWidth) / 2
                            (accountHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = divider
                        }

                        accountHolder.itemView.layoutParams.height = mItemHeight
                        accountHolder.actionButton.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        val paddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, mContext.resources.displayMetrics).toInt()
                        accountHolder.itemView.setPaddingRelative(0, paddingVertical, 0, paddingVertical)
                        accountHolder.actionButton.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // The title is the account holder's full name, built from the Gigya account
                    // through toUser.
                    accountHolder.titleTextView.setText(getFullUserName(mGigyaManager.account.toUser(), false))
                    accountHolder.titleTextView.isAllCaps = false
                    accountHolder.subtitleTextView.setText(R.string.home_selectionLogin_subtitle)
                    accountHolder.actionButton.setText(R.string.home_selectionLogin_action)
                    accountHolder.actionButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            mCallback?.onModifySelectionButtonClick(v)
                        }
                    })
                }
            }
        }
    }

    /**
     * Replaces the list reference without copying it and refreshes every row, including the
     * history and account rows that do not depend on the list.
     */
    override fun setItems(items: List<Program>) {
        mItems = items
        notifyDataSetChanged()
    }

    class MediasHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fails with a cast error if the history layout's root is not a
         * MediasHistorySelectionView.
         */
        val mMediasHistorySelectionView: MediasHistorySelectionView = itemView as MediasHistorySelectionView
    }

    class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The program view is a child of the row root, found by id once when the holder is
         * created.
         */
        val mProgramSelectionView: ProgramSelectionView = itemView.findViewById(R.id.selection_view)
    }

    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All three views are looked up once per holder and reused for both account row types.
         */
        val titleTextView: TextView = itemView.findViewById(R.id.title)
        val subtitleTextView: TextView = itemView.findViewById(R.id.subtitle)
        val actionButton: Button = itemView.findViewById(R.id.action_button)
    }

    companion object {

        /**
         * View type ids returned by getItemViewType. They only need to be distinct, since
         * onCreateViewHolder and onBindViewHolder compare against these same constants.
         */
        private val TYPE_PROGRAM = 0
        private val TYPE_ACCOUNT_CONNECTED = 1
        private val TYPE_ACCOUNT_DISCONNECTED = 2
        private val TYPE_HISTORY = 3
    }
}
