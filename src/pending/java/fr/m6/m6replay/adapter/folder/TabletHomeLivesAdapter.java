/*
 * Lays out a tablet grid of live items in a RecyclerView, where each adapter row holds one live
 * item, a two-item pair or one double-size item. setItems sorts the incoming list, may pad and
 * reorder it, then builds mItemsPositions, which maps each row to indices in mItems.
 * getItemViewType, getSpanSize and onBindViewHolder all read that mapping, so setItems must run
 * before the adapter is displayed. Sizes come from the inherited mItemHeight through
 * computeSmallItemSize, and taps go to the fragment's HomeCallbacks.
 */
package fr.m6.m6replay.adapter.folder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tools.r8.GeneratedOutlineSupport;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import fr.m6.m6replay.fragment.folder.TabletLivesFolderFragment;
import fr.m6.m6replay.fragment.home.HomeCallbacks;
import fr.m6.m6replay.helper.LiveItemComparator;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Adapter used in {@link TabletLivesFolderFragment}.
 */
public class TabletHomeLivesAdapter extends AbstractRecyclerViewAdapter<LiveItem, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TWO_SMALL = 1;
    private static final int VIEW_TYPE_ONE_BIG = 2;
    private static final int VIEW_TYPE_ONE = 3;

    /**
     * Number of LiveView slots in a TwoSmallViewHolder row; it is also the length of every pair
     * array in mItemsPositions.
     */
    private static final int NUM_ITEMS_PER_SMALL_ITEM = 2;

    public static class TwoSmallViewHolder extends RecyclerView.ViewHolder {

        public LiveView[] liveView = new LiveView[NUM_ITEMS_PER_SMALL_ITEM];

        public TwoSmallViewHolder(View view) {
            super(view);
            liveView[0] = view.findViewById(R.id.live1);
            liveView[1] = view.findViewById(R.id.live2);
        }
    }

    public static class OneViewHolder extends RecyclerView.ViewHolder {

        public LiveView liveView;

        public OneViewHolder(View view) {
            super(view);
            liveView = view.findViewById(R.id.live);
        }
    }

    /**
     * Gap placed after the first view of a pair and added into the big item's size, taken from
     * outline1 with 10.0F.
     */
    public int mItemSpace;

    public Callback mCallback;

    /**
     * One entry per adapter row: a one-element array holds a single index into mItems, and a
     * two-element array holds a pair where -1 marks an empty slot.
     */
    public List<int[]> mItemsPositions;

    /**
     * True only when setItems gave row 0 the big display, which happens when the first sorted item
     * belongs to mService.
     */
    public boolean mHasBigView;

    public TabletHomeLivesAdapter(Context context, Service service, Callback callback) {
        super(context, service);
        mCallback = callback;
        mItemsPositions = new ArrayList<>();
        mItemSpace = (int) GeneratedOutlineSupport.outline1(context, 1, 10.0F);
    }

    @Override
    public int getItemViewType(int position) {
        // Array length is checked before the big case, so a row built as a pair is always a
        // two-item row, even at position 0.
        if (mItemsPositions.get(position).length > 1) {
            return VIEW_TYPE_TWO_SMALL;
        } else if (position == 0 && mHasBigView) {
            return VIEW_TYPE_ONE_BIG;
        } else {
            return VIEW_TYPE_ONE;
        }
    }

    @Override
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TWO_SMALL:
            case VIEW_TYPE_ONE:
                return 1;
            // The big item fills two spans, so it is twice as wide as a one-span row.
            case VIEW_TYPE_ONE_BIG:
                return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TWO_SMALL:
                return new TwoSmallViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_two_lives_item, parent, false));
            case VIEW_TYPE_ONE_BIG:
            case VIEW_TYPE_ONE:
                return new OneViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_live_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the inherited mItemHeight is zero or negative, because every size
        // here is derived from it.
        int itemHeight = mItemHeight;
        if (itemHeight > 0) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_TWO_SMALL:
                    TwoSmallViewHolder twoSmallViewHolder = (TwoSmallViewHolder) holder;
                    int[] itemsPositions = mItemsPositions.get(position);
                    // Both views in the pair share the small width, so together with mItemSpace
                    // they match the width of the big item.
                    int itemWidth = computeSmallItemSize().x;
                    for (int i = 0; i < NUM_ITEMS_PER_SMALL_ITEM; i++) {
                        int itemPosition = itemsPositions[i];
                        // A negative position marks an empty slot
                        final LiveItem liveItem = itemPosition >= 0 ? getItem(itemPosition) : null;

                        if (itemPosition >= 0) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) twoSmallViewHolder.liveView[i].getLayoutParams();
                            layoutParams.width = itemWidth;

                            // Add space for first live view
                            if (i == 0) {
                                // Only the first slot gets a right margin of mItemSpace; the
                                // second keeps the margins from its layout.
                                layoutParams.setMargins(0, 0, mItemSpace, 0);
                            }
                            twoSmallViewHolder.liveView[i].setLayoutParams(layoutParams);

                            // Display the small live view
                            twoSmallViewHolder.liveView[i].setLive(liveItem);
                            twoSmallViewHolder.liveView[i].setService(mService);
                            twoSmallViewHolder.liveView[i].display(itemWidth, false);
                            twoSmallViewHolder.liveView[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (liveItem != null && mCallback != null) {
                                        HomeCallbacks callbacks = ((TabletLivesFolderFragment) mCallback).getCallbacks();
                                        if (callbacks != null) {
                                            callbacks.onLiveSelected(v, liveItem.getService(), liveItem);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Empty slot: images, item and service are cleared and the listener is
                            // removed, so a recycled view does not show or open the item it last
                            // held.
                            LiveView liveView = twoSmallViewHolder.liveView[i];
                            liveView.mProgramImageView.setImageBitmap(null);
                            liveView.mServiceImageView.setImageBitmap(null);
                            liveView.mLiveItem = null;
                            liveView.mService = null;
                            twoSmallViewHolder.liveView[i].setOnClickListener(null);
                        }
                    }
                    break;
                case VIEW_TYPE_ONE_BIG:
                    OneViewHolder oneBigViewHolder = (OneViewHolder) holder;
                    Point itemBigSize = computeSmallItemSize();
                    // The big item spans two small items plus the gap between them in each
                    // direction, e.g. a small size of 320x300 with a space of 20 gives 660x620.
                    itemBigSize = new Point(itemBigSize.x * 2 + mItemSpace, itemBigSize.y * 2 + mItemSpace);
                    bindOne(oneBigViewHolder, position, itemBigSize);
                    break;
                case VIEW_TYPE_ONE:
                    OneViewHolder oneViewHolder = (OneViewHolder) holder;
                    Point itemSize = computeSmallItemSize();
                    bindOne(oneViewHolder, position, itemSize);
                    break;
            }
        }
    }

    /**
     * Binds a single-item row using the first index of its mItemsPositions entry at the given
     * size; padded null entries reach setLive as null.
     */
    public final void bindOne(OneViewHolder oneViewHolder, int position, Point itemSize) {
        int itemWidth = itemSize.x;
        int itemHeight = itemSize.y;

        int itemPosition = mItemsPositions.get(position)[0];
        final LiveItem liveItem = getItem(itemPosition);
        if (itemHeight > 0) {

            // Adjust the LiveView's width
            ViewGroup.MarginLayoutParams layoutPrams = (ViewGroup.MarginLayoutParams) oneViewHolder.liveView.getLayoutParams();
            layoutPrams.width = itemWidth;
            oneViewHolder.liveView.setLayoutParams(layoutPrams);

            // Display the live view
            oneViewHolder.liveView.setLive(liveItem);
            oneViewHolder.liveView.setService(mService);
            oneViewHolder.liveView.display(itemWidth, false);
        }

        // The listener is set even when height is zero, and it ignores taps on null items;
        // mCallback must be a TabletLivesFolderFragment, since it is cast to one.
        oneViewHolder.liveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveItem != null && mCallback != null) {
                    HomeCallbacks callbacks = ((TabletLivesFolderFragment) mCallback).getCallbacks();
                    if (callbacks != null) {
                        callbacks.onLiveSelected(v, liveItem.getService(), liveItem);
                    }
                }
            }
        });
    }

    /**
     * Height is the full mItemHeight, but width is a 16:9 width computed from a reduced height.
     * For example, if outline1 returned 120, a height of 300 would give a width of 180*16/9 = 320.
     */
    public final Point computeSmallItemSize() {
        int itemHeight = mItemHeight;
        int maxItemHeight = itemHeight - (int) GeneratedOutlineSupport.outline1(mContext, 1, 55.0F);
        int itemWidth = (int) (maxItemHeight * 16f / 9f);
        return new Point(itemWidth, itemHeight);
    }

    @Override
    public int getItemCount() {
        // Counts rows, not items: a pair row covers two entries of mItems.
        return mItemsPositions.size();
    }

    @Override
    public void setItems(List<LiveItem> items) {
        // Copies the list so the sorting, padding and swaps below do not touch the caller's list.
        mItems = items != null ? new ArrayList<>(items) : null;

        if (mItems != null) {
            // Make sure all items are sorted
            Collections.sort(mItems, LiveItemComparator.getLiveItemComparator(mService));

            // Pad and reorder only when the sorted first item will not get the big view below.
            LiveItem firstItem = mItems.isEmpty() ? null : mItems.get(0);
            if (firstItem == null || firstItem.getService() != mService) {
                // Padding to nine entries keeps the swaps below within bounds, and the added nulls
                // later become their own rows.
                if (mItems.size() < 9) {
                    // Items need to be filled with null values for operations we are going to do after
                    for (int i = mItems.size(); i < 9; i++) {
                        mItems.add(null);
                    }
                }

                // These three swaps transpose the first nine entries as a 3x3 grid: a0..a8 becomes
                // a0,a3,a6,a1,a4,a7,a2,a5,a8. Entries past index 8 stay where they are.
                Collections.swap(mItems, 1, 3);
                Collections.swap(mItems, 2, 6);
                Collections.swap(mItems, 5, 7);
            }
        }

        // Group items = 1 big view + n small items + ...
        // Build the viewType list
        int[] twoPositions = new int[NUM_ITEMS_PER_SMALL_ITEM];

        // Rows are rebuilt from scratch each call, and twoPositions is reused as scratch space,
        // then copied into each pair entry.
        mItemsPositions.clear();
        int numSmallItems = 0;

        mHasBigView = false;
        int count = mItems != null ? mItems.size() : 0;
        for (int i = 0; i < count; ++i) {
            LiveItem liveItem = getItem(i);
            if (i == 0 && liveItem != null && liveItem.getService() == mService) {
                // First item gets the large display
                mItemsPositions.add(new int[]{i});
                // Exactly one pair row follows the big item; for 5 items the rows are
                // [0],[1,2],[3],[4].
                numSmallItems = 1;
                mHasBigView = true;
            } else if (numSmallItems > 0) {
                // Two items in a row for small view
                twoPositions[0] = i;
                int j = 1;
                // Fills the rest of the pair while indices remain; with 2 items total, j stops at
                // 1 and the pair becomes [1,-1].
                for (; j < NUM_ITEMS_PER_SMALL_ITEM; j++) {
                    if (i + j < count) {
                        twoPositions[j] = i + j;
                    } else {
                        break;
                    }
                }
                // Advances past the indices just placed in the pair, so the loop's ++i lands on
                // the next unused item.
                i += j - 1;

                Arrays.fill(twoPositions, j, NUM_ITEMS_PER_SMALL_ITEM, -1);
                mItemsPositions.add(Arrays.copyOf(twoPositions, NUM_ITEMS_PER_SMALL_ITEM));

                numSmallItems--;
            } else {
                // Without a big view numSmallItems stays 0, so every item, including padded nulls,
                // gets its own one-item row.
                mItemsPositions.add(new int[]{i});
            }
        }

        // Every row and view type may have changed, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Declares no methods; click handling casts the instance to TabletLivesFolderFragment to reach
     * its callbacks.
     */
    public interface Callback {
    }

    @Override
    public LiveItem getItem(int position) {
        // Indexes the sorted and possibly reordered copy directly, so positions stored in
        // mItemsPositions refer to this list.
        return mItems.get(position);
    }
}
