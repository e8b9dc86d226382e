/*
 * Abstract base that shows a folder in a RecyclerView driven by a GridLayoutManager; subclasses
 * supply the layout manager, the adapter and the item animator. The adapter is built once in
 * onCreate and outlives views. onCreateView builds a fresh LayoutHolder and onDestroyView clears
 * it, so listeners check views for null. onViewCreated wires scroll reporting to the HomeListener,
 * a section decoration, the adapter, and a one-shot pre-draw step that sizes items from the
 * measured width before calling onAdapterReady. Subscription broadcasts rebind every item.
 */
package app.home;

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

import androidx.recyclerview.widget.RecyclerView.ItemAnimator;

import app.browse.BaseAdapter;

import app.folder2.GridSectionDecoration;

import fr.m6.m6replay.widget.overscroll.OverScrollable;

import fr.evradex.app.R;

import home.HomeListener;

public abstract class BaseRecyclerFragment<T, VH extends RecyclerView.ViewHolder>
        extends BaseFolderFragment {

    public LayoutHolder views;

    public BaseAdapter<T, VH> adapter;

    /**
     * Span sizes come from the adapter; the same lookup goes to the layout manager and to the
     * section decoration, so both agree on spans.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return adapter.getSpanSize(position);
        }
    };

    public static final class LayoutHolder {
        public RecyclerView recyclerView;

        public GridLayoutManager layoutManager;
    }

    public abstract GridLayoutManager createLayoutManager();

    public abstract BaseAdapter<T, VH> createAdapter();

    /**
     * Its result is installed as the item animator when the view is created; null disables item
     * animations.
     */
    public abstract ItemAnimator getPagingState();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than per view, so it survives view recreation; service and folder
        // are already set because super.onCreate runs first.
        adapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_recycler_view_fragment, container, false);

        this.views = new LayoutHolder();
        // A new layout manager per view, because the previous one is dropped with the holder.
        this.views.layoutManager = createLayoutManager();
        this.views.layoutManager.setSpanSizeLookup(spanSizeLookup);
        views.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Return the view
        return view;
    }

    @Override
    public void onDestroyView() {
        if (this.views != null) {
            // Detaching the adapter, which lives on after the view, keeps it from staying
            // registered with the destroyed RecyclerView.
            views.recyclerView.setAdapter(null);
            views = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                HomeListener callbacks = getCallbacks();
                if (callbacks != null) {
                    // Position is the first visible item and offset is the top of the first child;
                    // they fall back to NO_POSITION and 0 once the view is gone.
                    int scrollPosition = views != null ? views.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    View view = views != null ? views.recyclerView.getChildAt(0) : null;
                    int scrollOffset = view != null ? view.getTop() : 0;
                    callbacks.onHeaderScrolled(recyclerView, dX, dY, scrollPosition, scrollOffset);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (BaseRecyclerFragment.this.views != null) {
                    HomeListener callbacks = getCallbacks();
                    if (callbacks != null) {
                        int scrollPosition = views != null ? views.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                        View childView = views.recyclerView.getChildAt(0);
                        int scrollOffset = childView != null ? childView.getTop() : 0;
                        callbacks.onPageScrolled(view, newState, scrollPosition, scrollOffset);
                    }
                }
            }
        });

        views.recyclerView.setLayoutManager(views.layoutManager);

        // One dp in pixels, for example 3 px at density 3.0.
        final int contentMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        final int sectionPadding = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding);

        // The divider color is white at alpha 40 of 255.
        views.recyclerView.addItemDecoration(new GridSectionDecoration(spanSizeLookup, views.layoutManager.getSpanCount(),
                Color.argb(40, 255, 255, 255),
                contentMargin, sectionPadding, sectionPadding));

        views.recyclerView.setItemAnimator(getPagingState());

        views.recyclerView.setAdapter(adapter);

        // Waits for a pre-draw with a non-zero width, then removes itself so sizing runs once;
        // returning true never cancels the draw.
        views.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (views != null && views.recyclerView.getWidth() > 0) {
                    views.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    final int sectionPadding = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding);
                    int width = views.recyclerView.getWidth();
                    int avWidth = width - 2 * sectionPadding;
                    // Item width is the available width split across spans. For example, width
                    // 1080 with padding 24 leaves 1032, which stays 1032 with one span or becomes
                    // 344 with three; height stays adapter.height.
                    adapter.setItemSize(avWidth / views.layoutManager.getSpanCount(), adapter.height);
                    onAdapterReady();
                }
                return true;
            }
        });

        // The target fragment is preferred here, the reverse of the order in getCallbacks.
        Fragment target = null;
        if (getTargetFragment() instanceof OverScrollable.OverScrollListener) {
            target = getTargetFragment();
        } else if (getParentFragment() instanceof OverScrollable.OverScrollListener) {
            target = getParentFragment();
        }

        if (target != null) {
            // Assumes the inflated recycler_view implements OverScrollable.
            OverScrollable overScrollable = (OverScrollable) views.recyclerView;
            overScrollable.setOverScrollListener((OverScrollable.OverScrollListener) target);
        }
    }

    @Override
    public void onSubscribeChanged() {
        if (this.adapter != null && views != null) {
            // We don't want animation
            views.recyclerView.setItemAnimator(null);
            // Rebinds every item so content that depends on subscriptions is redrawn; the animator
            // stays null afterwards.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onUserSubscriptionsChanged() {
        if (this.adapter != null && views != null) {
            // We don't want animation
            views.recyclerView.setItemAnimator(null);
            adapter.notifyDataSetChanged();
        }
    }

    public void onAdapterReady() {
        // Nothing by default
    }

    public final RecyclerView getRecyclerView() {
        // Null outside the view lifetime.
        return views != null ? views.recyclerView : null;
    }
}
