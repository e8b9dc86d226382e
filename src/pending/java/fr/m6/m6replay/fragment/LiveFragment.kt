/*
 * Shows live channels in a RecyclerView inside an embedded-player fragment, fed by a map of
 * Service to LiveItem that EpgLoaderCallbacks gets from an EpgMapLoader. Each load drops PARKING
 * services, replaces the adapter data, and on the first load may route a pending live taken from
 * the fragment arguments through the activity-scoped MediaRouterViewModel. The layout depends on
 * isTablet: tablets use a horizontal list inside an ObservableScrollView with item width derived
 * from the list height, while phones use a vertical list that tracks its own scroll offset. Calls
 * run in order: onCreate builds the handler, adapter and pending live, onCreateView creates the
 * ViewHolder, onViewCreated wires it, and onDestroyView stops the loader and drops the holder.
 */
package fr.m6.m6replay.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.common.widget.ObservableScrollView
import com.sollevia.common.widget.ObservableScrollableWidget.OnScrollChangedListener
import fr.m6.m6replay.adapter.LiveAdapter
import com.obnomex.utils.toothpick.injectedFactoryProducer
import fr.m6.m6replay.helper.DividerItemDecoration
import fr.m6.m6replay.helper.SpaceItemDecoration
import fr.m6.m6replay.loader.EpgMapLoader
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaRouterViewModel
import fr.m6.m6replay.media.PendingLive
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.MediaItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.LiveItem
import fr.m6.m6replay.model.live.TvProgramLiveItem
import fr.evradex.app.R
import java.util.Arrays
import java.util.HashMap

/**
 * Acts as the LiveAdapter listener, so the adapter built in onCreate reports its item events back
 * to this fragment.
 */
class LiveFragment : AbstractEmbeddedPlayerFragment(), LiveAdapter.Listener {
    lateinit var mHandler: Handler
    lateinit var mMediaRouterViewModel: MediaRouterViewModel

    lateinit var mAdapter: LiveAdapter
    /**
     * Read once from the arguments; it is set to null after being routed, so it is routed at most
     * once.
     */
    var mPendingLive: PendingLive? = null
    /**
     * Null until the first load finishes. Once set, onActivityCreated no longer starts the loader,
     * so a recreated view reuses the adapter's existing data.
     */
    var mEpg: Map<Service, LiveItem>? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every callback checks it
     * before use.
     */
    var mViewHolder: ViewHolder? = null

