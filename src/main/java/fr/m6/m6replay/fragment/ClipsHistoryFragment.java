/*
 * Shows the signed-in user's clip history as a grid of media items, and opens a clicked item
 * through a deep link. onCreate injects dependencies and builds the adapter, onCreateView binds
 * the views into a holder, and onViewCreated sets up the toolbar and grid. onActivityCreated shows
 * the loading state and starts loader 1, whose callbacks fill the adapter and then show either the
 * grid or the empty view. The views holder is null between onDestroyView and the next
 * onCreateView, so code that can run after the view is gone checks it first.
 */
package fr.m6.m6replay.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.util.Origin;
import fr.evradex.app.R;
import app.authentication.model.AuthenticationStrategy;
import app.browse.ProgramMediaAdapter;
import app.deeplink2.PremiumUriFactory;
import app.folder2.GridSpacingDecoration;
import app.replay.loader.SectionLoader;
import app.resources.IconIds;
import app.util4.ThemeUtils;

import java.util.List;

import toothpick.Toothpick;

public class ClipsHistoryFragment extends AnimatedFragment
        implements ProgramMediaAdapter.MediaSelectionListener {

    /**
     * Set by injection in onCreate; onCreateLoader reads its user info, so injection must happen
     * before the loader is started.
     */
    public AuthenticationStrategy mConnectedAuthStrategy;

    /**
     * Set by injection; onMediaClick uses it to turn a clicked Media into the URI passed to
     * DeepLinkHandler.
     */
    public PremiumUriFactory mDeepLinkCreator;

    /**
     * Holds the views found in onCreateView; a new holder is built each time the view is
     * recreated.
     */
    public static final class ClipsHistoryViews {
        public Toolbar toolbar;
        public TextView toolbarTitle;
        public RecyclerView recyclerView;
        public View loadingView;
        public View emptyView;
    }

    public ClipsHistoryViews views;
    public ProgramMediaAdapter adapter;

    /**
     * Raw-typed callbacks, so the loader result arrives as an Object and onLoadFinished casts it
     * to a List.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Used when no args are given; onActivityCreated always passes args with the same
            // value 30.
            int limit = 30;

            if (args != null) {
                // If args are present but lack the key, Bundle.getInt returns 0, so the limit
                // becomes 0 rather than 30.
                limit = args.getInt("ARG_LIMIT");
            }

            // Uses the injected auth strategy, so mConnectedAuthStrategy must already be set.
            return new SectionLoader(getContext(), mConnectedAuthStrategy.getUserInfo(), limit);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // Unchecked cast: SectionLoader's result must be a List of items the adapter accepts.
            List items = (List) data;
            adapter.setItems(items);

            // Checked after setItems so the count reflects the new data; an empty result shows the
            // empty view instead of an empty grid.
            if (adapter.getItemCount() == 0) {
                // The load can finish after onDestroyView has cleared views, so the visibility
                // changes are skipped in that case.
                if (views != null) {
                    views.recyclerView.setVisibility(View.GONE);
                    views.loadingView.setVisibility(View.GONE);
                    views.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (views != null) {
                    views.recyclerView.setVisibility(View.VISIBLE);
                    views.loadingView.setVisibility(View.GONE);
                    views.emptyView.setVisibility(View.GONE);
                }
            }

            // Uses the same id 1 that onActivityCreated passes to initLoader.
            destroyLoader(1);
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // No op
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills mConnectedAuthStrategy and mDeepLinkCreator through
        // ClipsHistoryFragment__MemberInjector before any other step can use them.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        Context context = getContext();

        // Built in onCreate rather than with the view, so the same adapter and its items outlive
        // view recreation; setting this as listener routes clicks to onMediaClick.
        ProgramMediaAdapter adapter = new ProgramMediaAdapter(context);
        adapter.itemLayoutRes = R.layout.media_view_clips_history_grid_item;
        adapter.listener = this;
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clips_history_fragment, container, false);

        // Init views
        views = new ClipsHistoryViews();
        views.toolbar = view.findViewById(R.id.toolbar);
        views.toolbarTitle = view.findViewById(R.id.toolbar_title);
        views.recyclerView = view.findViewById(R.id.recycler_view);
        views.loadingView = view.findViewById(R.id.loading);
        views.emptyView = view.findViewById(R.id.empty);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder is what lets the loader callback and the pre-draw listener detect
        // that the view is gone.
        views = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the whole activity window background from the default theme, not just this
        // fragment's view.
        requireActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Theme.DEFAULT_THEME.getWindowColor()));
        updateTheme();

        // Passes the same limit of 30 that onCreateLoader falls back to without args.
        Bundle args = new Bundle();
        args.putInt("ARG_LIMIT", 30);

        // Starts in the loading state; onLoadFinished later swaps to the grid or the empty view.
        if (views != null) {
            views.recyclerView.setVisibility(View.GONE);
            views.loadingView.setVisibility(View.VISIBLE);
            views.emptyView.setVisibility(View.GONE);
        }

        // Loader id 1 matches the id released in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1, args, loaderCallbacks);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(Theme.DEFAULT_THEME.getBackgroundColor());
        // Toolbar color comes from the default theme, like the view background above.
        views.toolbar.setBackgroundColor(Theme.DEFAULT_THEME.getToolbarColor());

        // Init toolbar
        views.toolbar.setNavigationIcon(ThemeUtils.resolveDrawable(view.getContext(), IconIds.ic_arrowleftwithbase, new TypedValue()));
        views.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is delegated to the activity's back handling.
                getActivity().onBackPressed();
            }
        });
        views.toolbarTitle.setText(getString(R.string.history_clipsToolbar_title));

        // Init grid
        int spanCount = getResources().getInteger(R.integer.search_all_span_count);
        views.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Converts 8dp to pixels, e.g. 16px on a density-2 screen; the same value sizes the grid
        // spacing and is subtracted when computing item width.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        // Receives the same spanCount and spacing that onPreDraw uses, so the decoration and the
        // item size calculation agree.
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(1, new GridLayoutManager.DefaultSpanSizeLookup(), spanCount, spacing, false, true);
        views.recyclerView.addItemDecoration(itemDecoration);
        views.recyclerView.setAdapter(adapter);

        // The item size depends on the measured width of the recycler view, which is only known once it is laid out.
        views.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener can still fire after onDestroyView, when views is null.
                if (views != null) {
                    if (views.recyclerView.isLaidOut()) {
                        // Removed only once laid out, so the listener keeps running until a real
                        // width exists and then computes the size just once.
                        views.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Integer division by spanCount, e.g. width 1080, no padding, spacing 16
                        // and spanCount 2 give (1080 - 16) / 2 = 532.
                        int itemWidth = Math.round(views.recyclerView.getWidth() - views.recyclerView.getPaddingLeft() - views.recyclerView.getPaddingRight() - spacing) / spanCount;
                        // A 16:9 image area, e.g. 9 * 532 / 16 = 299 after integer division.
                        int itemHeight = 9 * (itemWidth) / 16;
                        // Adds 65dp below the image, e.g. 130px at density 2, for a total height
                        // of 429.
                        itemHeight += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
                        adapter.setItemSize(itemWidth, itemHeight);
                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public void onMediaClick(Media media) {
        // The media URI is built with the history origin before being launched.
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.mediaUri(media, Origin.HISTORY));
    }
}
