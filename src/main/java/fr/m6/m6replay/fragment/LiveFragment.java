/*
 * Lists the live services with their current programs beside an embedded player, and keeps the
 * list's highlighted service and scroll position in step with the player. onCreate builds the
 * adapter and reads a pending live from the arguments. onCreateView and onViewCreated wire the
 * RecyclerView: horizontal inside a scroll view on tablets, vertical on phones. onActivityCreated
 * starts loader 0 unless programs are already held, and the loader callback posts a
 * PendingLiveRunnable that fills programsByService and the adapter. The view holder is nulled in
 * onDestroyView, so every deferred callback tests it before use.
 */
package fr.m6.m6replay.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.utils.toothpick.ScopeExt;
import com.sollevia.common.widget.ObservableScrollView;

import app.browse.LiveAdapter;
import app.folder2.DividerDecoration;
import app.folder2.GridSpacingDecoration;
import app.replay.loader.CachedMapLoader;
import app.policy.DeviceInfo;
import com.sollevia.common.widget.ObservableScrollableWidget.OnScrollChangedListener;
import app.tv.ProgramItem;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaRouterViewModel;
import fr.m6.m6replay.media.PendingLive;
import fr.m6.m6replay.media.item.LiveMediaItem;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import java.util.Arrays;
import java.util.Map;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Show a list of all available lives.
 */
public class LiveFragment extends AbstractEmbeddedPlayerFragment implements LiveAdapter.LiveAdapterListener {
    /**
     * Obtained from the activity's ViewModelProvider in onCreate; PendingLiveRunnable hands the
     * pending live to it through handlePendingData.
     */
    public MediaRouterViewModel mediaRouterViewModel;

    /**
     * Views of the current hierarchy, non-null only between onCreateView and onDestroyView;
     * scroll, pre-draw and posted loader work all test it before touching views.
     */
    public LiveViews viewHolder2;

    /**
     * Programs per listed service, set by PendingLiveRunnable with parking services removed; while
     * it stays null, onActivityCreated restarts the loader.
     */
    public Map<Service, ProgramItem> programsByService;
    /**
     * Live requested through the ARG_PENDING_LIVE argument; PendingLiveRunnable sets it back to
     * null once it has passed it on, so it is acted on only once.
     */
    public PendingLive pendingLive;

    public LiveAdapter adapter;

    /**
     * Created in onCreate on the calling thread's looper; loader results are posted through it
     * rather than applied inside onLoadFinished.
     */
    public Handler handler;

    @Override
    public int getScrollRange() {
        if (viewHolder2 != null) {
            // Tablets report the scroll view's own getScrollY, phones the offset summed from
            // RecyclerView onScrolled deltas; with no view the range is 0.
            return DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? viewHolder2.scrollView.getScrollY() : viewHolder2.scrollOffset;
        }
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_fragment;
    }

