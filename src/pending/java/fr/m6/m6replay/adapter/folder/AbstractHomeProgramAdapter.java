/*
 * Backs a folder's program grid with two lists: the first items, which show at once, and extra
 * items, which showMore reveals. An optional parallax ad row is handled by
 * ParallaxAdAdapterHelper. setData replaces both lists and showMore expands them, and each
 * notifies the observer with item ranges. Subclasses lay out positions through the onDataCleared
 * and onDataSet hooks and through getAdPosition. An adapter position maps to data through
 * getDataIndex, which skips the ad row, and then getData, which reads past the first list into the
 * extra one.
 */
package fr.m6.m6replay.adapter.folder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import fr.m6.m6replay.adapter.ParallaxAdAdapterHelper;
import fr.m6.m6replay.adapter.ParallaxAdapterHelperInterface$Callbacks;
import fr.m6.m6replay.ads.ParallaxAd;
import fr.m6.m6replay.animation.SlideItemAnimator;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHomeProgramAdapter<VH extends RecyclerView.ViewHolder> extends AbstractRecyclerViewAdapter<Program, VH> implements ParallaxAdapterHelperInterface$Callbacks {
    public ProgramsFolder mFolder;
    public List<Program> mMoreData;
    /**
     * False until showMore runs; while false the extra items are not counted, and canShowMore may
     * offer the show-more row.
     */
    public boolean mShowMoreData;
    public Callback<Program> mCallback;
    public ParallaxAdAdapterHelper mParallaxHelper;
    /**
     * Negated on every setData call, so it alternates between 1 and -1 from one data set to the
     * next.
     */
    public int mIdSign = 1;

    public interface Callback<T> {
        void onItemClick(View view, int position, T item);
        void onShowMore();
        SlideItemAnimator getItemAnimator();
    }

    public AbstractHomeProgramAdapter(Context context, Service service, int parentWidth, Callback<Program> callback) {
        super(context, service);
        mParallaxHelper = new ParallaxAdAdapterHelper(context, this, parentWidth, this);
        mCallback = callback;
        setItems(new ArrayList<>());
        mMoreData = new ArrayList<>();
        mFolder = null;
        setHasStableIds(false);
        setParallaxAd(null);
    }

    public final boolean canShowMore() {
        // Example: with a service set, 6 first items, 3 extra items and the list not yet expanded,
        // this is true; after showMore it is false.
        return mService != null && !mShowMoreData && mMoreData.size() > 0;
    }

    public int getDataIndex(int position) {
        // Positions after the ad row shift back by one, and the ad's own position is not shifted:
        // with the ad at 4, position 5 gives data index 4 and position 3 gives 3.
        return position - (hasParallaxAdToDisplay() && position > getAdPosition() ? 1 : 0);
    }

    public Program getData(int position) {
        int dataSize = mItems.size();
        Program program;
        // Indexes past the first list continue into the extra list: with 6 first items, index 7
        // reads mMoreData.get(1).
        if (position < dataSize) {
            program = mItems.get(position);
        }
        else {
            program = mMoreData.get(position - dataSize);
        }
        return program;
    }

    public int getAdRowIndex() {
        // Turns the configured value into a row index, so a setting of 3 gives row index 2.
        return MediaTrackExtKt.sConfig.getInt("displayAdPositionIntoFolders") - 1;
    }

    public final int getTotalDataCount() {
        int totalDataCount;
        int dataSize = mItems.size();
        if (mShowMoreData) {
            totalDataCount = dataSize + mMoreData.size();
        }
        else {
            totalDataCount = dataSize;
        }
        return totalDataCount;
    }

    public final void setData(ProgramsFolder folder, List<Program> firstItems, List<Program> moreItems) {
        // Captured before clearing, so the removal notification covers what the view currently
        // shows.
        int oldItemCount = getItemCount();

        mFolder = null;
        mItems.clear();
        mMoreData.clear();
        mShowMoreData = false;
        onDataCleared();
        if (oldItemCount > 0) {
            mObservable.notifyItemRangeRemoved(0, oldItemCount);
        }

        mFolder = folder;
        mItems.addAll(firstItems);
        if (moreItems != null) {
            mMoreData.addAll(moreItems);
        }
        mIdSign = -mIdSign;
        // onDataSet runs before the count is read below, so subclass layout state such as the ad
        // position already matches the new lists.
        onDataSet();

        if (oldItemCount > 0) {
            int itemCount = getItemCount();
            mObservable.notifyItemRangeInserted(0, itemCount);
        }
        else {
            // With nothing shown before, there is no range to insert into, so a full change is
            // sent instead.
            mObservable.notifyChanged();
        }
    }

    public void onDataCleared() {
    }

    public void onDataSet() {
    }

    public final void showMore() {
        int previousItemCount = getItemCount();

        if (mCallback != null) {
            SlideItemAnimator itemAnimator = mCallback.getItemAnimator();
            // Tablets get direction 2 and other devices 0, and only items past the last row shown
            // so far animate.
            itemAnimator.mDirection = AppManager.SingletonHolder.sInstance.isTablet() ? 2 : 0;
            itemAnimator.mMinimumPosition = previousItemCount - 1;
            mCallback.onShowMore();
        }

        mShowMoreData = true;
        onDataSet();
        int itemCount = getItemCount();

        // Example without an ad: 6 first items and 3 extra items make 7 rows before (6 programs
        // plus the show-more row) and 9 after, since canShowMore turns false, so 2 rows are
        // inserted at position 7.
        if (itemCount > previousItemCount) {
            mObservable.notifyItemRangeInserted(previousItemCount, itemCount - previousItemCount);
        } else if (previousItemCount == itemCount) {
            // Equal counts, as when exactly one extra item takes the place of the show-more row,
            // refresh only the last earlier row.
            notifyItemChanged(previousItemCount - 1);
        } else {
            mObservable.notifyItemRangeRemoved(itemCount, previousItemCount - itemCount);
        }
    }

    @Override
    public void setItems(List<Program> items) {
        // A null list becomes an empty one, so getData and the counts never see null; no change is
        // notified here.
        mItems = (items == null) ? new ArrayList<Program>() : items;
    }

    public final boolean hasParallaxAdToDisplay() {
        return mParallaxHelper.hasParallaxAdToDisplay();
    }

    public void setParallaxAd(ParallaxAd pParallaxAd) {
        ParallaxAdAdapterHelper helper = mParallaxHelper;
        // Acts only when the ad changes: gaining a displayable ad inserts a row at getAdPosition,
        // keeping one refreshes that row, and losing one removes it.
        if (helper.mParallaxAd != pParallaxAd) {
            boolean hadParallaxAdToDisplay = helper.hasParallaxAdToDisplay();
            helper.mParallaxAd = pParallaxAd;
            if (helper.hasParallaxAdToDisplay()) {
                if (!hadParallaxAdToDisplay) {
                    helper.mAdapter.notifyItemInserted(helper.mCallbacks.getAdPosition());
                } else {
                    helper.mAdapter.notifyItemChanged(helper.mCallbacks.getAdPosition());
                }
            } else if (hadParallaxAdToDisplay) {
                helper.mAdapter.notifyItemRemoved(helper.mCallbacks.getAdPosition());
            }
        }
    }

    public boolean shouldShowService(int position, Program program){
        String serviceCode = Service.getCode(mService);
        String programCode = Service.getCode(program.getService());

        boolean isGeneralisticService = Service.isDefaultService(mService);
        boolean isShowMoreItem = position >= mItems.size();
        boolean isSameServiceCode = serviceCode.equals(programCode);

        // Example: on the default service every item shows its service; otherwise only items from
        // the extra list whose service code differs from the adapter's do, so an item in the first
        // list never does.
        return isGeneralisticService || (isShowMoreItem && !isSameServiceCode);
    }
}
