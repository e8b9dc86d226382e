/*
 * Shows a full-screen, themed list of folders for one service as a dismissible fragment, opened
 * with a circular reveal growing out of the close button and closed by the reverse animation.
 * Arguments read in onCreate feed the view setup in onCreateView, and the ViewHolder then holds
 * every view and running animator until onDestroyView clears it. A folder tap runs a short
 * selection animation in the adapter, reports the folder to the item-click listener, then calls
 * dismiss, whose reveal-out ends by notifying the visibility listener and calling close. The in,
 * out and folder-change animators act as guards, so a new transition cannot start while one is
 * running.
 */
package fr.m6.m6replay.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.`R$style`
import fr.m6.m6replay.adapter.FoldersAdapter
import tagging.TaggingPlanSet
import fr.m6.m6replay.animation.SimpleAnimatorListener
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.drawable.MenuCrossMarkDrawable
import fr.m6.m6replay.drawable.MenuDrawable
import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.media.createFloatProperty
import fr.m6.m6replay.media.createIntProperty
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.folder.Folder
import fr.m6.m6replay.util.AnimatorUtils
import fr.m6.m6replay.util.FloatPropertyCompat
import fr.m6.m6replay.util.IntPropertyCompat
import fr.m6.m6replay.widget.HeaderLogoImageView
import fr.evradex.app.R

class FolderListFragment : DismissibleFragment(), FoldersAdapter.Listener {

    /**
     * Parceled folder list passed unchanged to the adapter; a folder is read back from it by the
     * clicked position once the selection animation ends.
     */
    private var mFolders: List<Folder>? = null
    private var mService: Service? = null
    private var mTheme: Theme? = null
    /**
     * Read with getLong and no default, so it is 0 when the argument is absent.
     */
    private var mSelectedId: Long = 0
    private var mUseServiceLogo: Boolean = false

    // Listeners
    private var mItemClickListener: ItemClickListener? = null
    private var mVisibilityChangeListener: VisibilityChangeListener? = null
    private var mAnimationCallback: AnimationCallback? = null

    private var mViewHolder: ViewHolder? = null

    /**
     * Theme colour C1 with alpha forced to 250 out of 255, so the list is nearly opaque; the !!
     * throws if called before onCreate has set mTheme.
     */
    fun getBackgroundColor(): Int = ColorUtils.setAlphaComponent(mTheme!!.mC1Color, 250)

    /**
     * Shown is reported here; dismissed is reported at the end of the reveal-out animation in
     * dismiss.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mVisibilityChangeListener != null) {
            mVisibilityChangeListener!!.onFoldersDialogShown()
        }
    }

    /**
     * Always returns true, so back is consumed even when dismiss ignores the call because an
     * animation is running.
     */
    override fun onBackPressed(): Boolean {
        TaggingPlanSet.reportFolderListPageClose()

        dismiss()
        return true
    }