    @Override
    public void onOverlayReady() {
        // A list already at offset 0 is left alone; otherwise it is brought back to its start, the
        // scroll view on tablets and item 0 on phones.
        if (getScrollRange() != 0 && viewHolder2 != null) {
            if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                viewHolder2.scrollView.smoothScrollTo(0, 0);
            } else {
                viewHolder2.recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onStatusChanged(MediaPlayer.Status status) {
        Service selectedService = null;
        int ordinal = status.ordinal();
        // A service counts as selected only when the status ordinal is 3 or 4 and the player holds
        // a LiveMediaItem; any other status clears the selection.
        if (ordinal == 3 || ordinal == 4) {
            MediaItem mediaItem = getMediaPlayer().getMediaItem();
            if (mediaItem instanceof LiveMediaItem) {
                selectedService = ((LiveMediaItem) mediaItem).service;
            }
        }

        LiveAdapter adapter = this.adapter;
        // Compared by reference, so the adapter is rebound only when the selected service actually
        // changes.
        if (adapter.service != selectedService) {
            adapter.service = selectedService;
            adapter.notifyDataSetChanged();
        }
        // Only tablets scroll the horizontal list to the selected item; phones keep their
        // position.
        if (viewHolder2 != null && selectedService != null && DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            RecyclerView recyclerView = viewHolder2.recyclerView;

            // Stays 0 when no item in adapter.lives has the selected service. The loop reads lives
            // by index up to getItemCount(), so that count must not exceed the size of lives.
            int selectedIndex = 0;
            for (int i = 0; i < adapter.getItemCount(); ++i) {
                if (adapter.lives.get(i).getService() == selectedService) {
                    selectedIndex = i;
                    break;
                }
            }

            recyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retained programs mean the data is still held; otherwise loader 0 is restarted, which
        // discards any earlier result so onLoadFinished delivers a fresh one.
        if (programsByService == null) {
            LoaderManager.getInstance(this).restartLoader(0, null, new LiveLoaderCallbacks());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is shared at activity scope and created by the factory that ScopeExt
        // builds for this fragment.
        mediaRouterViewModel = new ViewModelProvider(requireActivity(), ScopeExt.scopedInjectedFactoryProducer(this).invoke()).get(MediaRouterViewModel.class);

        // Get args
        Bundle args = getArguments();
        // A missing bundle or key leaves pendingLive null.
        pendingLive = args != null ? (PendingLive) args.getParcelable("ARG_PENDING_LIVE") : null;

        handler = new Handler();
        // The adapter outlives the views: it is created once here and reattached to each new
        // RecyclerView in onViewCreated.
        adapter = new LiveAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        viewHolder2 = new LiveViews();
        viewHolder2.scrollView = view.findViewById(R.id.scrollview);
        viewHolder2.recyclerView = view.findViewById(R.id.recycler_view);

        // Only the orientation and layout manager are prepared here; the manager is attached to
        // the list in onViewCreated.
        int orientation = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;

        viewHolder2.layoutManager = new LinearLayoutManager(getContext(), orientation, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Loader 0 is destroyed with the view so no further results arrive for a fragment without
        // views. A runnable that is already posted can still run, and it copes with the null
        // holder.
        LoaderManager.getInstance(this).destroyLoader(0);

        viewHolder2 = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One spacing value serves as the tablet item spacing, the phone divider insets, and part
        // of the tablet item width and top margin.
        final int padding = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding);

        viewHolder2.recyclerView.setLayoutManager(viewHolder2.layoutManager);
        viewHolder2.recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration;
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            itemDecoration =
                    new GridSpacingDecoration(viewHolder2.layoutManager.getOrientation(), padding, true, true);
        } else {
            // A 1dp divider thickness in pixels, for example 3 px at density 3.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            // White at alpha 40 out of 255.
            int color = Color.argb(40, 255, 255, 255);
            DividerDecoration dividerDecoration = new DividerDecoration(viewHolder2.layoutManager.getOrientation(), color, width, padding, padding);
            dividerDecoration.includedPositions = Arrays.asList(0);
            itemDecoration = dividerDecoration;
        }
        viewHolder2.recyclerView.addItemDecoration(itemDecoration);

        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // Each vertical scroll of the tablet scroll view is passed to applyScrollOffset.
            viewHolder2.scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    applyScrollOffset(scrollY);
                }
            });

            // Runs once, just before the first draw, because the list's height is known only after
            // layout. The listener removes itself, and returning false cancels that draw so the
            // frame is redone with the new sizes.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (viewHolder2 != null) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Item width follows a 16:9 ratio of the usable height: the height minus
                        // vertical padding, a 52dp strip and the spacing, times 16/9. For example,
                        // height 400, padding 0, 52dp = 156 px at density 3 and spacing 20 give
                        // (400-156-20)*16/9 = 3584/9 = 398 with integer division.
                        int wantedItemWidth = (viewHolder2.recyclerView.getHeight() -
                                viewHolder2.recyclerView.getPaddingTop() -
                                viewHolder2.recyclerView.getPaddingBottom() -
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics()) -
                                padding) * 16 / 9;

                        adapter.itemWidth = wantedItemWidth;
                        adapter.notifyDataSetChanged();

                        ViewGroup.MarginLayoutParams layoutParams =
                                (ViewGroup.MarginLayoutParams) viewHolder2.recyclerView.getLayoutParams();
                        // The list's top margin is the player height plus one spacing.
                        layoutParams.topMargin = getPlayerHeight() + padding;
                        viewHolder2.recyclerView.setLayoutParams(layoutParams);

                        view.requestLayout();
                    }
                    return false;
                }
            });
        }

        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // On phones the list's scroll is tracked as the running sum of dy deltas;
            // getScrollRange returns that sum.
            viewHolder2.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (viewHolder2 != null) {
                        viewHolder2.scrollOffset += dy;
                        refreshOffset();
                    }
                }
            });

            // Get accurate size of the anchor view
            getAnchorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (viewHolder2 != null) {
                        getAnchorView().getViewTreeObserver().removeOnPreDrawListener(this);

                        RecyclerView recyclerView = viewHolder2.recyclerView;
                        // Top padding becomes the measured anchor height plus the toolbar height,
                        // so the first item starts below both. The scroll to position 0 then
                        // realigns the list to the new padding.
                        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                getAnchorView().getMeasuredHeight() + getToolbar().getMeasuredHeight(),
                                viewHolder2.recyclerView.getPaddingRight(),
                                viewHolder2.recyclerView.getPaddingBottom());

                        viewHolder2.recyclerView.scrollToPosition(0);
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Loads the programs of the live services and hands them to the list.
     */
    public final class LiveLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        /**
         * Explicit handle on the outer fragment, used by PendingLiveRunnable to read and write its
         * fields.
         */
        public final LiveFragment liveFragment = LiveFragment.this;

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new CachedMapLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            Map programs = (Map) data;
            // The loader's flag decides whether the pending live is also sent to the player.
            boolean openPlayer = ((CachedMapLoader) loader).flag;
            // A null result is ignored and leaves programsByService null. Otherwise the update is
            // posted rather than applied inside the callback, so it may run after the view is
            // gone.
            if (programs != null) {
                handler.post(new PendingLiveRunnable(this, programs, openPlayer));
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // Nothing
        }
    }


    /**
     * Per-view state; scrollOffset starts again at 0 with each new view hierarchy.
     */
    public static final class LiveViews {
        public ObservableScrollView scrollView;
        public RecyclerView recyclerView;
        public LinearLayoutManager layoutManager;
        public int scrollOffset = 0;
    }
}
