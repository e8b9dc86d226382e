/*
 * Base for grid adapters that show a folder's programs in two groups: standard items, which are
 * always shown, and folder items, which are appended only after expand. setFolder replaces both
 * groups and notifies removal then insertion. Along the way it calls the subclass hooks resetState
 * and updateMoreIndex, in that order, so the ad slot is recomputed for the new data. footerHelper,
 * built with this adapter as both adapter and size source, reports whether an ad footer is ready.
 * The no-argument getSpanSize gives that footer's position.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.BaseAdapter;
import app.browse.ItemSizeSource;
import app.browse.ItemWrapper;
import app.data.RemoteConfig;
import animation.FolderItemAnimator;
import app.policy.DeviceInfo;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class ProgramListAdapter<VH extends RecyclerView.ViewHolder> extends BaseAdapter<Program, VH> implements ItemSizeSource {
    protected static final int ITEM_VIEW_TYPE_PROGRAM = 0;
    protected static final int ITEM_VIEW_TYPE_MORE = 1;
    protected static final int ITEM_VIEW_TYPE_AD = 3;
    /**
     * Integer.MAX_VALUE is beyond any adapter position, so no row is treated as the ad slot.
     */
    protected static final int MORE_INDEX_DISABLED = Integer.MAX_VALUE;

    public ProgramListener<Program> listener;

    /**
     * Extra programs shown only after expand. getItem indexes them after the standard items.
     */
    public ArrayList<Program> folderItems;
    public ProgramsFolder folder;

    /**
     * Set by expand and cleared by setFolder. While it is false, the folder items stay hidden
     * behind the more row.
     */
    public boolean expanded;

    public ItemWrapper footerHelper;

    public ProgramListAdapter(@NonNull Context context, @Nullable Service service, int mode, ProgramListener<Program> listener) {
        super(context, service);
        this.listener = listener;

        // Both lists start empty, so all counts are zero before the first setFolder.
        setItems(new ArrayList<>());
        this.folderItems = new ArrayList<>();
        this.folder = null;

        footerHelper = new ItemWrapper(this, this);

        // RecyclerView.Adapter rejects changing stable ids once observers are registered, so that
        // is checked before setHasStableIds.
        if (hasObservers()) {
            throw new IllegalStateException(
                    "Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        setHasStableIds(false);

        updateFooter();
    }

    @Override
    public final void setItems(List<Program> items) {
        // A null list becomes a new empty list, so itemList is not null after this call.
        itemList = items != null ? items : new ArrayList<>();
    }

    public void resetState() {
    }

    public void updateMoreIndex() {
    }

    /**
     * @return true if the "more" item has to be shown at the end of the list
     */
    public final boolean hasFolderItems() {
        return service != null && !expanded && folderItems.size() > 0;
    }

    public final int getDisplayAdPosition() {
        Objects.requireNonNull(footerHelper);
        // Converts the one-based remote config value to zero-based, so 3 becomes 2.
        return RemoteConfig.getInstance().getInt("displayAdPositionIntoFolders") - 1;
    }

    /**
     * @return The displayed item based on the given {@code position}
     */
    public final Program getItem(int position) {
        int standardCount = itemList.size();
        // Positions past itemList index into folderItems. With 5 standard items, position 7
        // returns folderItems entry 2.
        return position < standardCount ? itemList.get(position) : folderItems.get(position - standardCount);
    }

    /**
     * @return the total number of programs in this adapter
     */
    public final int getTotalCount() {
        int standardCount = itemList.size();
        // Folder items are counted only once expanded.
        if (expanded) {
            return standardCount + folderItems.size();
        }
        return standardCount;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setFolder(ProgramsFolder folder, List<Program> standardItems, List<Program> folderItems) {
        // The count is read before clearing, so the removal notice covers the rows that were on
        // screen.
        int previousItemCount = getItemCount();
        this.folder = null;
        itemList.clear();
        this.folderItems.clear();
        expanded = false;
        // The subclass clears its ad slot before the removal notice, so old positions are no
        // longer shifted.
        resetState();

        // Notify all items were removed
        if (previousItemCount > 0) {
            notifyItemRangeRemoved(0, previousItemCount);
        }

        // Update members
        this.folder = folder;
        // standardItems must be non-null, while a null folderItems just leaves the folder items
        // empty.
        itemList.addAll(standardItems);
        if (folderItems != null) {
            this.folderItems.addAll(folderItems);
        }

        // The ad slot is recomputed only after the new lists are in place, since the subclass
        // walks itemList.
        updateMoreIndex();

        // Notify all items were added
        if (previousItemCount > 0) {
            // An adapter that was empty gets a full refresh instead of a range insert.
            notifyItemRangeInserted(0, getItemCount());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the footer's decorator and reports the change in readiness at the ad slot position. It
     * reports an insert if the footer became ready, a change if it stays ready, and a removal if
     * it stopped being ready. Nothing happens while there is no decorator.
     */
    public final void updateFooter() {
        ItemWrapper footerHelper = this.footerHelper;
        if (footerHelper.decorator != null) {
            boolean wasReady = footerHelper.isReady();
            footerHelper.decorator = null;
            if (footerHelper.isReady()) {
                if (!wasReady) {
                    footerHelper.adapter.notifyItemInserted(footerHelper.sizeProvider.getSpanSize());
                } else {
                    footerHelper.adapter.notifyItemChanged(footerHelper.sizeProvider.getSpanSize());
                }
            } else if (wasReady) {
                footerHelper.adapter.notifyItemRemoved(footerHelper.sizeProvider.getSpanSize());
            }
        }
    }

    public final boolean hasFooter() {
        return footerHelper.isReady();
    }

    public final void ensureFooterReady() {
        Objects.requireNonNull(footerHelper);
    }

    public final boolean shouldShowAd(int position, Program program) {
        // Ads show on every program when the adapter's service is the default. Otherwise they show
        // only on folder items whose main service code differs from the adapter's. With 5 standard
        // items, data position 6 from another service shows one, while position 2 does not.
        String serviceId = Service.codeOf(service);
        String programServiceId = Service.codeOf(program.getMainService());

        boolean shouldShowLocalAds = Service.isDefault(service);
        boolean isOutFolder = position >= itemList.size();
        boolean isMatchingLocalServiceId = serviceId.equals(programServiceId);

        return shouldShowLocalAds || (isOutFolder && !isMatchingLocalServiceId);
    }

    /**
     * Shows the folder items after the standard ones
     */
    public final void expand() {
        // The count before expansion is where any new rows start.
        int previousCount = getItemCount();

        if (listener != null) {
            final FolderItemAnimator pagingState = listener.getPagingState();
            // Uses paging mode 2 on tablets and 0 otherwise, anchored at the last row shown before
            // expansion, so 10 rows give position 9. The listener hears of the change before the
            // data changes.
            pagingState.mode = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 2 : 0;
            pagingState.position = previousCount - 1;
            listener.onListChanged();
        }

        expanded = true;
        updateMoreIndex();

        int newCount = getItemCount();
        // For example, 6 standard programs plus the more row give 7 rows. Expanding with 3 folder
        // items gives 9, so 2 rows are inserted at position 7. Equal counts refresh the last old
        // row, and a smaller count removes the tail.
        if (newCount > previousCount) {
            notifyItemRangeInserted(previousCount, newCount - previousCount);
        } else if (previousCount == newCount) {
            notifyItemChanged(previousCount - 1);
        } else {
            notifyItemRangeRemoved(newCount, previousCount - newCount);
        }
    }

    /**
     * Get the position in the data set when an ad placeholder is present
     */
    public final int getDataPosition(int position) {
        // Positions after the ad slot move back by one. With the slot at 4, position 5 maps to
        // data 4 and position 3 stays 3. The slot itself keeps its number, and callers screen it
        // out.
        return position - (hasFooter() && position > getSpanSize() ? 1 : 0);
    }

    /**
     * Callbacks for program taps, for list changes before expansion, and for the animator state
     * that expand configures.
     */
    public interface ProgramListener<T> {
        void onItemClick(View view, T object);

        void onListChanged();

        FolderItemAnimator getPagingState();
    }
}
