/*
 * Shows a service's programs folder as a horizontally scrolling RecyclerView with two display
 * modes: a four-span mosaic grid and a single-span totem row. Behind the list is a tinted
 * background image taken from the first program. The chosen mode lives in SettingsPreferences; the
 * mode buttons write it, and setDisplayMode reads it in onStart and after the first layout.
 * setDisplayMode swaps the adapter, layout manager and decoration, then re-applies the programs
 * cached in FolderCache. FolderPageLoader results arrive as a Pair posted to the view as a
 * TabletProgramsUpdate, and scroll events are forwarded to the HomeListener callbacks.
 */
package fr.m6.m6replay.fragment.folder;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;
import app.folder.ProgramFolderAdapter;
import app.folder.ProgramListAdapter;
import app.folder.TotemFolderAdapter;
import tagging.TaggingPlanSet;
import animation.FolderItemAnimator;
import app.data.FolderCache;
import app.folder2.FolderDisplayModeSettings;
import app.folder2.GridSpacingDecoration;
import app.folder2.ParallaxHelper;
import app.folder2.SettingsPreferences;
import app.home.BaseFolderFragment;
import home.HomeListener;
import fr.m6.m6replay.helper.image.ImageRequest;
import app.replay.loader.FolderPageLoader;
import connect.PlaceholderController;
import app.presentation.PlayerHolder;
import app.presentation.Placeholder;
import app.util2.TransitionUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.List;
import java.util.Objects;

import toothpick.Toothpick;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Pair;
import androidx.core.graphics.ColorUtils;

