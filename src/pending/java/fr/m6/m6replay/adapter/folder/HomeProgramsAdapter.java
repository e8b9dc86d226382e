/*
 * Lays out a program folder as a grid in which highlighted programs among the first four take two
 * columns. A parallax ad row is placed after a configured number of rows. onDataSet walks the
 * first items to turn the configured row into an adapter position stored in mAdPosition, which
 * getItemViewType, getDataIndex and the ad helper all read. Rows come in three kinds, each with
 * its own view holder and span: programs, a trailing show-more row while extra items remain, and
 * the ad.
 */
package fr.m6.m6replay.adapter.folder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tools.r8.GeneratedOutlineSupport;

import fr.m6.m6replay.adapter.ParallaxAdAdapterHelper;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;

public class HomeProgramsAdapter extends AbstractHomeProgramAdapter<RecyclerView.ViewHolder> {
    /**
     * Adapter position of the ad row, or Integer.MAX_VALUE when no position was found, which keeps
     * the ad off.
     */
    public int mAdPosition;

    public HomeProgramsAdapter(Context context, Service service, int parentWidth, Callback<Program> callback) {
        super(context, service, parentWidth, callback);
        mAdPosition = Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: // program
                ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
                int columnSpan = getSpanSize(position);
                int width = columnSpan * mItemWidth;
                // The data index skips the ad row, and that same index decides whether the program
                // shows its service.
                final int actualPosition = getDataIndex(position);
                final Program program = getData(actualPosition);

                // With no width yet the holder is not filled, but the click listener is still set.
                if (width > 0) {
                    programViewHolder.programView.setProgram(program);
                    programViewHolder.programView.display(width, shouldShowService(actualPosition, program));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            // Reports the adapter position, not the data index.
                            mCallback.onItemClick(holder.itemView, position, program);
                        }
                    }
                });
                break;

            case 1: // show more
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                String more = "";
                // The link text comes from the folder and stays empty when no folder has been set.
                if(mFolder != null){
                    more = mFolder.mSubFolderLinkName;
                }
                moreViewHolder.moreTextView.setText(more);
                moreViewHolder.moreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMore();
                    }
                });
                break;

            case 3: // ad
                ParallaxAdAdapterHelper.AdViewHolder adViewHolder = (ParallaxAdAdapterHelper.AdViewHolder) holder;
                // Nothing to bind here, because the ad view was supplied when the holder was
                // created.
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                holder = new ProgramViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_program_item, parent, false));
                break;

            case 1:
                holder = new MoreViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_more_item, parent, false));
                break;

            case 3:
                Resources resources = mContext.getResources();
                // Negative horizontal padding lets the ad extend across the grid item padding; the
                // ad is sized to the parent width with a wrapping height.
                int paddingNegative = resources.getDimensionPixelSize(R.dimen.home_recycler_view_item_padding_negative);
                holder = new ParallaxAdAdapterHelper.AdViewHolder(mParallaxHelper.mParallaxAd.getView(),
                        new Rect(paddingNegative, 0, paddingNegative, 0),
                        mParallaxHelper.mParentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }

        return holder;
    }

    @Override
    public void onDataCleared() {
        mAdPosition = Integer.MAX_VALUE;
    }

    @Override
    public void onDataSet() {
        //Compute the comportment of the span at this position to know how the rows are filled
        int row = getAdRowIndex();
        int position = 0;
        // Example with row index 2 and no highlighted items: position 0 gives row 1 and position
        // 2, then row 0 and position 4, so the ad goes at 4. If item 0 is highlighted instead, one
        // step gives position 1 and row 0, so the ad goes at 1.
        while (position < mItems.size() && row > 0) {
            boolean items = false;
            // Only the first four items can be highlighted, matching getSpanSize.
            if(position < 4) {
                Program program = getData(position);
                items = program.mHighlighted;
            }
            if (items) {
                //If item at position spans on 2 columns
                position++;
                row -= 2;
            } else {
                //If item at position only use 1 column
                row--;
                position += 2;
            }
        }
        //Add the ad at position only if the row on which we should display is reached
        mAdPosition = row > 0 ? Integer.MAX_VALUE : position;
    }

    @Override
    public int getItemCount() {
        // Example: 6 programs with extra items not yet shown, plus an ad, give 6 + 1 show-more row
        // + 1 ad = 8 rows.
        int count = getTotalDataCount();
        if (canShowMore()) {
            ++count;
        }

        // add a placeholder for ads
        if (hasParallaxAdToDisplay()) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 3: ad, 0: program, 1: show more
        if (hasParallaxAdToDisplay() && position == mAdPosition) {
            return 3;
        }
        else {
            return getDataIndex(position) < getTotalDataCount() ? 0 : 1;
        }
    }

    @Override
    public int getSpanSize(int position) {
        int size;
        int viewType = getItemViewType(position);
        int dataIndex = getDataIndex(position);

        // Programs past the first four, or not highlighted, take one column; the ad and show-more
        // rows take two.
        if (dataIndex < getTotalDataCount() && viewType != 3) {
            Program program = getData(dataIndex);
            size = dataIndex < 4 && program.mHighlighted ? 2 : 1;
        }
        else {
            size = 2;
        }
        return size;
    }

    @Override
    public boolean canDisplayParallaxAd() {
        // With the sentinel position this is false; it is also false when the computed position is
        // not before the end of the first items.
        return mAdPosition < mItems.size();
    }

    public int getAdPosition() {
        return mAdPosition;
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        public ProgramView programView;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            this.programView = (ProgramView) itemView.findViewById(R.id.program);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView moreTextView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreTextView = (TextView) itemView.findViewById(R.id.more);
        }
    }
}
