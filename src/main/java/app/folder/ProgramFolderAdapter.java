/*
 * Arranges a folder's programs into a RecyclerView grid. updateMoreIndex sorts linked programs
 * first, packs program indexes into groups (one group per adapter row), appends placeholder
 * indexes for programs not loaded yet, and finds where the ad footer goes. getItemViewType,
 * getSpanSize and the bind methods then read groups, highlightEnd and moreIndex, so they are only
 * consistent after updateMoreIndex has run. resetState clears the groups and moves the footer out
 * of reach. Rows are single programs or four-program blocks, followed by an optional more row and
 * the footer.
 */
package app.folder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.ItemWrapper;
import app.util2.TransitionUtils;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import android.view.LayoutInflater;

public final class ProgramFolderAdapter extends ProgramListAdapter<RecyclerView.ViewHolder> {
    private static final int VIEWTYPE_FOUR_PROGRAMS = 1;
    private static final int VIEWTYPE_AUTO_ONE = 2;
    private static final int VIEWTYPE_ONE_HALF = 3;
    private static final int VIEWTYPE_MORE = 4;
    private static final int VIEWTYPE_AD = 5;
    private static final int TWO_COLS = 2;
    private static final int FOUR_COLS = 4;

    /**
     * Adapter position of the ad footer, or Integer.MAX_VALUE when the ad position lies beyond the
     * grid, a value that no real position matches.
     */
    public int moreIndex;
    /**
     * Number of linked programs among the first four that got their own highlight row.
     */
    public int highlightCount;
    /**
     * Last group index whose single program uses the two-column highlight type; -1 means there is
     * none.
     */
    public int highlightEnd;
    /**
     * Number of groups built from loaded programs, counted before the placeholder groups are
     * appended; isEnabled compares moreIndex against it.
     */
    public int groupCount;
    /**
     * Each entry is one adapter row: one program index, or four indexes with -1 in the unused
     * trailing slots.
     */
    public ArrayList<int[]> groups;

    public ProgramFolderAdapter(Context context, Service service, ProgramListener<Program> listener) {
        super(context, service, 0, listener);
        this.moreIndex = Integer.MAX_VALUE;
        this.highlightCount = 0;
        this.highlightEnd = -1;
        this.groupCount = Integer.MAX_VALUE;
        this.groups = new ArrayList<>();
    }

    public static final class FourProgramsViewHolder extends RecyclerView.ViewHolder {
        public ProgramView[] programs = new ProgramView[4];

