/*
 * Lays out a folder's programs in a grid, with an optional ad slot and a trailing "more" row.
 * Adapter positions map to data positions through getDataPosition, which skips the ad slot held in
 * moreItemPosition. updateMoreIndex recomputes that slot from the remote ad position and the
 * program layout, and resetState clears it. Programs among the first four that have links take two
 * spans and others one, while the ad and more rows take two. Taps go to ProgramClickListener, and
 * to LoadMoreClickListener, which calls the base class's expand.
 */
package app.folder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.ItemWrapper;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;
import android.view.LayoutInflater;

public final class FolderProgramsAdapter extends ProgramListAdapter<RecyclerView.ViewHolder> {
    /**
     * Adapter position of the ad slot. MORE_INDEX_DISABLED matches no real position, so no row
     * becomes the ad and getDataPosition shifts nothing.
     */
    public int moreItemPosition = MORE_INDEX_DISABLED;

    public FolderProgramsAdapter(@NonNull Context context, @Nullable Service service, ProgramListener<Program> listener) {
        super(context, service, 1, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_PROGRAM:
                viewHolder = new ProgramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_program_item, parent, false));
                break;
            case ITEM_VIEW_TYPE_MORE:
                viewHolder = new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_more_item, parent, false));
                break;
            case ITEM_VIEW_TYPE_AD:
                // Negative horizontal margins from the home_recycler_view_item_padding_negative
                // dimension widen the ad wrapper beyond its item's bounds. Its width comes from
                // footerHelper.itemWidth and its height wraps the content.
                int marginNegative = context.getResources().getDimensionPixelSize(R.dimen.home_recycler_view_item_padding_negative);
                Rect margins = new Rect(marginNegative, 0, marginNegative, 0);
                viewHolder = new ItemWrapper.MarginWrapperHolder(footerHelper.decorator.getView(), margins, footerHelper.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            default:
                // Any other view type produces no holder.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getSpanSize(int position) {
        int dataPosition = getDataPosition(position);
        // A row is a program when its data position falls within the shown programs and it is not
        // the ad slot.
        boolean isProgram = dataPosition < getTotalCount() && getItemViewType(position) != ITEM_VIEW_TYPE_AD;
        if (isProgram) {
            Program program = getItem(dataPosition);
            // Only the first four programs can be wide. One with links at data position 2 spans
            // two, while one at position 5 spans one.
            return dataPosition < 4 && program.hasLinks ? 2 : 1;
        }

        // The ad slot and the more row both take two spans.
        return 2;
    }

    @Override
    public void updateMoreIndex() {
        int adPositionIntoFolder = getDisplayAdPosition();
        int i = 0;
        // Playlists below index 4 use up 2 and advance 1. Other items use up 1 and advance
        // 2. For example, a config value of 3 gives 2, and with no links the slot lands at 4. A
        // value of 1 or less puts it at 0.
        while (i < itemList.size() && adPositionIntoFolder > 0) {
            boolean isPlaylist = i < 4 && getItem(i).hasLinks;
            if (isPlaylist) {
                adPositionIntoFolder -= 2;
                i++;
            } else {
                adPositionIntoFolder--;
                i += 2;
            }
        }
        // A budget left over when the list runs out disables the slot. For example, a budget of 5
        // over two plain programs stops at 4. The index can pass the list size: 3 plain programs
        // with a budget of 2 end at 4, and isEnabled then reports false.
        moreItemPosition = adPositionIntoFolder > 0 ? MORE_INDEX_DISABLED : i;
    }

    @Override
    public boolean isEnabled() {
        // True only when the ad slot falls before the end of the standard programs. The disabled
        // value never does.
        return moreItemPosition < itemList.size();
    }

    @Override
    public int getItemCount() {
        // Counts the shown programs, plus one for the more row while unexpanded folder items wait,
        // plus one for the ad when the footer is ready.
        int count = getTotalCount();
        if (hasFolderItems()) {
            ++count;
        }
        if (hasFooter()) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The ad check comes first, so its slot is never taken for a program. Other positions are
        // shifted back past it before choosing between program and more row.
        if (hasFooter() && position == moreItemPosition) {
            viewType = ITEM_VIEW_TYPE_AD;
        } else {
            int dataPosition = getDataPosition(position);
            viewType = dataPosition < getTotalCount() ? ITEM_VIEW_TYPE_PROGRAM : ITEM_VIEW_TYPE_MORE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_PROGRAM:
                ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
                // The pixel width is the span count times the column width, so span 2 with width
                // 300 gives 600. A zero width skips binding the view, but the click listener is
                // still set.
                int pixelWidth = getSpanSize(position) * width;
                int dataPosition = getDataPosition(position);
                final Program program = getItem(dataPosition);
                if (pixelWidth > 0) {
                    programViewHolder.programView.setProgram(program);
                    // shouldShowAd takes the data position, so its standard-versus-folder test
                    // ignores the ad slot.
                    programViewHolder.programView.bind(pixelWidth, shouldShowAd(dataPosition, program));
                }
                programViewHolder.itemView.setOnClickListener(new ProgramClickListener(this, programViewHolder, position, program));
                break;
            case ITEM_VIEW_TYPE_MORE:
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                ProgramsFolder folder = this.folder;
                // The more row's label is the folder's programKey, or empty when no folder is set.
                String key = folder != null ? folder.programKey : "";
                moreViewHolder.textView.setText(key);
                moreViewHolder.textView.setOnClickListener(new LoadMoreClickListener(this));
                break;
            case ITEM_VIEW_TYPE_AD:
                ItemWrapper.MarginWrapperHolder adHolder = (ItemWrapper.MarginWrapperHolder) holder;
                // The ad view was supplied when the holder was created, so binding only requires
                // footerHelper to be present.
                ensureFooterReady();
                break;
        }
    }

    @Override
    public void resetState() {
        // setFolder calls this before new data arrives, so a stale ad slot cannot offset the new
        // positions.
        moreItemPosition = MORE_INDEX_DISABLED;
    }

    @Override
    public int getSpanSize() {
        // The no-argument span size is the ad slot position. getDataPosition and the footer
        // notifications read it from here.
        return moreItemPosition;
    }

    /**
     * Holder for a program tile, whose ProgramView is sized and filled at bind time.
     */
    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ProgramView programView;

        public ProgramViewHolder(View view) {
            super(view);
            programView = view.findViewById(R.id.program);
        }
    }

    /**
     * Holder for the more row's label, which also receives the expand tap.
     */
    public static final class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MoreViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.more);
        }
    }
}
