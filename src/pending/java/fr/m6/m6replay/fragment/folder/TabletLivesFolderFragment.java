/*
 * Tablet version of the lives folder, laying live items out in a horizontally scrolling grid three
 * rows tall where items of view type 2 take two rows. The adapter is created in onCreate and
 * survives view recreation, while the ViewHolder exists only between onCreateView and
 * onDestroyView. Items come either from EpgProvider's cache or from an EpgListLoader whose results
 * are posted to the adapter. Scroll events are forwarded to HomeCallbacks with the first visible
 * position and a child offset. The left padding depends on how many menu folders the cached folder
 * list holds, and the adapter is attached only when its item height is positive.
 */
package fr.m6.m6replay.fragment.folder;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.folder.TabletHomeLivesAdapter;
import fr.m6.m6replay.fragment.home.HomeCallbacks;
import fr.m6.m6replay.helper.SpaceItemDecoration;
import fr.m6.m6replay.loader.EpgListLoader;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.provider.EpgProvider;
import fr.m6.m6replay.provider.FoldersProvider;
import fr.evradex.app.R;

import java.util.List;

public class TabletLivesFolderFragment extends AbstractFolderFragment implements TabletHomeLivesAdapter.Callback {

    /**
     * Id of the epg loader.
     */
    private static final int LOADER_EPG_ID = 0;

    /**
     * The home's adapter
     */
    public TabletHomeLivesAdapter mAdapter;

    /**
     * Views and layout objects of the current view; null between onDestroyView and the next
     * onCreateView.
     */
    public static class ViewHolder {
        public RecyclerView recyclerView;
        public GridLayoutManager layoutManager;
        public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    }

    public ViewHolder mViewHolder;

