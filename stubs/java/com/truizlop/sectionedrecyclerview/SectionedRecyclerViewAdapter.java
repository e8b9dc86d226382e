// Stand-in for the sectionedrecyclerview library's SectionedRecyclerViewAdapter (in the form with a
// fourth holder type that this app's adapter names): lays out each section as a header, its items and
// an optional footer, and maps adapter positions to (section, position within the section).
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No method here creates or binds an FAQ holder, so the fourth type parameter only has to match
 * the app's subclass; the library's adapter takes three holder types.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder, FAQ extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] mSectionForPosition;
    private int[] mPositionWithinSection;
    private boolean[] mIsHeader;
    private boolean[] mIsFooter;
    private int mCount;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        // The stub builds its indices lazily on the first query. The library builds them when the
        // adapter is attached to a RecyclerView and again on data changes.
        if (mIsHeader == null) {
            setupIndices();
        }
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsHeader == null) {
            setupIndices();
        }
        int section = mSectionForPosition[position];
        int index = mPositionWithinSection[position];
        if (mIsHeader[position]) {
            return getSectionHeaderViewType(section);
        }
        if (mIsFooter[position]) {
            return getSectionFooterViewType(section);
        }
        return getSectionItemViewType(section, index);
    }

    protected int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    protected int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = mSectionForPosition[position];
        int index = mPositionWithinSection[position];
        if (mIsHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (mIsFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        if (mIsHeader == null) {
            setupIndices();
        }
        return mIsHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        if (mIsFooter == null) {
            setupIndices();
        }
        return mIsFooter[position];
    }

    private void setupIndices() {
        int sections = getSectionCount();
        int count = 0;
        for (int s = 0; s < sections; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        mCount = count;
        mSectionForPosition = new int[count];
        mPositionWithinSection = new int[count];
        mIsHeader = new boolean[count];
        mIsFooter = new boolean[count];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            set(position++, s, 0, true, false);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                set(position++, s, i, false, false);
            }
            if (hasFooterInSection(s)) {
                set(position++, s, 0, false, true);
            }
        }
    }

    private void set(int position, int section, int index, boolean isHeader, boolean isFooter) {
        mSectionForPosition[position] = section;
        mPositionWithinSection[position] = index;
        mIsHeader[position] = isHeader;
        mIsFooter[position] = isFooter;
    }
}