        public FourProgramsViewHolder(View itemView) {
            super(itemView);
            programs[0] = itemView.findViewById(R.id.program1);
            programs[1] = itemView.findViewById(R.id.program2);
            programs[2] = itemView.findViewById(R.id.program3);
            programs[3] = itemView.findViewById(R.id.program4);
        }
    }

    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ProgramView program;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            program = itemView.findViewById(R.id.program);
        }
    }

    public static final class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView more;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Resources resources;
        int topPadding, itemPadding, bottomPadding;
        switch (viewType) {
            case VIEWTYPE_FOUR_PROGRAMS:
                return new FourProgramsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_four_programs_item, parent, false));
            case VIEWTYPE_AUTO_ONE:
            case VIEWTYPE_ONE_HALF:
                return new ProgramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_program_item, parent, false));
            case VIEWTYPE_MORE:
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_more_item, parent, false));
            case VIEWTYPE_AD:
                resources = this.context.getResources();
                bottomPadding = resources.getDimensionPixelSize(R.dimen.home_tablet_recycler_view_bottom_padding_negative);
                itemPadding = resources.getDimensionPixelSize(R.dimen.home_recycler_view_item_padding);
                topPadding = resources.getDimensionPixelSize(R.dimen.home_tablet_recycler_view_top_padding_negative);
                return new ItemWrapper.MarginWrapperHolder(this.footerHelper.decorator.getView(), new Rect(0, topPadding, itemPadding, bottomPadding),
                        this.footerHelper.itemWidth, this.footerHelper.itemHeight);
            default:
                return null;
        }
    }

    @Override
    public int getSpanSize() {
        return moreIndex;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEWTYPE_FOUR_PROGRAMS:
            case VIEWTYPE_AUTO_ONE:
                return TWO_COLS;
            case VIEWTYPE_MORE:
            case VIEWTYPE_AD:
                return FOUR_COLS;
            default:
                return 1;
        }
    }

    public int[] getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public void resetState() {
        this.groups.clear();
        this.highlightCount = 0;
        this.moreIndex = Integer.MAX_VALUE;
    }

    @Override
    public void updateMoreIndex() {
        // Programs with links come first.
        Collections.sort(itemList, new ProgramComparator());
        // The four-slot scratch array is reused; each stored group is a copy.
        int[] group = new int[FOUR_COLS];
        groups.clear();
        highlightCount = 0;
        highlightEnd = -1;
        int totalItems = itemList.size();
        int itemsInHighlightRow;
        // itemsInHighlightRow counts the four-program blocks still allowed; with fewer than eight
        // programs and no highlights, none are built and every program stays single.
        if (totalItems >= 8) {
            itemsInHighlightRow = 2;
        } else {
            itemsInHighlightRow = 0;
        }

        for (int i = 0; i < totalItems; i++) {
            // A linked program among the first four gets its own row. The block allowance then
            // follows the highlight count: 1 after the first, 2 after the second, 1 after the
            // third and 0 after the fourth.
            if (getItem(i).hasLinks && i < 4) {
                highlightCount++;
                groups.add(new int[]{i});
                itemsInHighlightRow = highlightCount % 2;
                if (highlightCount < 4 && itemsInHighlightRow == 0) {
                    itemsInHighlightRow = 2;
                }
            } else if (itemsInHighlightRow > 0) {
                // Gathers up to four consecutive programs, stopping at the end or at a linked one,
                // and pads with -1. Ten unlinked programs give [0..3], [4..7], then singles 8 and
                // 9.
                group[0] = i;
                int currentGroupSize;
                for (currentGroupSize = 1; currentGroupSize < FOUR_COLS; currentGroupSize++) {
                    int nextIndex = i + currentGroupSize;
                    if (nextIndex >= totalItems || getItem(nextIndex).hasLinks) {
                        break;
                    }
                    group[currentGroupSize] = nextIndex;
                }
                i += currentGroupSize - 1;
                Arrays.fill(group, currentGroupSize, FOUR_COLS, -1);
                groups.add(Arrays.copyOf(group, FOUR_COLS));
                itemsInHighlightRow--;
            } else {
                groups.add(new int[]{i});
            }
        }

        // With two or more highlights, the second highlight and the first block trade places. Ten
        // programs with two linked give [0], [1], [2..5], [6..9], reordered to [0], [2..5], [1],
        // [6..9]; highlightEnd moves from 1 to 2 so group 2 keeps the highlight type.
        highlightEnd = highlightCount - 1;
        if (highlightCount >= 2 && groups.size() > 2) {
            Collections.swap(groups, 1, 2);
            if (highlightEnd == 1) {
                highlightEnd = 2;
            }
        }

        groupCount = groups.size();

        // Fill the free slots of the last four-program group with the next, not yet loaded, items.
        int totalCount = getTotalCount();
        if (totalItems < totalCount) {
            int lastGroupIndex = groups.size() - 1;
            int[] lastGroup = groups.get(lastGroupIndex);
            // If the last group is the single highlight swapped to index 2, the block before it at
            // index 1 is filled instead.
            if (lastGroup.length == 1 && lastGroupIndex == 2) {
                lastGroupIndex--;
                lastGroup = groups.get(lastGroupIndex);
            }
            if (lastGroup.length > 1) {
                int emptySlots = 0;
                for (int j = 0; j < lastGroup.length; j++) {
                    if (lastGroup[j] == -1) {
                        emptySlots++;
                    }
                }
                if (emptySlots > 0) {
                    // Empty slots are always trailing. For example, with three loaded programs
                    // (one linked) out of 20, [1,2,-1,-1] becomes [1,2,3,4] and placeholders
                    // continue from 5.
                    int firstEmptySlot = FOUR_COLS - emptySlots;
                    for (int k = firstEmptySlot; k < FOUR_COLS; k++) {
                        int programIndex = totalItems + k - firstEmptySlot;
                        if (programIndex >= totalCount) {
                            break;
                        }
                        lastGroup[k] = programIndex;
                    }
                    // totalItems advances by the full slot count even when the fill stopped early,
                    // which only happens once totalCount is reached, so the loop below then adds
                    // nothing.
                    totalItems += emptySlots;
                    notifyItemChanged(lastGroupIndex);
                }
            }
        }
        // Each remaining unloaded program gets its own single-index placeholder group.
        while (totalItems < totalCount) {
            groups.add(new int[]{totalItems});
            totalItems++;
        }

        // Walk the groups until the ad position is reached.
        int remainingRows = getDisplayAdPosition();
        int currentOffset = 0;
        while (currentOffset < groups.size() && remainingRows > 0) {
            int[] currentGroup = groups.get(currentOffset);
            int firstItem = currentGroup[0];
            // Only the group at the current offset is examined. A plain single counts as one grid
            // row spanning four groups; a block or highlight counts as two rows spanning two
            // groups. With ad position 2 over [0], [2..5], ..., the first step reaches 0 at offset
            // 2.
            if (currentGroup.length != FOUR_COLS && (firstItem >= 4 || !getItem(firstItem).hasLinks)) {
                remainingRows--;
                currentOffset += 4;
                continue;
            }
            remainingRows -= 2;
            currentOffset += 2;
        }
        // If the groups run out before the ad position is reached, no footer row is placed.
        moreIndex = remainingRows > 0 ? Integer.MAX_VALUE : currentOffset;
    }

    /**
     * The height argument yields a 16:9 width (180 gives 320). Layout and binding happen only for
     * a positive height, while the click listener is always set and reads the adapter's listener
     * at click time.
     */
    public void bindProgram(ProgramViewHolder holder, int position, int itemHeight) {
        int itemWidth = (int) (((float) itemHeight / 9.0f) * 16.0f);
        int groupPosition = getDataPosition(position);
        int itemPosition = getGroup(groupPosition)[0];
        Program program = getItem(itemPosition);
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = holder.program.getLayoutParams();
            params.width = itemWidth;
            holder.program.setLayoutParams(params);
            holder.program.setProgram(program);
            holder.program.bind(itemWidth, shouldShowAd(itemPosition, program));
        }

        holder.program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramListener<Program> l = listener;
                if (l != null) {
                    l.onItemClick(v, program);
                }
            }
        });
    }

    /**
     * Scales the adapter height by the row's span and passes it to
     * TransitionUtils.subtractVerticalSpace with the item view; callers use the result as a
     * height.
     */
    public int computeItemWidth(RecyclerView.ViewHolder holder, int position) {
        return TransitionUtils.subtractVerticalSpace(getSpanSize(position) * height, holder.itemView);
    }

    @Override
    public boolean isEnabled() {
        return moreIndex < groupCount;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the more item when hasFolderItems is true and one for the footer when
        // hasFooter is true.
        return groups.size() + (hasFolderItems() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so it wins over any group that would otherwise map to
        // moreIndex.
        if (hasFooter() && position == moreIndex) {
            return VIEWTYPE_AD;
        }

        int groupPosition = getDataPosition(position);
        if (groupPosition >= groups.size()) {
            return VIEWTYPE_MORE;
        }

        if (getGroup(groupPosition).length <= 1) {

            if (groupPosition <= highlightEnd) {
                return VIEWTYPE_AUTO_ONE;
            }

            return VIEWTYPE_ONE_HALF;
        }

        return VIEWTYPE_FOUR_PROGRAMS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (height > 0) {
            switch (getItemViewType(position)) {
                case VIEWTYPE_FOUR_PROGRAMS:
                    bindFourPrograms((FourProgramsViewHolder) holder, position);
                    break;
                case VIEWTYPE_AUTO_ONE:
                case VIEWTYPE_ONE_HALF:
                    ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
                    bindProgram(programViewHolder, position, computeItemWidth(programViewHolder, position));
                    break;
                case VIEWTYPE_MORE:
                    ((MoreViewHolder) holder).more.setText(folder != null ? folder.programKey : "");
                    ((MoreViewHolder) holder).more.setOnClickListener(new FolderMoreClickListener(this));
                    break;
                case VIEWTYPE_AD:
                    ItemWrapper.MarginWrapperHolder wrapperHolder = (ItemWrapper.MarginWrapperHolder) holder;
                    ensureFooterReady();
                default:
                    break;
            }
        }
    }

    /**
     * Sizes four equal slots in two rows of two. Height is the span-based value minus the vertical
     * space of slots 0 and 2, halved. Width is the 16:9 width minus the horizontal margins and
     * padding of slots 0 and 1, halved. With 360 that width is 640, and with 8px per slot it
     * becomes 624 / 2 = 312.
     */
    private void bindFourPrograms(FourProgramsViewHolder holder, int position) {
        int groupPosition = getDataPosition(position);
        int[] group = getGroup(groupPosition);
        int itemHeight = computeItemWidth(holder, position);
        int itemWidth = (int) (((float) itemHeight / 9.0f) * 16.0f);
        int newHeight = TransitionUtils.subtractVerticalSpace(itemHeight, holder.programs[0], holder.programs[2]) / TWO_COLS;

        View[] visibleViews = {holder.programs[0], holder.programs[1]};

        if (itemWidth > 0) {
            for (View visibleView : visibleViews) {
                int paddingAndMargin = (visibleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                        ? ((ViewGroup.MarginLayoutParams) visibleView.getLayoutParams()).leftMargin
                                + ((ViewGroup.MarginLayoutParams) visibleView.getLayoutParams()).rightMargin
                        : 0) + visibleView.getPaddingLeft()
                        + visibleView.getPaddingRight();
                itemWidth -= paddingAndMargin;
            }
        }
        int newWidth = itemWidth / TWO_COLS;

        for (int i = 0; i < FOUR_COLS; i++) {
            ViewGroup.LayoutParams layoutParams = holder.programs[i].getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            holder.programs[i].setLayoutParams(layoutParams);
            int itemPosition = group[i];
            if (itemPosition >= 0) {
                Program program = getItem(group[i]);
                holder.programs[i].setProgram(program);
                holder.programs[i].bind(newWidth, shouldShowAd(itemPosition, program));
                holder.programs[i].setOnClickListener(new ProgramClickListener2(this, itemPosition, program));
                holder.programs[i].setVisibility(View.VISIBLE);
            } else {
                // A -1 slot is made INVISIBLE rather than GONE so it keeps its cell; its image,
                // logo, title and listener are cleared for recycled holders.
                holder.programs[i].setVisibility(View.INVISIBLE);
                ProgramView view = holder.programs[i];
                view.programImage.setImageDrawable(null);
                view.serviceLogo.setImageDrawable(null);
                view.titleView.setVisibility(View.GONE);
                view.titleView.setText(null);
                view.program = null;
                holder.programs[i].setOnClickListener(null);
            }
        }
    }
}
