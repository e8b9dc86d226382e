/*
 * Lays out a folder's programs on tablet as a sequence of tall totem tiles, one program per
 * adapter position, with an optional parallax ad and a trailing "more" entry. It keeps no row
 * table. getItemCount counts every program up to getTotalDataCount, including ones not fetched
 * yet, and getItemViewType decides each position from getAdRowIndex and getDataIndex. Each tile
 * takes its height from mItemHeight and its width at a 500/1234 ratio.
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
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;

import java.util.Objects;

public class TabletHomeProgramsTotemAdapter extends AbstractHomeProgramAdapter<RecyclerView.ViewHolder> {

    /**
     * View types for this adapter; the ad and "more" entries each take one adapter position.
     */
    private static final int TYPE_ONE_PROGRAM = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_AD = 3;

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        public ProgramView programView;

        public ProgramViewHolder(View itemView) {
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

    //region Constructor

    public TabletHomeProgramsTotemAdapter(Context context, Service service, int ads, Callback<Program> callback) {
        super(context, service, ads, callback);
    }

    //endregion

    //region Parallax ad implementation

    @Override
    public boolean canDisplayParallaxAd() {
        // The ad is allowed only when its row index lies within the fetched programs.
        return getAdRowIndex() < mItems.size();
    }

    @Override
    public int getAdPosition() {
        return getAdRowIndex();
    }

    //endregion

    //region RecyclerView.Adapter implementation

    @Override
    public int getItemViewType(int position) {
        // The ad position is checked first, so that position is never bound as a program.
        if (hasParallaxAdToDisplay() && position == getAdRowIndex()) {
            return TYPE_AD;
        }

        // 2 -> TYPE_MORE
        return getDataIndex(position) < getTotalDataCount() ? TYPE_ONE_PROGRAM : TYPE_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ONE_PROGRAM: {
                return new ProgramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_program_totem_item, parent, false));
            }

            case TYPE_MORE: {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_more_item, parent, false));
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

            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound until mItemHeight is positive, because the tile size derives from it.
        if (mItemHeight > 0) {
            switch (getItemViewType(position)) {
                case TYPE_ONE_PROGRAM: {
                    ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
                    int height = mItemHeight;
                    // Ratio 500/1234 (width / height) for the view
                    int width = (int) ((height * 500F) / 1234F);

                    // The data index, not the adapter position, selects the program and is passed
                    // to shouldShowService.
                    int dataIndex = getDataIndex(position);
                    final Program program = getData(dataIndex);
                    if (height > 0) {
                        ViewGroup.LayoutParams params = programViewHolder.programView.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        programViewHolder.programView.setLayoutParams(params);

                        programViewHolder.programView.setProgram(program);
                        programViewHolder.programView.setImageRole(Image.Role.TOTEM);
                        programViewHolder.programView.display(width, shouldShowService(dataIndex, program));
                    }

                    programViewHolder.programView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallback != null) {
                                // The callback receives the adapter position, not dataIndex.
                                mCallback.onItemClick(v, position, program);
                            }
                        }
                    });
                    break;
                }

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

    @Override
    public int getItemCount() {
        // Manage if already displayed with parallax ad
        int total = getTotalDataCount();
        if (canShowMore()) {
            total++;
        }
        if (hasParallaxAdToDisplay()) {
            total++;
        }

        return total;
    }

    //endregion
}