public class TabletProgramsFolderFragment extends BaseFolderFragment
        implements ProgramListAdapter.ProgramListener<Program> {

    public static final int LOADER_ID = 0;

    /**
     * Pixel spacing read in onCreate and handed to the item decoration.
     */
    public int itemPadding;

    public FolderViews views;
    /**
     * Points at mosaicAdapter or totemAdapter, whichever the current mode uses. It stays
     * totemAdapter until setDisplayMode first runs.
     */
    public ProgramListAdapter<? extends RecyclerView.ViewHolder> adapter;
    public ProgramFolderAdapter mosaicAdapter;
    public TotemFolderAdapter totemAdapter;
    /**
     * Last program passed to loadProgramImage. It is kept so that a newly created view can load
     * the same background again.
     */
    public Program currentProgram;
    public FolderItemAnimator itemAnimator;
    /**
     * Its owner is set to this fragment in an instance initializer. It is registered for
     * ACTION_FOLDERS_DISPLAY_MODE_CHANGED only between onStart and onStop.
     */
    public FolderDisplayModeSettings.DisplayModeReceiver displayModeReceiver =
            new FolderDisplayModeSettings.DisplayModeReceiver() {
                { owner = TabletProgramsFolderFragment.this; }
            };

    /**
     * Account repository, filled by the member injector when onCreate calls Toothpick.inject.
     */
    public AccountRepository mGigyaManager;

    public LoaderManager.LoaderCallbacks loaderCallbacks =
            new LoaderManager.LoaderCallbacks() {

                @Override
                public Loader onCreateLoader(int id, Bundle args) {
                    // Loads one folder page from the service and folder stored in the bundle built
                    // by loadContent.
                    return new FolderPageLoader(
                            getActivity(),
                            args.<Service>getParcelable("ARG_SERVICE"),
                            args.<ProgramsFolder>getParcelable("ARG_FOLDER"));
                }

                @Override
                public void onLoadFinished(Loader loader, Object result) {
                    Pair data = (Pair) result;
                    // Destroying the loader after delivery makes the next initLoader with id 0 run
                    // a new load instead of returning this result again.
                    LoaderManager.getInstance(TabletProgramsFolderFragment.this).destroyLoader(0);
                    if (data != null) {
                        // The update is queued on the view, so it runs on the main thread after
                        // this callback returns.
                        getView().post(new TabletProgramsUpdate(TabletProgramsFolderFragment.this, data));
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                }
            };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before anything below or later uses mGigyaManager.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        itemPadding = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_semi_padding);
        mosaicAdapter = new ProgramFolderAdapter(getContext(), service, this);
        totemAdapter = new TotemFolderAdapter(getContext(), service, this);
        // The totem adapter is the default until the stored mode is applied.
        adapter = totemAdapter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_programs_frament, container, false);

        // Init views
        views = new FolderViews();
        views.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        views.backgroundView = (ImageView) view.findViewById(R.id.background);
        views.gridModeButton = view.findViewById(R.id.mode_grid);
        views.totemModeButton = view.findViewById(R.id.mode_totem);

        // Each mosaic item's span count comes from the adapter for its position, out of the 4
        // spans configured below.
        GridLayoutManager.SpanSizeLookup mosaicSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mosaicAdapter.getSpanSize(position);
            }
        };

        // Every totem item fills the single span of its layout.
        GridLayoutManager.SpanSizeLookup totemSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Objects.requireNonNull(totemAdapter);
                return 1;
            }
        };

        views.mosaicSpanSizeLookup = mosaicSizeLookup;
        views.totemSpanSizeLookup = totemSizeLookup;
        // Because the grid scrolls horizontally, the 4 spans are rows stacked vertically, and
        // columns are added as the user scrolls.
        views.mosaicLayoutManager = new GridLayoutManager(
                getContext(),
                4,
                RecyclerView.HORIZONTAL, false);
        views.mosaicLayoutManager.setSpanSizeLookup(mosaicSizeLookup);

        views.totemLayoutManager = new GridLayoutManager(
                getContext(),
                1,
                RecyclerView.HORIZONTAL, false
        );
        views.totemLayoutManager.setSpanSizeLookup(totemSizeLookup);
        // This spacing decoration uses the totem lookup, a span count of 1 and itemPadding.
        // setDisplayMode attaches it only in totem mode.
        views.mosaicItemDecoration = new GridSpacingDecoration(
                0,
                totemSizeLookup,
                views.totemLayoutManager.getSpanCount(),
                itemPadding,
                0,
                false,
                true);

        // Add listeners for grid mode buttons
        views.gridModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only stores and reports the new mode; it does not call setDisplayMode
                // itself.
                SettingsPreferences.setDisplayMode(getContext(), "mosaic");
                TaggingPlanSet.INSTANCE.reportDisplayMode(service, SettingsPreferences.getDisplayMode(getContext()));
            }
        });

        views.totemModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsPreferences.setDisplayMode(getContext(), "totem");
                TaggingPlanSet.INSTANCE.reportDisplayMode(service, SettingsPreferences.getDisplayMode(getContext()));
            }
        });

        // Applies the stored mode once the recycler has been laid out, so the views exist by the
        // time it runs.
        TransitionUtils.whenLaidOut(views.recyclerView, target -> {
                    // Init display mode
                    setDisplayMode(SettingsPreferences.getDisplayMode(getContext()));
                }
        );

        // Add listeners
        views.recyclerView.addOnScrollListener(new ParallaxHelper.ItemVisibilityScrollListener());
        views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (views != null) {
                    HomeListener callbacks = getCallbacks();
                    if (callbacks != null) {
                        // The first visible position comes from whichever layout manager is
                        // current. The top of the first child is sent as an offset, or 0 when no
                        // child is attached.
                        int firstVisibleItem = views != null ? views.currentLayoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                        View firstVisibleView = views.recyclerView.getChildAt(0);
                        int paddingTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
                        callbacks.onPageScrolled(recyclerView, newState, firstVisibleItem, paddingTop);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                HomeListener callbacks = getCallbacks();
                if (callbacks != null) {
                    // Once the view is gone this reports NO_POSITION with a left offset of 0,
                    // instead of reading the cleared views.
                    int firstVisibleItem = views != null ? views.currentLayoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    View firstVisibleView = views != null ? views.recyclerView.getChildAt(0) : null;
                    int paddingLeft = firstVisibleView != null ? firstVisibleView.getLeft() : 0;
                    callbacks.onHeaderScrolled(recyclerView, dx, dy, firstVisibleItem, paddingLeft);
                }
            }
        });

        itemAnimator = new FolderItemAnimator();

        // Tints the image with the theme colour at alpha 237 of 255, about 93% opaque, drawn over
        // it with SRC_OVER. Only a faint trace of the picture shows through.
        views.backgroundView.setColorFilter(ColorUtils.setAlphaComponent(getAppTheme().getColor(), 237), PorterDuff.Mode.SRC_OVER);
        // Re-applies the program remembered from before this view existed to the new background
        // view.
        loadProgramImage(currentProgram);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Stops the loader so that no result is posted to a view being torn down.
        LoaderManager.getInstance(this).destroyLoader(0);
        views = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The receiver listens only while the fragment is started. The stored mode is re-applied
        // here in case it changed while the fragment was stopped.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(displayModeReceiver, new IntentFilter("ACTION_FOLDERS_DISPLAY_MODE_CHANGED"));
        setDisplayMode(SettingsPreferences.getDisplayMode(getContext()));
    }

    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(displayModeReceiver);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public final void notifyProgress(int progress) {
        super.notifyProgress(progress);

        // Nothing is updated without a view. Value 1 refreshes the totem footer without animation,
        // value 3 updates the background, and any other value only reaches super.
        if (getView() == null) {
            return;
        }

        switch (progress) {
            case 1:
                if (adapter != null) {
                    if (views != null) {
                        // Clearing the item animator makes the footer change appear at once.
                        // onListChanged puts the animator back.
                        views.recyclerView.setItemAnimator(null);
                    }
                    totemAdapter.updateFooter();
                }
                break;

            case 3:
                updateBackground();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSubscribeChanged() {
        // Rebinds every item without animations after a subscription change.
        if (adapter != null && views != null) {
            views.recyclerView.setItemAnimator(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onUserSubscriptionsChanged() {
        if (adapter != null && views != null) {
            views.recyclerView.setItemAnimator(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final FolderItemAnimator getPagingState() {
        return itemAnimator;
    }

    @Override
    public final Theme getAppTheme() {
        return Service.themeOf(service);
    }

    @Override
    public final void loadContent() {
        Bundle args = BaseFolderFragment.createArguments(service, folder);
        LoaderManager.getInstance(this).initLoader(0, args, loaderCallbacks);
    }

    public final void updateBackground() {
        // Acts only when the view has been measured (non-zero width), isPagerLoaded is true and
        // the controller reports its placeholder ready. It then shows the placeholder overlay.
        if (getView() != null && getView().getWidth() != 0 && isPagerLoaded()) {
            PlaceholderController controller = PlayerHolder.INSTANCE.resolveController();
            if (controller != null && controller.isPlaceholderReady()) {
                getContext();
                mGigyaManager.getAccount();
                Placeholder overlay = controller.getPlaceholder();
                FrameLayout container = (FrameLayout) getView();
                new Point(getView().getWidth(), getView().getHeight());
                overlay.show();
            }
        }
    }

    @Override
    public final void onListChanged() {
        // Restores the item animator that the update paths clear, so later list changes animate
        // again.
        if (views != null) {
            views.recyclerView.setItemAnimator(itemAnimator);
        }
    }

    @Override
    public final void onItemClick(View view, Program item) {
        HomeListener callbacks = getCallbacks();
        // The click is forwarded only when a HomeListener is attached.
        if (callbacks != null) {
            callbacks.onProgramInfoClick(view, item);
        }
    }

    /**
     * displayMode must not be null, because a switch on a null string throws. The button for the
     * active mode is disabled: with "mosaic", the grid button is off and the totem button is on.
     * Any value other than "totem" takes the mosaic branch.
     */
    public final void setDisplayMode(String displayMode) {
        if (views != null) {
            boolean isMosaic = "mosaic".equals(displayMode);
            views.gridModeButton.setEnabled(!isMosaic);
            views.totemModeButton.setEnabled(isMosaic);

            // Remembers the decoration attached now so it can be removed if the layout manager
            // changes below.
            final GridSpacingDecoration previousDecoration = views.totemItemDecoration;
            switch (displayMode) {
                case "totem":
                    adapter = totemAdapter;
                    views.currentLayoutManager = views.totemLayoutManager;
                    views.totemItemDecoration = views.mosaicItemDecoration;
                    break;

                default:
                    adapter = mosaicAdapter;
                    views.currentLayoutManager = views.mosaicLayoutManager;
                    views.totemItemDecoration = null;
                    break;
            }

            // Fills the newly chosen adapter from the cached programs for this service and folder.
            applyPrograms(FolderCache.getFolderPrograms(Service.codeOf(service), folder.getFolderId()));

            // Apply new adapter only if necessary
            if (adapter.getItemCount() > 0 && views.recyclerView.getAdapter() != adapter) {
                views.recyclerView.setAdapter(adapter);
            }

            // Apply new layoutManager and item decoration only if necessary
            if (views.recyclerView.getLayoutManager() != views.currentLayoutManager) {
                views.recyclerView.setLayoutManager(views.currentLayoutManager);
                views.recyclerView.removeItemDecoration(previousDecoration);
                if (views.totemItemDecoration != null) {
                    views.recyclerView.addItemDecoration(views.totemItemDecoration);
                }
            }

        }
    }

    @Override
    public final void showNoData() {
        // Falls back to whatever programs are cached for this folder.
        applyPrograms(FolderCache.getFolderPrograms(Service.codeOf(service), folder.getFolderId()));
    }

    /**
     * The Pair's first list is shown and its second is passed as source items. The background uses
     * the first item, or is cleared when the list is empty or null. A null Pair is ignored.
     */
    public final void applyPrograms(Pair<List<Program>, List<Program>> data) {
        if (data != null) {
            List<Program> items = data.getFirst();
            List<Program> sourceItems = data.getSecond();

            Program program = items != null && items.size() > 0 ? items.get(0) : null;
            loadProgramImage(program);

            if (adapter != null && views != null) {
                views.recyclerView.setItemAnimator(null);
                // TODO Refactor that (cast smells)
                adapter.setFolder((ProgramsFolder) folder, items, sourceItems);
            }
        }
    }

    public final void loadProgramImage(Program program) {
        // Stored even when there is no view, so onCreateView can load it later.
        currentProgram = program;

        if (views != null) {
            Uri imageUri = null;

            if (program != null) {
                Image programImage = program.getMainImage();
                if (programImage != null) {
                    // Requests the image at the screen's pixel width with Fit.MAX. A program
                    // without a main image leaves the URI null.
                    ImageRequest request = ImageRequest.create(programImage.url);
                    request.width = getResources().getDisplayMetrics().widthPixels;
                    request.fit = Fit.MAX;
                    imageUri = request.toUri();
                }
            }

            // Load the image without any placeholder
            RequestCreator requestCreator = Picasso.get().load(imageUri);
            requestCreator.noPlaceholder();
            requestCreator.into(views.backgroundView, null);
        }
    }

    /**
     * Holds the views of one inflated layout. Both layout managers and span lookups are built once
     * per view, and currentLayoutManager points at one of them. totemItemDecoration holds the
     * decoration currently attached, or null in mosaic mode.
     */
    public static final class FolderViews {

        public RecyclerView recyclerView;
        public ImageView backgroundView;

        public GridLayoutManager.SpanSizeLookup mosaicSpanSizeLookup;
        public GridLayoutManager.SpanSizeLookup totemSpanSizeLookup;

        public GridLayoutManager mosaicLayoutManager;
        public GridLayoutManager totemLayoutManager;
        public GridLayoutManager currentLayoutManager;

        public GridSpacingDecoration mosaicItemDecoration;
        public GridSpacingDecoration totemItemDecoration;

        public View gridModeButton;
        public View totemModeButton;
    }
}