    /**
     * arguments!! throws when the fragment was created without arguments, so every instance must
     * carry ARG_SERVICE and ARG_FOLDERS.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mService = arguments!!.getParcelable<Service>("ARG_SERVICE")
        mTheme = Service.themeOf(mService)

        mFolders = arguments!!.getParcelableArrayList("ARG_FOLDERS")

        mSelectedId = arguments!!.getLong("ARG_SELECTED_ID")
        mUseServiceLogo = arguments!!.getBoolean("ARG_USE_SERVICE_LOGO", false)

        // Each callback is looked up by interface type and may be null; mAnimationCallback is
        // still passed as the target of the button alpha animators without a null check.
        mItemClickListener = `R$style`.getCallback(mBaseFragmentHelper.fragment, ItemClickListener::class.java)
        mVisibilityChangeListener = `R$style`.getCallback(mBaseFragmentHelper.fragment, VisibilityChangeListener::class.java)
        mAnimationCallback = `R$style`.getCallback(mBaseFragmentHelper.fragment, AnimationCallback::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.folder_list_dialog_fragment, container, false)
        mViewHolder = ViewHolder()

        mViewHolder!!.mHeaderLogoImageView = view.findViewById<HeaderLogoImageView>(R.id.logo_6play)
        mViewHolder!!.recyclerView = view.findViewById(R.id.recycler_view)
        mViewHolder!!.closeImage = view.findViewById(R.id.close_image)
        mViewHolder!!.menuCrossMarkDrawable = MenuCrossMarkDrawable(activity)
        mViewHolder!!.closeImage.setImageDrawable(mViewHolder!!.menuCrossMarkDrawable)


        view.setBackgroundColor(getBackgroundColor())

        // With the service logo the header shows the S24 bundle bitmap centred, or nothing if the
        // bitmap fails to load; otherwise the header only gets the theme H1 colour.
        if (mUseServiceLogo) {
            // Load the service logo from the bundle, no drawable if it cannot be loaded
            val logoContext: Context = context!!
            val logoPath = Service.logoPathOf(mService, BundlePath.LogoSize.S24, false)
            val bitmap = BundleDrawable.loadBitmap(logoContext, logoPath, null)
            var drawable: BundleDrawable? = null
            if (bitmap != null) {
                drawable = BundleDrawable(BitmapDrawable(logoContext.resources, bitmap), 0,
                        BundleDrawable.ScaleMode.CENTER)
            }
            mViewHolder!!.mHeaderLogoImageView.setImageDrawable(drawable)
        } else {
            mViewHolder!!.mHeaderLogoImageView.setStartColor(mTheme!!.mH1Color)
        }

        // Passing this as listener routes item taps back to onFolderItemClicked.
        mViewHolder!!.adapter = FoldersAdapter(activity, mService, mFolders, mSelectedId, this)
        mViewHolder!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mViewHolder!!.recyclerView.setLayoutManager(mViewHolder!!.layoutManager)
        mViewHolder!!.recyclerView.setAdapter(mViewHolder!!.adapter)

        mViewHolder!!.closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                TaggingPlanSet.reportFolderListPageClose()

                dismiss()
            }
        })


        // The reveal-in plays only on first creation; a view rebuilt from saved state appears
        // without it.
        if (savedInstanceState == null) {
            view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // mViewHolder is read again here because the view may be destroyed before the
                    // first pre-draw.
                    val viewHolder = mViewHolder
                    if (viewHolder != null) {
                        view.viewTreeObserver.removeOnPreDrawListener(this)

                        // Skips starting a reveal if one already runs, so dismiss and this reveal
                        // never overlap.
                        if (viewHolder.revealInAnimator == null && viewHolder.revealOutAnimator == null) {
                            val closeImageRect = Rect()
                            viewHolder.closeImage.getHitRect(closeImageRect)

                            // The end radius is the larger of the close button centre's
                            // coordinates, not a diagonal; for a centre at (980, 60) the circle
                            // grows from half the button width, say 48, up to 980.
                            val maxRadius =
                                    Math.max(closeImageRect.centerX(), closeImageRect.centerY())

                            val revealAnimator = ViewAnimationUtils.createCircularReveal(view,
                                    closeImageRect.centerX(), closeImageRect.centerY(),
                                    (closeImageRect.width() / 2).toFloat(), maxRadius.toFloat()).setDuration(350)


                            val closeImageAnimator =
                                    ObjectAnimator.ofFloat(viewHolder.menuCrossMarkDrawable, MenuDrawable.PROGRESS_PROPERTY,
                                            0f, 1f).setDuration(280)

                            // The background fades from opaque C1 to the alpha 250 colour over the
                            // first 105 ms of the 350 ms reveal.
                            val startBackgroundColor = mTheme!!.mC1Color
                            val endBackgroundColor = getBackgroundColor()
                            val backgroundAnimator =
                                    ObjectAnimator.ofArgb(view,
                                            AnimatorUtils.VIEW_BACKGROUND_COLOR_PROPERTY,
                                            startBackgroundColor,
                                            endBackgroundColor).setDuration(105)

                            // A 1 ms fade from 1 to 0 starting at 24 ms, so the button alpha jumps
                            // to 0 almost at once.
                            val buttonAlphaAnimator =
                                    ObjectAnimator.ofFloat(mAnimationCallback,
                                            AnimationCallback.BUTTON_ALPHA_PROPERTY,
                                            1f, 0f)
                                    .setDuration(1)
                            buttonAlphaAnimator.startDelay = 24

                            // Play animations together
                            val animatorSet = AnimatorSet()
                            viewHolder.revealInAnimator = animatorSet
                            // The set interpolator replaces the child interpolators, so every part
                            // of the reveal accelerates.
                            animatorSet.interpolator = AccelerateInterpolator(1.5f)

                            animatorSet.playTogether(revealAnimator,
                                    closeImageAnimator,
                                    backgroundAnimator,
                                    buttonAlphaAnimator)
                            // The hardware layer is kept only for the animation's length; clearing
                            // revealInAnimator at the end is what lets dismiss run afterwards.
                            animatorSet.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                    if (mAnimationCallback != null) {
                                        mAnimationCallback!!.setButtonVisibility(View.VISIBLE)
                                    }

                                    val fragmentView = getView()
                                    if (fragmentView != null) {
                                        fragmentView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                    }
                                }

                                // The button shown at start is hidden again here, its alpha
                                // already 0 since 24 ms.
                                override fun onAnimationEnd(animator: Animator) {
                                    if (mAnimationCallback != null) {
                                        mAnimationCallback!!.setButtonVisibility(View.INVISIBLE)
                                    }

                                    val fragmentView = getView()
                                    if (fragmentView != null) {
                                        fragmentView.setLayerType(View.LAYER_TYPE_NONE, null)
                                    }
                                    val currentViewHolder = mViewHolder
                                    if (currentViewHolder != null) {
                                        currentViewHolder.revealInAnimator = null
                                    }
                                }

                                override fun onAnimationCancel(animator: Animator) {

                                }

                                override fun onAnimationRepeat(animator: Animator) {

                                }
                            })
                            animatorSet.start()
                        }
                    }

                    // Returning false drops this frame, so the fully drawn list never shows for
                    // one frame before the reveal starts.
                    return false
                }
            })
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TaggingPlanSet.reportFolderListPageOpen(mService)

        // Make the recyclerview centered, if there is a selectedId in order to show that it is selected
        val viewHolder = mViewHolder
        // Centering runs only when the adapter reports a selected position of 0 or more.
        if (viewHolder != null && viewHolder.adapter.selectedPosition > -1) {
            // Scroll so that the selected position gets laid out
            val selectedPosition = viewHolder.adapter.selectedPosition
            val recyclerView = viewHolder.recyclerView
            val layoutManager = viewHolder.layoutManager
            // This first scroll only makes the selected item laid out so its height is known at
            // pre-draw; the centering offset is applied afterwards.
            recyclerView.scrollToPosition(selectedPosition)

            // Make the recyclerView center the selected item, when a pre draw is
            // called, which is after measurement and thus we can calculate
            // the position we want in the recycler view
            recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

                    // If the item is still not laid out, offset stays 0 and only the top padding
                    // is taken off.
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition)

                    var offset = 0
                    if (viewHolder != null) {
                        // Example: a 1200 px list and 200 px item give 600 - 100 = 500; a 10 px
                        // top decoration gives 490, and 16 px top padding makes the final offset
                        // 474.
                        val availableHeight = recyclerView.height / 2 -
                                viewHolder.itemView.height / 2
                        offset = availableHeight - layoutManager.getTopDecorationHeight(viewHolder.itemView)
                    }
                    offset -= recyclerView.paddingTop
                    layoutManager.scrollToPositionWithOffset(selectedPosition, offset)

                    // Returning false skips the frame drawn at the unadjusted scroll position.
                    return false
                }
            })
        }
    }


    /**
     * Ignored before the view exists or while either reveal runs, so repeated taps on close or
     * back start only one reveal-out.
     */
    override fun dismiss() {
        val viewHolder = mViewHolder
        if (viewHolder != null && viewHolder.revealInAnimator == null && viewHolder.revealOutAnimator == null) {
            val closeImageRect = Rect()
            viewHolder.closeImage.getHitRect(closeImageRect)

            // Same centre and radius as the reveal-in but reversed, shrinking the circle back to
            // half the button width.
            val maxRadius = Math.max(closeImageRect.centerX(), closeImageRect.centerY())

            val revealAnimator = ViewAnimationUtils.createCircularReveal(view,
                    closeImageRect.centerX(),
                    closeImageRect.centerY(),
                    maxRadius.toFloat(),
                    (closeImageRect.width() / 2).toFloat())
                    .setDuration(350)

            val closeImageAnimator =
                    ObjectAnimator.ofFloat(viewHolder.menuCrossMarkDrawable,
                    MenuDrawable.PROGRESS_PROPERTY,
                    1f, 0f).setDuration(280)
            // Starting at 70 ms, the 280 ms cross-mark reversal ends at 350 ms, together with the
            // reveal.
            closeImageAnimator.startDelay = 70

            val startBackgroundColor = mTheme!!.mC1Color
            val endBackgroundColor = getBackgroundColor()
            val backgroundAnimator =
                    ObjectAnimator.ofArgb(view,
                    AnimatorUtils.VIEW_BACKGROUND_COLOR_PROPERTY,
                    endBackgroundColor,
                    startBackgroundColor).setDuration(105)
            // Starting at 245 ms, the 105 ms fade back to opaque C1 also ends at 350 ms, so the
            // colour change happens only as the circle closes.
            backgroundAnimator.startDelay = 245

            val buttonAlphaAnimator =
                    ObjectAnimator.ofFloat(mAnimationCallback,
                    AnimationCallback.BUTTON_ALPHA_PROPERTY,
                    0f, 1f).setDuration(1)
            // The button alpha returns to 1 at 298 ms, just before the reveal ends; unlike the
            // reveal-in, the button is left visible afterwards.
            buttonAlphaAnimator.startDelay = 298

            // Play animations together
            val animatorSet = AnimatorSet()
            viewHolder.revealOutAnimator = animatorSet
            animatorSet.interpolator = AccelerateInterpolator(1.5f)

            animatorSet.playTogether(revealAnimator,
                    closeImageAnimator,
                    backgroundAnimator,
                    buttonAlphaAnimator)

            animatorSet.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animator: Animator) {
                    if (mAnimationCallback != null) {
                        mAnimationCallback!!.setButtonVisibility(View.VISIBLE)
                    }

                    val fragmentView = getView()
                    if (fragmentView != null) {
                        fragmentView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }
                }

                override fun onAnimationEnd(animator: Animator) {
                    val fragmentView = getView()
                    if (fragmentView != null) {
                        fragmentView.setLayerType(View.LAYER_TYPE_NONE, null)
                    }
                    // The !! holds because onDestroyView cancels this set before it clears
                    // mViewHolder, and cancelling an AnimatorSet calls onAnimationEnd
                    // synchronously.
                    mViewHolder!!.revealOutAnimator = null

                    // Notify the listener that the dialog is dismissed (even if the close is cancelled)
                    if (mVisibilityChangeListener != null) {
                        mVisibilityChangeListener!!.onFoldersDialogDismissed()
                    }

                    // close is only reached when canceled is false, so a set cancelled from
                    // onDestroyView reports the dismiss but does not close again.
                    if (!canceled) {
                        close()
                    }
                }
            })

            animatorSet.start()
        }
    }

    override fun close() {
        super.close()
    }

    /**
     * Taps on the already selected row, or any tap while a folder change is animating, do nothing.
     */
    override fun onFolderItemClicked(view: View, position: Int, folder: Folder) {
        // We do not want to recall onFolderItemClicked if a folder item is clicked while it is being animated
        val viewHolder = mViewHolder
        if (viewHolder != null) {
            // It has not been clicked already
            val selectedPosition = viewHolder.adapter.selectedPosition
            if (selectedPosition != position) {

                val viewHolder2 = mViewHolder
                if (viewHolder2 != null) {
                    // Not animating already
                    if (viewHolder2.folderChangingAnimator == null) {
                        if (viewHolder2.folderChangingAnimator != null) {
                            viewHolder2.folderChangingAnimator!!.cancel()
                        }

                        // Five evenly spaced keyframes over 250 ms: the fraction reaches 1 after
                        // three quarters and holds there for the last quarter, giving the adapter
                        // a short rest at the final state.
                        viewHolder2.folderChangingAnimator = ValueAnimator.ofFloat(0f, 0.5f, 0.75f, 1f, 1f)
                        viewHolder2.folderChangingAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                if (mViewHolder != null) {
                                    // The adapter gets the old and new positions with the animated
                                    // fraction on every frame and draws the transition itself.
                                    mViewHolder!!.adapter.onFolderChanging(mViewHolder!!.layoutManager,
                                            selectedPosition,
                                            position,
                                            animation.animatedValue as Float)
                                }
                            }
                        })
                        viewHolder2.folderChangingAnimator!!.duration = 250
                        viewHolder2.folderChangingAnimator!!.addListener(object : SimpleAnimatorListener() {
                            override fun onAnimationStart(animator: Animator) {
                                // The flag is reset at each start, so a cancellation from an
                                // earlier run does not block this one.
                                canceled = false

                                val fragmentView = getView()
                                if (fragmentView != null) {
                                    fragmentView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                }
                            }

                            override fun onAnimationEnd(animator: Animator) {
                                // On cancel the layer is cleared here; on success it is left to
                                // the reveal-out that dismiss starts next, which sets and clears
                                // the layer itself.
                                if (canceled) {
                                    val fragmentView = getView()
                                    if (fragmentView != null) {
                                        fragmentView.setLayerType(View.LAYER_TYPE_NONE, null)
                                    }
                                }

                                if (!canceled) {
                                    val viewHolder = mViewHolder
                                    if (viewHolder != null) {
                                        // Clearing the animator first lets later taps be handled
                                        // again if the dismiss below is ignored.
                                        viewHolder.folderChangingAnimator = null
                                        val adapter = viewHolder.adapter
                                        // The selection is committed in the adapter and the whole
                                        // list rebound, so the new row shows as selected during
                                        // the reveal-out.
                                        adapter.mSelectedPosition = adapter.getAdapterPositionFromDataIndex(position)
                                        adapter.mSelectedId = adapter.getItemId(adapter.mSelectedPosition)
                                        adapter.notifyDataSetChanged()
                                    }

                                    if (mItemClickListener != null) {
                                        // position is used here as an index into mFolders; without
                                        // an item-click listener the folder is neither reported
                                        // nor logged, but the list still dismisses.
                                        val folder = mFolders!![position]
                                        // log folder click event
                                        TaggingPlanSet.reportFolderClick(folder)

                                        mItemClickListener!!.onFolderItemClicked(mService, folder)
                                    }
                                    dismiss()
                                }
                            }
                        })
                        viewHolder2.folderChangingAnimator!!.start()
                    }
                }
            }
        }
    }

    /**
     * Both reveal sets are cancelled while mViewHolder is still set, because their end callbacks
     * read it; nulling it afterwards makes later callbacks and pre-draw listeners skip their work.
     */
    override fun onDestroyView() {
        val viewHolder = mViewHolder
        if (viewHolder != null) {
            if (viewHolder.revealInAnimator != null) {
                viewHolder.revealInAnimator!!.cancel()
            }
            if (viewHolder.revealOutAnimator != null) {
                viewHolder.revealOutAnimator!!.cancel()
            }
        }

        mViewHolder = null

        super.onDestroyView()
    }

    /**
     * Holds views and animators for a single view lifetime; the lateinit views are set in
     * onCreateView and must not be read before it.
     */
    internal class ViewHolder {
        lateinit var mHeaderLogoImageView: HeaderLogoImageView
        lateinit var recyclerView: RecyclerView
        lateinit var layoutManager: LinearLayoutManager
        lateinit var adapter: FoldersAdapter
        lateinit var closeImage: ImageView
        lateinit var menuCrossMarkDrawable: MenuCrossMarkDrawable
        /**
         * Each animator field is non-null only while its animation runs and is cleared in that
         * animation's end callback, so the fields act as busy flags.
         */
        var revealInAnimator: AnimatorSet? = null
        var revealOutAnimator: AnimatorSet? = null
        var folderChangingAnimator: ValueAnimator? = null
    }

    /**
     * Receives the service with the chosen folder once the selection animation has finished and
     * before the reveal-out starts.
     */
    interface ItemClickListener {
        fun onFolderItemClicked(service: Service?, folder: Folder)
    }

    interface VisibilityChangeListener {
        fun onFoldersDialogShown()
        fun onFoldersDialogDismissed()
    }

    /**
     * Lets the host fade and show its own button in step with the reveal; the fragment only drives
     * visibility and alpha.
     */
    interface AnimationCallback {
        fun setButtonVisibility(visibility: Int)

        fun setButtonColor(color: Int)

        fun setButtonAlpha(alpha: Float)

        companion object {

            // The getter always returns 0, so animators using this property need explicit start
            // and end values, as both alpha animators above give.
            val BUTTON_COLOR_PROPERTY = createIntProperty(object : IntPropertyCompat<AnimationCallback>("buttonColor") {
                override fun setValue(`object`: AnimationCallback, value: Int) {
                    `object`.setButtonColor(value)
                }

                override fun get(`object`: AnimationCallback): Int? {
                    return 0
                }
            })

            // Like the colour property, the getter returns a constant 0 rather than the real
            // alpha; the reveal animators set both ends so it is never needed.
            val BUTTON_ALPHA_PROPERTY = createFloatProperty(object : FloatPropertyCompat<AnimationCallback>("buttonAlpha") {
                override fun setValue(`object`: AnimationCallback, value: Float) {
                    `object`.setButtonAlpha(value)
                }

                override fun get(`object`: AnimationCallback): Float? {
                    return 0f
                }
            })
        }
    }
}
