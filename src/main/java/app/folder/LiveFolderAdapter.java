/*
 * Lays out live programs as a RecyclerView grid. setItems sorts the items and, when needed, pads
 * and reorders them, then packs their indexes into groups, one group per adapter row.
 * getItemViewType, getSpanSize and onBindViewHolder all read those groups, so setItems must run
 * before binding. When the first sorted item belongs to the adapter's own service, it becomes a
 * main live tile with span 2, followed by one two-live row and then single tiles. Clicks reach the
 * home callbacks through the listener, cast to LiveGridFragment.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.BaseAdapter;
import app.home.LiveGridFragment;
import app.tv.ProgramItem;
import app.util.DimenUtils;
import app.util5.CommonUtilsKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;
import home.HomeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import android.view.LayoutInflater;

public final class LiveFolderAdapter extends BaseAdapter<ProgramItem, RecyclerView.ViewHolder> {
    private static final int VIEWTYPE_TWO_LIVES = 1;
    private static final int VIEWTYPE_MAIN_LIVE = 2;
    private static final int VIEWTYPE_LIVE = 3;
    private static final int MAIN_LIVE_POSITION = 0;


    /**
     * Each entry is one adapter row of item indexes: one index for a single tile, or two for a
     * two-live row, with -1 marking an empty second slot.
     */
    public ArrayList<int[]> groups;
    /**
     * Gap in pixels (10dp) placed between the tiles of a two-live row and added to the main live's
     * doubled size.
     */
    public int itemSpacing;
    /**
     * Set by setItems when row 0 is a main live header; getItemViewType returns the main type only
     * at position 0 and only while this is true.
     */
    public boolean hasLiveHeader;
    public FolderListener listener;

    public static final class TwoLivesViewHolder extends RecyclerView.ViewHolder {
        public LiveView[] lives = new LiveView[2];

        public TwoLivesViewHolder(View itemView) {
            super(itemView);
            lives[0] = itemView.findViewById(R.id.live1);
            lives[1] = itemView.findViewById(R.id.live2);
        }
    }

    public static final class LiveViewHolder extends RecyclerView.ViewHolder {
        public LiveView live;

        public LiveViewHolder(View itemView) {
            super(itemView);
            live = itemView.findViewById(R.id.live);
        }
    }

    public LiveFolderAdapter(Context context, Service service, FolderListener listener) {
        super(context, service);
        this.listener = listener;
        this.groups = new ArrayList<>();
        itemSpacing = (int) DimenUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 10.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEWTYPE_TWO_LIVES:
                return new TwoLivesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_two_lives_item, parent, false));
            case VIEWTYPE_MAIN_LIVE:
            case VIEWTYPE_LIVE:
                return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_live_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        return viewType == VIEWTYPE_MAIN_LIVE ? 2 : 1;
    }

    /**
     * Keeps the full adapter height and derives a 16:9 width from the height minus 55dp; if 55dp
     * converts to 110px, a height of 300px gives (300 - 110) * 16 / 9 = 337px.
     */
    public Point getItemSize() {
        int itemHeight = height;
        int itemWidth = (int) ((itemHeight - (int) DimenUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 55.0F)) * 16.0F / 9.0F);
        return new Point(itemWidth, itemHeight);
    }

    public ProgramItem getItem(int position) {
        return itemAt(position);
    }

    public int[] getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getItemViewType(int position) {
        int[] group = getGroup(position);
        if (group.length > 1) {
            return VIEWTYPE_TWO_LIVES;
        }
        return position == MAIN_LIVE_POSITION && hasLiveHeader ? VIEWTYPE_MAIN_LIVE : VIEWTYPE_LIVE;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound until the adapter height is positive, since every size below derives
        // from it.
        if (height > 0) {

            switch (getItemViewType(position)) {
                case VIEWTYPE_LIVE:
                    bindLive((LiveViewHolder) holder, position, getItemSize());
                    break;
                case VIEWTYPE_MAIN_LIVE:
                    // The main live covers two tiles in each direction plus the gap between them:
                    // with 337x300 tiles and a 20px gap, it is 694x620.
                    Point size = getItemSize();
                    bindLive((LiveViewHolder) holder, position,
                            new Point(size.x * 2 + itemSpacing, size.y * 2 + itemSpacing));
                    break;
                case VIEWTYPE_TWO_LIVES:
                    TwoLivesViewHolder towLivesViewHolder = (TwoLivesViewHolder) holder;
                    int[] group = getGroup(position);
                    int itemWidth = getItemSize().x;
                    // Both slots are visited every time; a -1 slot is cleared rather than bound,
                    // so a recycled holder shows no stale image, service or click target.
                    for (int i = 0; i < 2; i++) {
                        int itemPosition = group[i];
                        ProgramItem item = getItem(itemPosition);

                        if (itemPosition >= 0) {

                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                    towLivesViewHolder.lives[i].getLayoutParams();
                            params.width = itemWidth;

                            // Only the left slot gets a right margin, which creates the gap
                            // between the two tiles.
                            if (i  == 0) {
                                params.setMargins(0, 0, itemSpacing, 0);
                            }

                            towLivesViewHolder.lives[i].setLayoutParams(params);
                            towLivesViewHolder.lives[i].setLive(item);
                            towLivesViewHolder.lives[i].setService(service);
                            towLivesViewHolder.lives[i].updateLive(itemWidth, false);
                            towLivesViewHolder.lives[i].setOnClickListener(new LiveClickListener2(this, item, itemPosition));
                        } else {
                            LiveView view = towLivesViewHolder.lives[i];
                            view.liveImage.setImageBitmap(null);
                            view.serviceLogo.setImageBitmap(null);
                            view.service = null;
                            view.liveContent = null;
                            towLivesViewHolder.lives[i].setOnClickListener(null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds the first index of the row's group. Layout and content are applied only for a positive
     * height, but the click listener is attached in every case.
     */
    public void bindLive(LiveViewHolder holder, int position, Point size) {
        int itemWidth = size.x;
        int itemHeight = size.y;
        int index = getGroup(position)[0];
        ProgramItem item = getItem(index);

        if (itemHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.live.getLayoutParams();
            params.width = itemWidth;
            holder.live.setLayoutParams(params);
            holder.live.setLive(item);
            holder.live.setService(service);
            holder.live.updateLive(itemWidth, false);
        }

        // A null item, a null listener or missing callbacks each make the click do nothing; a
        // listener that is not a LiveGridFragment fails the cast.
        holder.live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    FolderListener l = listener;
                    if (l != null) {
                        HomeListener callbacks = ((LiveGridFragment) l).getCallbacks();
                        if (callbacks != null) {
                            callbacks.onServiceClick(v, item.getService(),
                                    item);
                        }
                    }
                }
            }
        });

    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ProgramItem> items) {
        // The list is copied, so sorting, padding and swapping never touch the caller's list; a
        // null list produces no rows.
        this.itemList = (items != null) ? new ArrayList<>(items) : null;
        Service service = this.service;
        if (this.itemList != null) {
            // The header check below depends on which item this comparator puts first for the
            // adapter's service.
            Collections.sort(this.itemList, CommonUtilsKt.serviceComparator(service));

            // Pad and reorder only when the sorted first item will not get the header below.
            ProgramItem first = this.itemList.isEmpty() ? null : this.itemList.get(MAIN_LIVE_POSITION);
            // Services are compared by reference. An empty list also takes this branch and ends up
            // as nine null entries.
            if (first == null || first.getService() != service) {
                // Pad to a full grid of nine items before reordering.
                if (this.itemList.size() < 9) {
                    int length = 9 - this.itemList.size();
                    for (int i = 0; i < length; i++) {
                        this.itemList.add(null);
                    }
                }

                // These swaps transpose the first nine entries read as a 3x3 grid: entry r*3+c
                // moves to c*3+r, so entries 1/3, 2/6 and 5/7 trade places while 0, 4 and 8 stay
                // put; entries after the ninth are untouched.
                Collections.swap(this.itemList, 1, 3);
                Collections.swap(this.itemList, 2, 6);
                Collections.swap(this.itemList, 5, 7);
            }
        }

        // The scratch array is reused for every pair; each stored group is a copy made by
        // Arrays.copyOf, so later writes never alter earlier groups.
        int[] group = new int[2];
        groups.clear();
        hasLiveHeader = false;
        // Counts two-live rows still to build; it only becomes 1 after a header, so without a
        // header every item gets its own row.
        int columnSpan = 0;

        int count = this.itemList != null ? this.itemList.size() : 0;

        for (int position = 0; position < count; ++position) {
            ProgramItem item = getItem(position);
            // Null padding entries never become the header.
            if (position == MAIN_LIVE_POSITION && item != null && item.getService() == service) {
                groups.add(new int[]{position});
                columnSpan = 1;
                hasLiveHeader = true;
                continue;
            }

            // Takes the following item too when one exists, skips past it and fills a missing slot
            // with -1. Five items with a header give [0], [1,2], [3], [4]; a header plus one item
            // gives [0], [1,-1].
            if (columnSpan > 0) {
                int itemsPerDoubleRow = 2;
                group[0] = position;
                int itemsPerRow;
                for (itemsPerRow = 1; itemsPerRow < itemsPerDoubleRow; itemsPerRow++) {
                    if (position + itemsPerRow >= count) {
                        break;
                    }
                    group[itemsPerRow] = position + itemsPerRow;
                }
                position += itemsPerRow - 1;
                Arrays.fill(group, itemsPerRow, itemsPerDoubleRow, -1);
                groups.add(Arrays.copyOf(group, itemsPerDoubleRow));
                columnSpan--;
            } else {
                groups.add(new int[]{position});
            }
        }

        // The row count and every row type can change, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Has no methods; its only use is the cast to LiveGridFragment in the click handlers.
     */
    public interface FolderListener {
    }
}
