/*
 * Shows live programs in a horizontal grid of three rows through LiveFolderAdapter, setting up its
 * own RecyclerView on top of BaseFolderFragment instead of BaseRecyclerFragment. Data follows the
 * same path as in GridFolderFragment. With isFolderPaged false, pager state 1 fills the adapter
 * from TvProgramCache, and state 3 starts a CachedListLoader under id 0. States 1 and 5, plus view
 * destruction, destroy that loader. Per view, a GridHolder keeps the list, layout manager and span
 * lookup; scroll events go to the HomeListener with left-edge offsets, and a left inset depends on
 * how many folders FolderCache reports visible.
 */
package app.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback4.ListLayoutAction;

import app.data.FolderCache;
import app.data.TvProgramCache;

import app.folder2.GridSpacingDecoration;

import app.folder.LiveFolderAdapter;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.evradex.app.R;

import home.HomeListener;

import androidx.loader.content.Loader;

import androidx.loader.app.LoaderManager;

import app.replay.loader.CachedListLoader;

import app.tv.ProgramItem;

import app.util2.TransitionUtils;

import java.util.List;

public class LiveGridFragment
        extends BaseFolderFragment
        implements LiveFolderAdapter.FolderListener {

    /**
     * Created once in onCreate and kept across views.
     */
    public LiveFolderAdapter adapter;

    /**
     * Filled in onCreateView and cleared in onDestroyView; the null checks in the listeners and in
     * onPagerStateChanged rely on that.
     */
    public GridHolder views;

    public static final class GridHolder {
        public RecyclerView recyclerView;

        public GridLayoutManager.SpanSizeLookup spanSizeLookup;

        public GridLayoutManager layoutManager;

    }

    /**
     * Same flow as GridFolderFragment: results are posted to the main thread and applied only if
     * the adapter still exists, and null results are dropped.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks =
            new LoaderManager.LoaderCallbacks() {

                @Override
                public Loader onCreateLoader(int id, Bundle loader) {
                    FragmentActivity activity = getActivity();
                    LiveFolder liveFolder = (LiveFolder) getFolderArg(loader);
                    return new CachedListLoader(activity);
                }

                @Override
                public void onLoadFinished(Loader loader, Object o) {
                    List contents = (List) o;
                    if (contents != null) {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                            if (adapter != null) {
                                adapter.setItems(contents);
                            }
                        });
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    // Nothing to do
                }
            };


    @Override
    public final void loadContent() {
        int loaderId = 0;
        // Reuses a loader already registered under id 0 instead of starting another.
        LoaderManager.getInstance(this).initLoader(
                loaderId,
                BaseFolderFragment.createArguments(service, folder),
                loaderCallbacks);
    }

    @Override
    public final void showNoData() {
        final List<ProgramItem> programs = TvProgramCache.getCachedPrograms();

        if (adapter != null) {
            adapter.setItems(programs);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already read service, which the adapter receives.
        adapter = new LiveFolderAdapter(getActivity(), service, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_lives_frament, container, false);

        this.views = new GridHolder();

        this.views.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        this.views.spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Delegates to the adapter; the lookup is shared with the spacing decoration, so
                // both see the same spans.
                return adapter.getSpanSize(position);
            }
        };

        // Horizontal orientation makes the three spans rows, with the list scrolling sideways.
        this.views.layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        this.views.layoutManager.setSpanSizeLookup(this.views.spanSizeLookup);

        return view;
    }

    @Override
    public final void onDestroyView() {
        int loaderId = 0;
        LoaderManager.getInstance(this).destroyLoader(loaderId);
        // The loader is destroyed and the views dropped before super.onDestroyView.
        this.views = null;
        super.onDestroyView();
    }

    @Override
    public final boolean isFolderPaged() {
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 8 dp of spacing in pixels, for example 24 px at density 3.0; the value is also passed to
        // the ListLayoutAction.
        int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(0, this.views.spanSizeLookup,
                this.views.layoutManager.getSpanCount(), horizontalSpacing, false, true);
        this.views.recyclerView.addItemDecoration(itemDecoration);
        TransitionUtils.whenLaidOut(this.views.recyclerView, new ListLayoutAction(this, horizontalSpacing));

        this.views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                HomeListener callbacks = getCallbacks();
                if (callbacks != null) {
                    int scrollPosition = views != null ? views.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    View view = views != null ? views.recyclerView.getChildAt(0) : null;
                    // The offset uses the first child's left edge because the list scrolls
                    // horizontally.
                    int scrollOffset = view != null ? view.getLeft() : 0;
                    callbacks.onHeaderScrolled(recyclerView, dX, dY, scrollPosition, scrollOffset);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // views is null between onDestroyView and the next onCreateView.
                if (views != null) {
                    HomeListener callbacks = getCallbacks();
                    if (callbacks != null) {
                        int scrollPosition = views != null ? views.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                        View childView = views.recyclerView.getChildAt(0);
                        int scrollOffset = childView != null ? childView.getLeft() : 0;
                        callbacks.onPageScrolled(view, newState, scrollPosition, scrollOffset);
                    }
                }
            }
        });

        //disable animation
        this.views.recyclerView.setItemAnimator(null);
        this.views.recyclerView.setLayoutManager(this.views.layoutManager);

        final List<Folder> folders = FolderCache.getFolders(Service.codeOf(this.service));
        // More than one visible folder gives 310 dp, for example 930 px at density 3.0; otherwise
        // the list's current top padding value is used.
        int topPadding = FolderCache.countVisibleFolders(folders)>1 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics()) : this.views.recyclerView.getPaddingTop();
        // The computed value goes into the left padding; top, right and bottom keep their current
        // values.
        this.views.recyclerView.setPadding(topPadding, this.views.recyclerView.getPaddingTop(), this.views.recyclerView.getPaddingRight(), this.views.recyclerView.getPaddingBottom());

        // The adapter is attached here only when it already has a positive height; otherwise this
        // method leaves the list without an adapter.
        if (adapter.height > 0) {
            views.recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public final void onPagerStateChanged(int state) {
        super.onPagerStateChanged(state);
        // Checks views rather than getView(), so it returns once onDestroyView has cleared the
        // holder.
        if (views == null) {
            return;
        }

        // Only states 1 and 5 get past this; destroying the loader lets a later state 3 start it
        // again.
        if (state != 1 && state != 5) {
            return;
        }
        int loaderId = 0;
        LoaderManager.getInstance(this)
                .destroyLoader(loaderId);
    }
}