    public LoaderManager.LoaderCallbacks<List<LiveItem>> mEpgLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<LiveItem>>() {

        @Override
        public Loader<List<LiveItem>> onCreateLoader(int id, Bundle args) {
            // Expects the folder under "ARG_FOLDER" in the bundle that loadContent passes.
            return new EpgListLoader(getActivity(), 30000L, (LiveFolder) args.getParcelable("ARG_FOLDER"));
        }

        @Override
        public void onLoadFinished(Loader<List<LiveItem>> loader, final List<LiveItem> list) {
            // A null result is ignored, and the posted runnable rechecks the adapter because it
            // runs later.
            if (list != null) {
                mBaseFragmentHelper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.setItems(list);
                        }
                    }
                });
            }
        }

        @Override
        public void onLoaderReset(Loader<List<LiveItem>> loader) {
            // Nothing to do
        }
    };

    @Override
    public boolean canPreloadContent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, using mService from the base class.
        mAdapter = new TabletHomeLivesAdapter(getActivity(), mService, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_lives_frament, container, false);

        mViewHolder = new ViewHolder();
        mViewHolder.recyclerView = view.findViewById(R.id.recycler_view);
        mViewHolder.spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In a three-row horizontal grid a type-2 item covers two rows; for example type 2
                // then type 1 fill one column (2 + 1 = 3), while two type-2 items in a row leave a
                // gap because 2 + 2 exceeds 3.
                if (mAdapter.getItemViewType(position) == 2) {
                    return 2;
                } else {
                    return 1;
                }
            }
        };

        // With HORIZONTAL orientation the three spans are rows, and the list scrolls sideways.
        mViewHolder.layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mViewHolder.layoutManager.setSpanSizeLookup(mViewHolder.spanSizeLookup);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 8 dp converted to pixels for the spacing decoration.
        int marginSelectionDrawable = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(0, mViewHolder.spanSizeLookup, mViewHolder.layoutManager.getSpanCount(), marginSelectionDrawable, false, true, false);
        mViewHolder.recyclerView.addItemDecoration(itemDecoration);

        // The decoration is replaced by one built from the same values each time the width changes.
        // A height-only change replaces none.
        MediaTrackExtKt.addOnResizeListener(mViewHolder.recyclerView, (oldw, oldh, w, h) -> {
            if (oldw != w) {
                RecyclerView.ItemDecoration itemDecoration1 = new SpaceItemDecoration(0, mViewHolder.spanSizeLookup, mViewHolder.layoutManager.getSpanCount(), marginSelectionDrawable, false, true, false);
                // Index 0 holds the decoration added above, so the new one takes its place rather
                // than stacking on top of it.
                mViewHolder.recyclerView.removeItemDecorationAt(0);
                mViewHolder.recyclerView.addItemDecoration(itemDecoration1, 0);
            }
        });

        mViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                HomeCallbacks callbacks = getCallbacks();
                if (callbacks != null) {
                    // Holds the first visible adapter position, or NO_POSITION once the holder is
                    // gone.
                    int lastVisibleItemIndex = mViewHolder != null ? mViewHolder.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    View itemView = mViewHolder != null ? mViewHolder.recyclerView.getChildAt(0) : null;

                    int scrollAmount;
                    if (itemView != null) {
                        // The first child's left edge gives the horizontal offset; with no
                        // children the offset is 0.
                        scrollAmount = itemView.getLeft();
                    } else {
                        scrollAmount = 0;
                    }

                    callbacks.onScrolled(recyclerView, dx, dy, lastVisibleItemIndex, scrollAmount);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mViewHolder != null) {
                    HomeCallbacks callbacks = getCallbacks();
                    if (callbacks != null) {
                        int lastVisibleItemIndex = mViewHolder != null ? mViewHolder.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                        View itemView = mViewHolder.recyclerView.getChildAt(0);

                        int scrollAmount;
                        if (itemView != null) {
                            // In this callback the first child's top edge is reported instead of
                            // its left edge.
                            scrollAmount = itemView.getTop();
                        } else {
                            scrollAmount = 0;
                        }

                        callbacks.onScrollStateChanged(recyclerView, newState, lastVisibleItemIndex, scrollAmount);
                    }
                }
            }
        });

        // No item animator; the layout manager is set only after the decorations and listeners are
        // in place.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setLayoutManager(mViewHolder.layoutManager);

        // Add left padding to recycler view
        int paddingLeft;
        // With more than one menu folder the list is shifted 310 dp right; otherwise its current
        // top padding is reused as the left padding, and only the left side changes.
        if (FoldersProvider.getMenuFoldersCount(FoldersProvider.getFoldersFromCache(Service.getCode(mService))) > 1) {
            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310f, getResources().getDisplayMetrics());
        } else {
            paddingLeft = mViewHolder.recyclerView.getPaddingTop();
        }
        mViewHolder.recyclerView.setPadding(paddingLeft, mViewHolder.recyclerView.getPaddingTop(), mViewHolder.recyclerView.getPaddingRight(), mViewHolder.recyclerView.getPaddingBottom());

        // With an item height of 0 or less the adapter is not attached here, and the list stays
        // empty.
        if (mAdapter.mItemHeight > 0) {
            mViewHolder.recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void loadContent() {
        // initLoader reuses an existing loader with this id, so repeated calls never start a
        // second one.
        LoaderManager.getInstance(this).initLoader(LOADER_EPG_ID, makeArgs(mService, mFolder), mEpgLoaderCallbacks);
    }

    @Override
    public void setItemsFromCache() {
        List<LiveItem> epgListFromCache = EpgProvider.getEpgListFromCache();
        if (mAdapter != null) {
            mAdapter.setItems(epgListFromCache);
        }
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed and the holder nulled before super, so scroll and pager
        // callbacks that check mViewHolder stop acting.
        LoaderManager.getInstance(this).destroyLoader(LOADER_EPG_ID);
        mViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onPagerFragmentStateChanged(int fragmentState) {
        super.onPagerFragmentStateChanged(fragmentState);
        // States 1 and 5 destroy the loader, but only while a view exists.
        if (mViewHolder != null) {
            switch (fragmentState) {
                case 1:
                case 5:
                    LoaderManager.getInstance(this).destroyLoader(LOADER_EPG_ID);
                    break;
                default:
                    // Do nothing
            }

        }
    }
}
