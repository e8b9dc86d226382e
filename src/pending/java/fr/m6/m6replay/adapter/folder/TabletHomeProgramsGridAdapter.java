/*
 * Lays out a folder's programs as a tablet grid of rows, plus an optional parallax ad and a
 * trailing "more" entry. Each row is either one program or a block of up to four small ones.
 * onDataSet sorts the loaded programs so highlighted ones come first. It then builds
 * mItemsPositions, one int[] of data indexes per adapter row, reserves slots for programs not
 * fetched yet, and turns the ad's line index into a row index. getItemViewType, getSpanSize,
 * getItemCount and the bind methods all read that list, so onDataSet must run after each data
 * change and before the grid is laid out. Tile sizes come from mItemHeight scaled by the span and
 * kept at 16/9.
 */
package fr.m6.m6replay.adapter.folder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.ParallaxAdAdapterHelper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TabletHomeProgramsGridAdapter extends AbstractHomeProgramAdapter<RecyclerView.ViewHolder> {

    /**
     * View types, which getSpanSize maps to widths: the ad and "more" entries take a span of 4, a
     * big program or four-small block 2, and a small single program 1.
     */
    private static final int TYPE_FOUR_SMALLS = 1;
    private static final int TYPE_ONE_BIG = 2;
    private static final int TYPE_ONE_SMALL = 3;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_AD = 5;

    /**
     * Holds a four-tile block; the bind code treats slots 0 and 1 as the first row and slots 0 and
     * 2 as the left column when sizing tiles.
     */
    public static class FourSmallViewHolder extends RecyclerView.ViewHolder {

        public ProgramView[] programViews = new ProgramView[4];

        public FourSmallViewHolder(View itemView) {
            super(itemView);
            programViews[0] = itemView.findViewById(R.id.program1);
            programViews[1] = itemView.findViewById(R.id.program2);
            programViews[2] = itemView.findViewById(R.id.program3);
            programViews[3] = itemView.findViewById(R.id.program4);
        }
    }

    public static class OneViewHolder extends RecyclerView.ViewHolder {

        public ProgramView programView;

        public OneViewHolder(View itemView) {
            super(itemView);
            programView = itemView.findViewById(R.id.program);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public TextView moreTextView;

        public MoreViewHolder(View view) {
            super(view);
            moreTextView = view.findViewById(R.id.more);
        }
    }

    /**
     * Adapter position of the ad; Integer.MAX_VALUE means no line matched, so no position ever
     * equals it.
     */
    public int mAdPosition = Integer.MAX_VALUE;
    public int mHighlightsCount = 0;
    /**
     * Last row index typed as a big single; -1 when there are no highlights, so every single row
     * is small.
     */
    public int mHighlightsLastPosition = -1;
    /**
     * One entry per adapter row in display order: a one-element array for a single program, or a
     * four-element array of data indexes padded with -1 for empty slots.
     */
    public List<int[]> mItemsPositions = new ArrayList<>();
    /**
     * Number of rows built from fetched programs; rows from this index on stand for programs not
     * fetched yet, and the ad is only allowed before it.
     */
    public int mItemsPositionsMoreDataStart = Integer.MAX_VALUE;

    //region Constructor

    public TabletHomeProgramsGridAdapter(Context context, Service service, int ads, Callback<Program> callback) {
        super(context, service, ads, callback);
    }

    //endregion

    //region Grid implementation

    @Override
    public int getSpanSize(int position) {
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_ONE_BIG:
            case TYPE_FOUR_SMALLS: {
                return 2;
            }

            case TYPE_MORE:
            case TYPE_AD: {
                return 4;
            }

            default: {
                return 1;
            }
        }
    }

    //endregion

    //region AbstractHomeProgramAdapter implementation

    @Override
    public void onDataCleared() {
        // Only resets the shared state; mHighlightsLastPosition and mItemsPositionsMoreDataStart
        // are recomputed by the next onDataSet.
        mItemsPositions.clear();
        mHighlightsCount = 0;
        mAdPosition = Integer.MAX_VALUE;
    }

    @SuppressWarnings("squid:S3776")
    @Override
    public void onDataSet() {
        // Highlighted programs come first, the data order is kept otherwise
        Collections.sort(mItems, (o1, o2) -> {
            if (o1.mHighlighted == o2.mHighlighted) {
                return 0;
            }
            return o1.mHighlighted ? -1 : 1;
        });

        // nbNotHighlighted is how many four-small blocks may still be built before programs fall
        // back to single rows; indexNotHighlighted is how far fourSmalls is filled.
        int nbNotHighlighted = 0;
        int indexNotHighlighted = 0;
        int[] fourSmalls = new int[4];

        mItemsPositions.clear();
        mHighlightsCount = 0;
        mHighlightsLastPosition = -1;
        int nbData = mItems.size();

        // Each row is either a single program or a set of up to four small ones.
        // Only the first four programs can be displayed as highlighted ones.
        if (nbData >= 8) {
            // With eight or more programs, two blocks are allowed up front even before any
            // highlight is met.
            nbNotHighlighted = 2;
        }
        int i = 0;
        // Example: ten programs with indexes 0 and 1 highlighted give rows [0], [1], [2,3,4,5],
        // [6,7,8,9].
        while (i < nbData) {
            if (getData(i).mHighlighted && i < 4) {
                mHighlightsCount++;
                mItemsPositions.add(new int[]{i});
                // After the first highlight the allowance is 1, after the second 2, after the
                // third 1, and after the fourth 0, so blocks land between pairs of highlights.
                nbNotHighlighted = mHighlightsCount % 2; // 0 if it's the second
                if (mHighlightsCount < 4 && nbNotHighlighted == 0) {
                    nbNotHighlighted = 2;
                }
            } else {
                if (nbNotHighlighted > 0) {
                    indexNotHighlighted = 0;
                    fourSmalls[indexNotHighlighted++] = i;
                    for (int count = 1; count < 4; ++count) {
                        // Do not insert an item which is highlighted in a FourSmalls
                        if (i + count < nbData && !getData(i + count).mHighlighted) {
                            fourSmalls[indexNotHighlighted++] = i + count;
                        } else {
                            break;
                        }
                    }
                    // We go after the last element inserted
                    i += indexNotHighlighted - 1;
                    // Unused slots become -1; the copy is needed because fourSmalls is reused for
                    // the next block.
                    Arrays.fill(fourSmalls, indexNotHighlighted, 4, -1);
                    mItemsPositions.add(Arrays.copyOf(fourSmalls, 4));
                    --nbNotHighlighted;
                } else {
                    // Otherwise the program gets a row of its own
                    mItemsPositions.add(new int[]{i});
                }
            }
            ++i;
        }

        // With at least two highlighted programs, the second one is moved after the next row
        mHighlightsLastPosition = mHighlightsCount - 1;
        // In the ten-program example the rows become [0], [2,3,4,5], [1], [6,7,8,9]; the second
        // highlight now sits at row 2, so mHighlightsLastPosition moves there and that row is
        // still typed big.
        if (mHighlightsCount >= 2 && mItemsPositions.size() > 2) {
            Collections.swap(mItemsPositions, 1, 2);
            if (mHighlightsLastPosition == 1) {
                mHighlightsLastPosition = 2;
            }
        }
        // Set before the unfetched rows are appended, so it marks where they begin.
        mItemsPositionsMoreDataStart = mItemsPositions.size();

        int dataCount = mItems.size();
        int totalDataCount = getTotalDataCount();
        // There is more to see
        if (dataCount < totalDataCount) {
            // There is data not fetched yet, fill the empty places of the last FourSmalls with it
            int[] lastSet = mItemsPositions.get(mItemsPositions.size() - 1);
            int lastIndex = mItemsPositions.size() - 1;
            // When the last row is a single program at the third position, use the row before it
            if (lastSet.length == 1 && mItemsPositions.size() - 1 == 2) {
                lastIndex--;
                lastSet = mItemsPositions.get(lastIndex);
            }
            // Only a four-small block can take more programs; a single last row leaves every
            // unfetched program to the loop below.
            if (lastSet.length > 1) {
                int emptySpace = 0;
                for (int k = 0; k < lastSet.length; ++k) {
                    if (lastSet[k] == -1) {
                        ++emptySpace;
                    }
                }
                if (emptySpace > 0) {
                    // Example: seven fetched of ten, with 0 and 1 highlighted, end with
                    // [6,-1,-1,-1]; emptySpace is 3, so k runs from 1 to 3 and stores 7, 8 and 9
                    // into the block in place, then dataCount becomes 10.
                    for (int k = 4 - emptySpace; k < 4; ++k) {
                        // Slots that would point past totalDataCount stay -1.
                        if (dataCount + k - (4 - emptySpace) < totalDataCount) {
                            lastSet[k] = dataCount + k - (4 - emptySpace);
                        } else {
                            break;
                        }
                    }
                    // dataCount advances by all empty slots even when some stayed -1, in which
                    // case it has reached totalDataCount and the loop below adds nothing.
                    dataCount += emptySpace;
                    // The block is already in the list and may be on screen, so its row is
                    // redrawn.
                    notifyItemChanged(lastIndex);
                }
            }

            // Now add the other data one per row
            while (dataCount < totalDataCount) {
                mItemsPositions.add(new int[]{dataCount});
                ++dataCount;
            }
        }

        // getAdRowIndex counts lines of small-tile height, and the loop walks rows to turn it into
        // a row index. Example: with rows [0], [2,3,4,5], [1], [6,7,8,9] and a line index of 2,
        // the first row is a highlight, so 2 is taken off, i1 jumps to 2 and the ad goes at
        // adapter position 2.
        int adPosition = getAdRowIndex();
        int i1 = 0;
        while (i1 < mItemsPositions.size() && adPosition > 0) {
            int[] indexes = mItemsPositions.get(i1);
            int firstItem = indexes[0];
            // A FourSmalls or a highlighted program takes two rows, two of them fill the line
            if (indexes.length == 4 || (firstItem < 4 && getData(firstItem).mHighlighted)) {
                // A pair of these rows, each of span 2, makes one line two small tiles high.
                adPosition -= 2;
                i1 += 2;
            } else {
                // Four single small programs fill one row
                --adPosition;
                i1 += 4;
            }
        }
        // A value still above zero means the rows ran out before the ad's line, so no ad position
        // is set.
        mAdPosition = adPosition > 0 ? Integer.MAX_VALUE : i1;
    }

    //endregion

    //region Parallax ad implementation

    @Override
    public boolean canDisplayParallaxAd() {
        // The ad may only sit among rows built from fetched programs.
        return mAdPosition < mItemsPositionsMoreDataStart;
    }

    @Override
    public int getAdPosition() {
        return mAdPosition;
    }

    //endregion

    //region RecyclerView.Adapter implementation

    @Override
    public int getItemViewType(int position) {
        // The ad position is checked before the position is mapped to a row.
        if (hasParallaxAdToDisplay() && position == mAdPosition) {
            return TYPE_AD;
        }

        int dataIndex = getDataIndex(position);
        // A data index past the last row is the trailing "more" entry that getItemCount adds.
        if (dataIndex >= mItemsPositions.size()) {
            return TYPE_MORE;
        } else if (getItemsPosition(dataIndex).length > 1) {
            return TYPE_FOUR_SMALLS;
        }
        // A single row is big up to mHighlightsLastPosition and small after it.
        return dataIndex <= mHighlightsLastPosition ? TYPE_ONE_BIG : TYPE_ONE_SMALL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MORE: {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_more_item, parent, false));
            }
            case TYPE_FOUR_SMALLS: {
                return new FourSmallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_four_programs_item, parent, false));
            }
            case TYPE_AD: {
                // The ad holder wraps the helper's ad view, with negative top and bottom
                // dimensions and the item padding on the right, sized by the helper's parent width
                // and height.
                int adMarginBottom = mContext.getResources().getDimensionPixelSize(R.dimen.home_tablet_recycler_view_bottom_padding_negative);
                int paddingRight = mContext.getResources().getDimensionPixelSize(R.dimen.home_recycler_view_item_padding);
                int adMarginTop = mContext.getResources().getDimensionPixelSize(R.dimen.home_tablet_recycler_view_top_padding_negative);
                return new ParallaxAdAdapterHelper.AdViewHolder(mParallaxHelper.mParallaxAd.getView(), new Rect(0, adMarginTop, paddingRight, adMarginBottom), mParallaxHelper.mParentWidth, mParallaxHelper.mParentHeight);
            }

            case TYPE_ONE_BIG:
            case TYPE_ONE_SMALL: {
                return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_program_item, parent, false));
            }

            default: {
                return null;
            }
        }
    }

    @SuppressWarnings({"squid:S3776", "squid:S135"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound until mItemHeight is positive, because every tile size derives from it.
        if (mItemHeight > 0) {
            switch (getItemViewType(position)) {
                case TYPE_MORE: {
                    MoreViewHolder moreHolder = (MoreViewHolder) holder;
                    String subfolderName = mFolder != null ? mFolder.mSubFolderLinkName : "";
                    moreHolder.moreTextView.setText(subfolderName);
                    moreHolder.moreTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMore();
                        }
                    });
                    break;
                }
                case TYPE_FOUR_SMALLS: {
                    FourSmallViewHolder fourSmallViewHolder = (FourSmallViewHolder) holder;
                    int[] positions = getItemsPosition(getDataIndex(position));

                    // Example: an hc of 360 gives a wc of 640; with 8 pixels of left and right
                    // padding and no margins on both first-row views, wc drops to 608 and each
                    // tile is 304 wide.
                    int hc = computeUsableHeight(fourSmallViewHolder, position);
                    int wc = (int) ((hc / 9F) * 16F); // We make sure the resulting layout is 16/9

                    // Each tile takes half of the height left by the left column
                    int pvHeight = MediaTrackExtKt.computeUsableHeight(hc, fourSmallViewHolder.programViews[0], fourSmallViewHolder.programViews[2]) / 2;
                    if (wc > 0) {
                        // Remove the horizontal margins and paddings of the first row
                        View[] rowViews = {fourSmallViewHolder.programViews[0], fourSmallViewHolder.programViews[1]};
                        for (View view : rowViews) {
                            int margins = 0;
                            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                                margins = marginParams.leftMargin + marginParams.rightMargin;
                            }
                            wc -= view.getPaddingLeft() + margins + view.getPaddingRight();
                        }
                    }
                    int pvWidth = wc / 2;

                    for (int i = 0; i < fourSmallViewHolder.programViews.length; ++i) {
                        ViewGroup.LayoutParams params = fourSmallViewHolder.programViews[i].getLayoutParams();
                        params.width = pvWidth;
                        params.height = pvHeight;
                        fourSmallViewHolder.programViews[i].setLayoutParams(params);

                        // dataPosition is captured per slot so each click listener reports its own
                        // program.
                        int dataPosition = positions[i];
                        if (dataPosition >= 0) {
                            Program program = getData(positions[i]);

                            fourSmallViewHolder.programViews[i].setProgram(program);
                            fourSmallViewHolder.programViews[i].display(pvWidth, shouldShowService(dataPosition, program));
                            fourSmallViewHolder.programViews[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mCallback != null) {
                                        mCallback.onItemClick(v, dataPosition, program);
                                    }
                                }
                            });
                            fourSmallViewHolder.programViews[i].setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the slot's space in the block, and clearing the
                            // image, title, program and listener stops a recycled holder from
                            // showing or opening an earlier program.
                            fourSmallViewHolder.programViews[i].setVisibility(View.INVISIBLE);
                            ProgramView programView = fourSmallViewHolder.programViews[i];
                            programView.mProgramImageView.setImageDrawable(null);
                            programView.mServiceImageView.setImageDrawable(null);
                            programView.mProgramTitleView.setVisibility(View.GONE);
                            programView.mProgramTitleView.setText(null);
                            programView.mProgram = null;
                            fourSmallViewHolder.programViews[i].setOnClickListener(null);
                        }
                    }
                    break;
                }
                case TYPE_ONE_BIG:
                case TYPE_ONE_SMALL: {
                    OneViewHolder oneViewHolder = (OneViewHolder) holder;
                    int height = computeUsableHeight(oneViewHolder, position);
                    bindOne(oneViewHolder, position, height);
                    break;
                }
                case TYPE_AD: {
                    ParallaxAdAdapterHelper.AdViewHolder adViewHolder = (ParallaxAdAdapterHelper.AdViewHolder) holder;
                    // The ad view was given at creation, so binding only requires the helper to
                    // exist.
                    Objects.requireNonNull(mParallaxHelper);
                    break;
                }
            }
        }
    }

    public final int computeUsableHeight(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example: with mItemHeight 200, a four-small or big row starts from 400 and a small one
        // from 200 before MediaTrackExtKt adjusts the value for itemView.
        return MediaTrackExtKt.computeUsableHeight(mItemHeight * getSpanSize(position), holder.itemView);
    }

    public final void bindOne(@NonNull OneViewHolder holder, int position, int height) {
        // Ratio 16/9 (width / height) for the view
        int width = (int) ((height / 9F) * 16F);

        // A single row holds one data index, which is used for display and is also reported by the
        // click callback.
        final int programPosition = getItemsPosition(getDataIndex(position))[0];
        final Program program = getData(programPosition);
        if (height > 0) {
            ViewGroup.LayoutParams params = holder.programView.getLayoutParams();
            params.width = width;
            holder.programView.setLayoutParams(params);
            holder.programView.setProgram(program);
            holder.programView.display(width, shouldShowService(programPosition, program));
        }

        // The listener is set even when height is not positive, so a click still reports the row's
        // program.
        holder.programView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(v, programPosition, program);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Manage if already displayed with parallax ad
        int total = mItemsPositions.size();
        if (canShowMore()) {
            total++;
        }
        if (hasParallaxAdToDisplay()) {
            total++;
        }
        return total;
    }

    //endregion

    //region Other methods

    public final int[] getItemsPosition(int index) {
        // index is a row index into mItemsPositions, not a data index.
        return mItemsPositions.get(index);
    }

    //endregion
}
