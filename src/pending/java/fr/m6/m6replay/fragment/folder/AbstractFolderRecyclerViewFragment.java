/*
 * Shows a folder's items in a grid RecyclerView. The adapter is created once in onCreate, while
 * the layout manager and holder are made for each view. The adapter decides each item's span and,
 * after the first sized frame, receives the item width. Scroll events are relayed with the first
 * visible position and its top offset to the HomeCallbacks found by getCallbacks, and over-scroll
 * goes to a target or parent listener. Subscription or purchase broadcasts trigger a full rebind
 * through invalidateContent.
 */
package fr.m6.m6replay.fragment.folder;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import fr.m6.m6replay.animation.SlideItemAnimator;
import fr.m6.m6replay.fragment.home.HomeCallbacks;
import fr.m6.m6replay.helper.HomeItemDecoration;
import fr.m6.m6replay.widget.overscroll.VerticalOverScrollWidget;
import fr.evradex.app.R;

public abstract class AbstractFolderRecyclerViewFragment<T, VH extends RecyclerView.ViewHolder> extends AbstractFolderFragment
{
    public static class ViewHolder
    {
        public RecyclerView recyclerView;
        public GridLayoutManager layoutManager;
    }

    public AbstractRecyclerViewAdapter<T, VH> mAdapter;
    public ViewHolder mViewHolder;

    /**
     * Delegates span sizes to the adapter, which onCreate sets before any view exists, so the
     * adapter decides how many columns each item covers.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
    {
        @Override
        public int getSpanSize(int position)
        {
            return mAdapter.getSpanSize(position);
        }
    };

    public abstract AbstractRecyclerViewAdapter<T, VH> createAdapter();

    public abstract SlideItemAnimator getItemAnimator();

    public abstract GridLayoutManager createLayoutManager();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than with the view, so the adapter and its data outlive view
        // destruction and are attached again in the next onViewCreated.
        mAdapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout
        View view = inflater.inflate(R.layout.home_recycler_view_fragment, container, false);

        // Init holder
        mViewHolder = new ViewHolder();
        mViewHolder.layoutManager = createLayoutManager();
        mViewHolder.layoutManager.mSpanSizeLookup = spanSizeLookup;
        mViewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (mViewHolder != null && getCallbacks() != null)
                {
                    // Reports the first visible adapter position and the top of the first attached
                    // child, for example -40 when that child is scrolled 40 px above the list's
                    // top, or 0 when there is no child.
                    int firstVisibleItem = mViewHolder != null ? mViewHolder.layoutManager.findFirstVisibleItemPosition() : -1;

                    View topView = mViewHolder.recyclerView.getChildAt(0);
                    int topOffset = topView != null ? topView.getTop() : 0;

                    getCallbacks().onScrollStateChanged(recyclerView, newState, firstVisibleItem, topOffset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getCallbacks() != null)
                {
                    // Unlike the scroll-state path, this path also runs without a holder, and then
                    // reports -1 and 0.
                    int firstVisibleItem = mViewHolder != null ? mViewHolder.layoutManager.findFirstVisibleItemPosition() : -1;

                    View topView = mViewHolder != null ? mViewHolder.recyclerView.getChildAt(0) : null;
                    int topOffset = topView != null ? topView.getTop() : 0;

                    getCallbacks().onScrolled(recyclerView, dx, dy, firstVisibleItem, topOffset);
                }
            }
        });

        // Init RecyclerView
        mViewHolder.recyclerView.setLayoutManager(mViewHolder.layoutManager);

        // One density-independent pixel converted to pixels, for example 3 at density 3.0; the
        // cast truncates, so density 1.5 gives 1.
        int thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int margin = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding);
        // The decoration gets the grid's span lookup and column count, white at alpha 40 of 255,
        // the 1 dp thickness, and the item padding as both margins.
        mViewHolder.recyclerView.addItemDecoration(new HomeItemDecoration(spanSizeLookup, mViewHolder.layoutManager.mSpanCount, Color.argb(40, 255, 255, 255), thickness, margin, margin, 2));
        mViewHolder.recyclerView.setItemAnimator(getItemAnimator());

        // Init Adapter
        mViewHolder.recyclerView.setAdapter(mAdapter);

        // Set item size
        mViewHolder.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Waits for a frame in which the list has a width, then removes itself, so the
                // width is computed once per view.
                if (mViewHolder != null && mViewHolder.recyclerView.getWidth() > 0)
                {
                    mViewHolder.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    int itemSpaceH = (getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding));
                    // Column width is the list width minus padding on both sides, divided by the
                    // column count; for example (1080 - 2 × 24) / 3 = 344 px, and integer division
                    // drops any remainder.
                    mAdapter.mItemWidth = (mViewHolder.recyclerView.getWidth() - (2 * itemSpaceH)) / mViewHolder.layoutManager.mSpanCount;
                    // Rebinds every item after mItemWidth changes.
                    mAdapter.notifyDataSetChanged();

                    // Subclass hook, called once the item width has been set.
                    AbstractFolderRecyclerViewFragment.this.onPreDraw();
                }

                return true;
            }
        });

        // Apply overscroll listener
        Fragment overScrollListenerFragment = null;
        // Here a target listener wins over a parent one, which is the reverse of the order used in
        // getCallbacks.
        if (getTargetFragment() instanceof VerticalOverScrollWidget.OverScrollListener)
        {
            overScrollListenerFragment = getTargetFragment();
        }
        else if (getParentFragment() instanceof VerticalOverScrollWidget.OverScrollListener)
        {
            overScrollListenerFragment = getParentFragment();
        }

        // The recycler view is cast to VerticalOverScrollWidget, which throws ClassCastException
        // if the inflated view is not one.
        if (overScrollListenerFragment != null)
        {
            ((VerticalOverScrollWidget) mViewHolder.recyclerView).setOverScrollListener((VerticalOverScrollWidget.OverScrollListener) overScrollListenerFragment);
        }
    }

    public void onPreDraw()
    {
        // do nothing
    }

    @Override
    public void onDestroyView()
    {
        if (mViewHolder != null)
        {
            // Detaching the adapter before the holder is dropped releases the adapter's link to
            // the old RecyclerView, since the adapter outlives the view.
            mViewHolder.recyclerView.setAdapter(null);

            mViewHolder = null;
        }

        super.onDestroyView();
    }

    public RecyclerView getRecyclerView()
    {
        return mViewHolder != null ? mViewHolder.recyclerView : null;
    }

    public void invalidateContent()
    {
        if (mAdapter != null && mViewHolder != null)
        {
            // Clears the item animator so that the full rebind is not animated.
            mViewHolder.recyclerView.setItemAnimator(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubscriptionChanged()
    {
        // Subscription and purchase changes both rebind the existing items in place without
        // reloading content.
        invalidateContent();
    }

    @Override
    public void onPurchasesChanged()
    {
        invalidateContent();
    }
}
