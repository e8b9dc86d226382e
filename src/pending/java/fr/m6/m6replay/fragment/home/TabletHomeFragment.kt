/*
 * Runs the tablet home screen's side list of folders for the current service: it slides the list
 * in and out with translationX and animates the selection highlight when the folder changes.
 * Callbacks from the base class feed updateFoldersAdapter, which rebuilds the adapter's items and
 * selection. Most of them then call showFoldersIfNeeded, while onServiceChanged hides the list
 * first through hideFolders. ViewHolder holds the state tied to the view; it exists only between
 * onCreateView and onDestroyView, and the methods that touch views check it for null first. The
 * selection highlight is driven through mAdapter.onFolderChanging with a fraction, taken either
 * from a 500 ms animator after a click or from the pager's scroll offset while the user drags.
 */
package fr.m6.m6replay.fragment.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import fr.m6.m6replay.adapter.FoldersAdapter
import tagging.TaggingPlanSet
import fr.m6.m6replay.animation.SimpleAnimatorListener
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.folder.Folder
import fr.evradex.app.R

/**
 * Registered as the adapter's listener in onCreate, so clicks on folder items come back through
 * onFolderItemClicked.
 */
class TabletHomeFragment : BaseHomeFragment(), FoldersAdapter.Listener {
    /**
     * Created once in onCreate, so it outlives each view and its items are refilled in
     * onViewCreated.
     */
    lateinit var mAdapter: FoldersAdapter
    /**
     * Animator listeners read this again when they end, so a callback that arrives after
     * onDestroyView finds null and does nothing.
     */
    var mViewHolder: ViewHolder? = null

    class ViewHolder {
        /**
         * The getter asserts the field is non-null, so reading it before onCreateView assigns it
         * throws.
         */
        var foldersRecyclerView: RecyclerView? = null
            get() = field!!
        var showFoldersAnimator: Animator? = null
        var hideFoldersAnimator: Animator? = null
        /**
         * Holds the click transition and is cleared only when it ends uncanceled; while it is
         * non-null, the pager's idle handler leaves the selection alone.
         */
        var folderChangingAnimator: ValueAnimator? = null
        /**
         * True only from the pager's DRAGGING state until IDLE, so only swipes the user drives
         * move the highlight.
         */
        var folderChangingEnabled = false
        var layoutManager: LinearLayoutManager? = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_tablet
    }