    override fun getLayoutId(): Int {
        return R.layout.live_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = injectedFactoryProducer.invoke()
        // Scoped to the activity, so the fragment shares the ViewModel instance with the activity.
        mMediaRouterViewModel = ViewModelProvider(requireActivity(), factory).get(MediaRouterViewModel::class.java)

        if (arguments != null) {
            mPendingLive = requireArguments().getParcelable("ARG_PENDING_LIVE")
        }

        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // thread running onCreate.
        mHandler = Handler()
        mAdapter = LiveAdapter(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loader id 0 must match the destroyLoader(0) call in onDestroyView.
        if (mEpg == null) {
            // Load EPG
            LoaderManager.getInstance(this).restartLoader(0, null, EpgLoaderCallbacks())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass inflates getLayoutId(); the !! throws if it returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val viewHolder = ViewHolder()
        mViewHolder = viewHolder

        viewHolder.scrollView = view.findViewById(R.id.scrollview)
        viewHolder.recyclerView = view.findViewById(R.id.recycler_view)
        // The orientation is fixed at view creation and is later read again for the item
        // decorations.
        viewHolder.layoutManager = LinearLayoutManager(activity,
                when {
                    AppManager.SingletonHolder.sInstance.isTablet -> RecyclerView.HORIZONTAL
                    else -> RecyclerView.VERTICAL
                },
                false)
        return view
    }

    override fun onDestroyView() {
        // Destroying the loader here stops load results from arriving while no views exist.
        LoaderManager.getInstance(this).destroyLoader(0)

        mViewHolder = null
        super.onDestroyView()
    }

    override fun onRequestResetTransforms() {
        val viewHolder = mViewHolder
        // getScrollY() is 0 without a holder, so nothing scrolls when the view is gone or already
        // at the top.
        if (scrollY != 0 && viewHolder != null) {
            when {
                AppManager.SingletonHolder.sInstance.isTablet -> viewHolder.scrollView.smoothScrollTo(0, 0)
                else -> viewHolder.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set by onCreateView, which always runs before this method.
        val viewHolder = mViewHolder!!

        // Set up RecyclerView
        viewHolder.recyclerView.layoutManager = viewHolder.layoutManager
        viewHolder.recyclerView.adapter = mAdapter

        // Reused for the decorations, the tablet item width and the tablet top margin.
        val padding = resources.getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding)
        val decoration: RecyclerView.ItemDecoration
        if (AppManager.SingletonHolder.sInstance.isTablet) {
            decoration = SpaceItemDecoration(viewHolder.layoutManager.orientation, padding,
                    true,
                    true,
                    false)
        } else {
            // One dp converted to whole pixels, for example 2 px at density 2.
            val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics).toInt()
            decoration = DividerItemDecoration(viewHolder.layoutManager.orientation,
                    Color.argb(40, 255, 255, 255),
                    size,
                    padding,
                    padding,
                    2)
            // Dividers are drawn only for adapter view type 0.
            decoration.mConcernedViewTypes = Arrays.asList(0)
        }
        viewHolder.recyclerView.addItemDecoration(decoration)

        if (AppManager.SingletonHolder.sInstance.isTablet) {
            // Tablet
            viewHolder.scrollView.setOnScrollChangedListener(object : OnScrollChangedListener {
                override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    updateForScroll(scrollY)
                }
            })

            // Initialize width of RecyclerView items from the available height (16:9)
            view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // One-shot listener: it removes itself only once a holder exists, so it retries on
                // later frames until then.
                override fun onPreDraw(): Boolean {
                    val viewHolder = mViewHolder
                    if (viewHolder != null) {
                        view.viewTreeObserver.removeOnPreDrawListener(this)

                        // Integer arithmetic, for example height 600, no vertical padding, 52 dp =
                        // 104 px and padding 16 gives (600 - 104 - 16) * 16 / 9 = 853.
                        val itemWidth = (viewHolder.recyclerView.height
                                - viewHolder.recyclerView.paddingTop
                                - viewHolder.recyclerView.paddingBottom
                                - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                52F,
                                resources.displayMetrics).toInt()
                                - padding) * 16 / 9

                        mAdapter.mItemWidth = itemWidth
                        // Rebinds every item so the new width applies to views that are already
                        // bound.
                        mAdapter.notifyDataSetChanged()

                        // Move RecyclerView below the anchor
                        var layoutParams = viewHolder.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = computeAnchorHeight() + padding
                        viewHolder.recyclerView.layoutParams = layoutParams

                        view.requestLayout()
                    }

                    // Returning false cancels this frame's draw; the requestLayout above triggers
                    // a new pass with the updated sizes.
                    return false
                }
            })
        } else {
            // Phone
            viewHolder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val viewHolder = mViewHolder
                    if (viewHolder != null) {
                        // RecyclerView gives only per-event deltas, so the offset is accumulated
                        // here. A new ViewHolder starts again at 0.
                        viewHolder.totalScroll += dy
                        updateForScroll()
                    }
                }
            })

            anchor.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val viewHolder = mViewHolder
                    if (viewHolder != null) {
                        anchor.viewTreeObserver.removeOnPreDrawListener(this)

                        // Top padding equal to the toolbar plus anchor heights keeps the first
                        // item below both; scrolling to 0 afterwards keeps the list at the top.
                        viewHolder.recyclerView.setPadding(viewHolder.recyclerView.paddingLeft,
                                toolbar.measuredHeight + anchor.measuredHeight,
                                viewHolder.recyclerView.paddingRight,
                                viewHolder.recyclerView.paddingBottom)
                        viewHolder.recyclerView.scrollToPosition(0)
                    }

                    return false
                }
            })
        }
    }

    /**
     * Tablets report the scroll view's offset and phones report the summed dy, so both layouts
     * give a comparable vertical offset.
     */
    override fun getScrollY(): Int {
        val viewHolder = mViewHolder
        return when {
            viewHolder == null -> 0
            AppManager.SingletonHolder.sInstance.isTablet -> viewHolder.scrollView.scrollY
            else -> viewHolder.totalScroll
        }
    }

    override fun updateCurrentPlayingMedia(status: MediaPlayer.Status) {
        // Only status ordinals 3 and 4 keep the player's media item; any other status clears the
        // highlighted service.
        val mediaItem: MediaItem? = when (status.ordinal) {
            3, 4 -> mediaPlayer.mediaItem
            else -> null
        }
        val service = if (mediaItem is LiveMediaItem) mediaItem.mService else null

        // Update adapter
        if (mAdapter.mCurrentService !== service) {
            mAdapter.mCurrentService = service
            mAdapter.notifyDataSetChanged()
        }

        // Scroll to current item
        val viewHolder = mViewHolder
        if (viewHolder != null && service != null && AppManager.SingletonHolder.sInstance.isTablet) {
            // Scrolls to the first position whose item has the identical service, or to 0 when
            // none matches.
            viewHolder.recyclerView.smoothScrollToPosition((0 until mAdapter.itemCount).firstOrNull {
                val item = mAdapter.mEpg[it]
                item.service === service
            } ?: 0)
        }
    }

    inner class EpgLoaderCallbacks : LoaderManager.LoaderCallbacks<Map<Service, LiveItem>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Map<Service, LiveItem>> {
            // The 30000L value is passed to the loader as is.
            return EpgMapLoader(activity, 30000L)
        }

        override fun onLoadFinished(loader: Loader<Map<Service, LiveItem>>, data: Map<Service, LiveItem>?) {
            // The flag is read before the null check. The cast assumes this callback only ever
            // receives an EpgMapLoader.
            val firstLoad = (loader as EpgMapLoader).mFirstLoad
            if (data == null) {
                return
            }

            // Posting defers the update until after onLoadFinished returns, onto the handler's
            // looper.
            mHandler.post {
                // Update EPG
                // Remove PARKING
                val temp: MutableMap<Service, LiveItem> = HashMap()
                // For example, three services with one PARKING leave two entries. The list order
                // follows HashMap iteration.
                for (service in data.keys) {
                    if (Service.getTemplate(service) != Service.Template.PARKING) {
                        temp[service] = data[service]!!
                    }
                }
                mEpg = temp

                val viewHolder = mViewHolder
                if (viewHolder != null) {
                    // Disable animation
                    viewHolder.recyclerView.itemAnimator = null
                }
                mAdapter.setData(ArrayList(mEpg!!.values))

                // Pending live?
                val pendingLive = mPendingLive
                if (pendingLive != null) {
                    val pendingService = pendingLive.service
                    val liveItem = mEpg!![pendingService]
                    // Routing happens only on the first load and only for a TvProgramLiveItem.
                    // Otherwise mPendingLive is kept but is not routed by later loads, since those
                    // are not first loads.
                    if (liveItem is TvProgramLiveItem && firstLoad) {
                        val live = PendingLive(pendingLive.uri, pendingLive.origin, pendingLive.service, liveItem.mTvProgram)

                        mPendingLive = null
                        val arguments = arguments
                        if (arguments != null) {
                            // Removing the argument prevents a recreated fragment from reading the
                            // same pending live again.
                            arguments.remove("ARG_PENDING_LIVE")
                        }

                        // Route the pending live, after the fragment animation if one is running
                        if (isFragmentAnimationRunning) {
                            val endTransitionRunnable = Runnable { mMediaRouterViewModel.routePendingData(live) }
                            // The runnable is queued in the base helper's end-of-animation list,
                            // so routing waits until the animation ends.
                            mAnimationFragmentHelper.mEndAnimationRunnableList.add(endTransitionRunnable)
                        } else {
                            mMediaRouterViewModel.routePendingData(live)
                        }
                    }
                }
            }
        }

        /**
         * The fragment keeps no reference to loader data that would need releasing.
         */
        override fun onLoaderReset(loader: Loader<Map<Service, LiveItem>>) {}
    }

    /**
     * Holds the views of one view lifecycle. The lateinit fields are set in onCreateView, and
     * totalScroll is used only on phones.
     */
    class ViewHolder {
        lateinit var scrollView: ObservableScrollView
        lateinit var recyclerView: RecyclerView
        lateinit var layoutManager: LinearLayoutManager
        var totalScroll = 0
    }
}