    override fun updateTheme(theme: Int) {
        super.updateTheme(theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = FoldersAdapter(activity, null, null, -1L, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        mViewHolder = ViewHolder()
        // The layout from getLayoutResource must contain R.id.folders as a RecyclerView, or the
        // cast fails.
        mViewHolder!!.foldersRecyclerView = (view!!.findViewById<View>(R.id.folders) as RecyclerView)
        // Created here but attached to the RecyclerView in onViewCreated, after the adapter has
        // its items.
        mViewHolder!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateFoldersAdapter()

        val viewHolder = mViewHolder!!
        viewHolder.foldersRecyclerView!!.layoutManager = viewHolder.layoutManager
        viewHolder.foldersRecyclerView!!.adapter = mAdapter
    }

    /**
     * Cancelling fires each animator's end listener while mViewHolder is still set; the canceled
     * checks there stop the hide Runnable and the selection commit from running.
     */
    override fun onDestroyView() {
        mViewHolder?.run {
            showFoldersAnimator?.cancel()
            hideFoldersAnimator?.cancel()
            folderChangingAnimator?.cancel()
        }
        mViewHolder = null

        super.onDestroyView()
    }

    override fun onServiceChanged(service: Service?) {
        super.onServiceChanged(service)
        // The list is refilled only once it has slid out; if hideFolders starts no animation
        // (already hidden or hiding), this Runnable is never run.
        hideFolders(Runnable {
            updateFoldersAdapter()
            showFoldersIfNeeded()
        })
    }

    override fun onFolderChanged(folder: Folder?) {
        sCanShownTutorial = true
        updateFoldersAdapter()
        showFoldersIfNeeded()
    }

    override fun onShowServiceContent() {
        updateFoldersAdapter()
        showFoldersIfNeeded()
    }

    override fun onFoldersLoaded(service: Service, folders: List<Folder>) {
        // Identity check drops results that arrive for a service that is no longer the current
        // one.
        if (service === currentService) {
            updateFoldersAdapter()
            showFoldersIfNeeded()
        }
    }

    /*
     * Items click listener
     */
    override fun onFolderItemClicked(view: View, position: Int, folder: Folder) {
        // Select folder
        if (folder != currentFolder) {
            // Captured before goToFolder so the old selection is the animation's starting point.
            val selectedPosition = mAdapter.selectedPosition

            TaggingPlanSet.reportFolderClick(folder)

            goToFolder(currentService, folder)

            // Transition
            val viewHolder = mViewHolder
            if (viewHolder != null) {
                viewHolder.folderChangingAnimator?.cancel()
                // Over 500 ms the fraction runs from 0 to 1 and moves the highlight from
                // selectedPosition to the clicked position; a new click cancels the previous run.
                val animator = ValueAnimator.ofFloat(0f, 1f)
                viewHolder.folderChangingAnimator = animator
                animator.apply {
                    addUpdateListener {
                        if (mViewHolder != null) {
                            val fraction = it.animatedFraction
                            mAdapter.onFolderChanging(mViewHolder!!.layoutManager!!, selectedPosition, position, fraction)
                        }
                    }
                    duration = 500L
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator?) {
                            mViewHolder?.run {
                                if (!canceled) {
                                    folderChangingAnimator = null
                                    mAdapter.run {
                                        // position is the clicked data index, so it is mapped to
                                        // an adapter position before the id is read back from it.
                                        mSelectedPosition = getAdapterPositionFromDataIndex(position)
                                        mSelectedId = getItemId(mSelectedPosition)
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    })
                    start()
                }
            }
        }
    }

    override fun onFolderPageChanging(position: Int, positionOffset: Float) {
        val viewHolder = mViewHolder
        if (viewHolder != null && viewHolder.folderChangingEnabled) {
            // positionOffset goes from 0 to 1 between page position and position + 1; for example,
            // 0.25 while dragging from page 2 puts the highlight a quarter of the way to 3.
            mAdapter.onFolderChanging(viewHolder.layoutManager!!, position, position + 1, positionOffset)
        }
    }

    override fun onFolderPageScrollStateChanged(state: Int) {
        val viewHolder = mViewHolder
        if (viewHolder != null) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> viewHolder.folderChangingEnabled = true
                ViewPager.SCROLL_STATE_IDLE -> {
                    viewHolder.folderChangingEnabled = false
                    // When the swipe settles, the selection snaps to currentFolder by id, unless a
                    // click transition is still running and will commit its own selection.
                    if (currentFolder != null && viewHolder.folderChangingAnimator == null) {
                        mAdapter.run {
                            mSelectedId = currentFolder!!.id
                            mSelectedPosition = getPositionFromId(mSelectedId)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /*
     * Scrolling
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int, offsetX: Int, offsetY: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, fromCenterX: Int, fromCenterY: Int, dx: Int, dy: Int) {
        // Any rightward offset from centre hides the list. Showing needs dx == 0 and dy of at
        // least half the left padding; with paddingLeft 40, dy must be 20 or more.
        if (canShowFolders()) {
            if (fromCenterX > 0) {
                hideFolders(null)
            } else if (dx == 0 && dy >= recyclerView.paddingLeft / 2) {
                showFoldersIfNeeded()
            }
        }
    }

    /*
     * [show/hide]Folders methods
     */
    fun showFoldersIfNeeded() {
        val viewHolder = mViewHolder
        // Skips when a show is already running or the list already sits at translationX 0, so
        // repeated calls do not restart the slide.
        if (canShowFolders() && viewHolder != null) {
            // Filter unneeded animations
            if ((viewHolder.showFoldersAnimator == null || !viewHolder.showFoldersAnimator!!.isRunning)
                    && viewHolder.foldersRecyclerView!!.translationX != 0f) {
                // If needed cancel hiding animation
                if (viewHolder.hideFoldersAnimator != null) {
                    viewHolder.hideFoldersAnimator!!.cancel()
                }

                // Show folder animation
                val animator = ObjectAnimator.ofFloat(mViewHolder!!.foldersRecyclerView,
                        View.TRANSLATION_X, 0f).apply {
                    duration = 500L
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animator: Animator?) {
                            mViewHolder?.run {
                                // Cleared whether the animation finished or was cancelled, so the
                                // next show check sees no running animator.
                                showFoldersAnimator = null
                            }
                        }
                    })
                }
                viewHolder.showFoldersAnimator = animator
                animator.start()
            }
        }
    }

    /**
     * Returns true only when a new hide animation starts. endRunnable runs only if that animation
     * ends uncanceled, and it runs after the list is fully off-screen by its own width.
     */
    fun hideFolders(endRunnable: Runnable?): Boolean {
        val viewHolder = mViewHolder
        if (viewHolder != null) {
            // Filter unneeded animations
            if ((viewHolder.hideFoldersAnimator == null || !viewHolder.hideFoldersAnimator!!.isRunning)
                    && viewHolder.foldersRecyclerView!!.translationX != -viewHolder.foldersRecyclerView!!.width.toFloat()) {
                // If needed cancel showing animation
                if (viewHolder.showFoldersAnimator != null) {
                    viewHolder.showFoldersAnimator!!.cancel()
                }

                // Hide folder animation
                val animator = ObjectAnimator.ofFloat(mViewHolder!!.foldersRecyclerView,
                        View.TRANSLATION_X, -viewHolder.foldersRecyclerView!!.width.toFloat()).apply {
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator?) {
                            mViewHolder?.run {
                                hideFoldersAnimator = null
                                if (!canceled) {
                                    // Pins the final offset in case the width changed during the
                                    // animation.
                                    foldersRecyclerView!!.translationX = -foldersRecyclerView!!.width.toFloat()
                                    endRunnable?.run()
                                }
                            }
                        }
                    })
                    duration = 500L
                }
                viewHolder.hideFoldersAnimator = animator
                animator.start()
                return true
            }
        }
        return false
    }

    fun updateFoldersAdapter() {
        // Needs a live view, loaded folders and a current folder; otherwise the adapter keeps its
        // previous contents.
        if (mViewHolder != null && hasFolders() && currentFolder != null) {
            val currentService = currentService
            val folders = folders
            val id = currentFolder!!.id
            mAdapter.mItems = mAdapter.makeItems(folders)
            mAdapter.mService = currentService
            mAdapter.mTheme = Service.themeOf(currentService)
            mAdapter.updateColors()
            mAdapter.mSelectedId = id
            // The position is recomputed from the id because the rebuilt items can shift where the
            // selected folder sits.
            mAdapter.mSelectedPosition = mAdapter.getPositionFromId(id)
            mAdapter.notifyDataSetChanged()

            // Set current position
            updateFolderPositionIfNeeded()
        }
    }

    /**
     * Returns true only when it scrolled. It does nothing if the view, the current folder or the
     * folder list is missing, or if the folder is absent or already fully visible.
     */
    private fun updateFolderPositionIfNeeded(): Boolean {
        val viewHolder = mViewHolder

        if (viewHolder != null) {
            val currentFolder = currentFolder
            val folders: List<Folder>? = folders

            if (currentFolder != null && folders != null) {
                var folderIndex = -1
                // Finds the first folder whose id matches; folderIndex stays -1 when none does.
                for ((index, folder) in folders.withIndex()) {
                    if (folder.id == currentFolder.id) {
                        folderIndex = index
                        break
                    }
                }

                if (folderIndex > -1) {
                    val firstVisiblePosition = viewHolder.layoutManager!!.findFirstCompletelyVisibleItemPosition()
                    val lastVisiblePosition = viewHolder.layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // With items 3 to 7 fully visible, index 10 scrolls to 10 and index 5 returns
                    // false. NO_POSITION, reported when no item is fully visible, also skips the
                    // scroll.
                    if (firstVisiblePosition != RecyclerView.NO_POSITION
                            && lastVisiblePosition != RecyclerView.NO_POSITION
                            && (folderIndex < firstVisiblePosition || folderIndex > lastVisiblePosition)) {
                        viewHolder.layoutManager!!.scrollToPosition(folderIndex)
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }

        return true
    }
}
