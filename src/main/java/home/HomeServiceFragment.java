/*
 * Home screen for one service, showing its folders in one of two modes chosen by the navigation
 * tag. In PAGER_FOLDERS_NAVIGATION mode a vertical pager holds one child fragment per folder; in
 * SINGLE_FOLDER_NAVIGATION mode one container holds the current folder's fragment. Folder lists
 * come from FolderCache at creation and are replaced in onFoldersLoaded, and createFolderFragment
 * maps each folder type to its fragment in both modes. Progress and page changes are forwarded to
 * the pager adapter or to the child fragment. Overscroll events are relayed to the parent or
 * target fragment, after neighbouring pages' translation is reset. The view holder is set in
 * onCreateView and cleared in onDestroyView.
 */
package home;

import app.browse.BasePagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import fr.m6.m6replay.deeplink.DeepLinkKeysV4;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import app.data.FolderCache;

import app.home.BaseFolderFragment;
import app.home.BaseRecyclerFragment;
import app.home.GridFolderFragment;
import app.home.ParkingWebFragment;

import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.ProgramsFolderFragment;
import fr.m6.m6replay.fragment.folder.SelectionFolderFragment;
import fr.m6.m6replay.fragment.home.BaseHomeFragment2;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.folder.ParkingFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.provider.BundleProvider;
import fr.m6.m6replay.widget.VerticalViewPager;
import fr.m6.m6replay.widget.overscroll.OverScrollable;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

import app.progress.ProgressListener;

import app.util.DimenUtils;

/**
 * The OverScrollListener role is mostly relaying; its only local work is resetting page
 * translations when an overscroll ends.
 */
public class HomeServiceFragment extends BaseHomeFragment2
implements OverScrollable.OverScrollListener {
    /**
     * Holds the views bound in onCreateView; it is null before that and after onDestroyView.
     */
    public HomeViews homeViews;
    /**
     * Created in onCreate only in pager mode and left null in single mode; only pager-mode code
     * paths use it.
     */
    public HomePagerAdapter pagerAdapter;

    /**
     * Picks a fragment by the folder's runtime type, checked in the order parking, live,
     * highlights, programs, selection. The folder-backed fragments get their arguments from
     * BaseFolderFragment.createArguments with the service. Any other type returns null, and so
     * does a null folder, because instanceof is false for null.
     */
    public static Fragment createFolderFragment(Context context, Service service, Folder folder) {
        if (folder instanceof ParkingFolder) {
            // The parking fragment gets only the service and an int size from
            // DimenUtils.applyDimension; the cast truncates the float.
            return ParkingWebFragment.newInstance(service, (int)DimenUtils.applyDimension(context, 1, 40.0f));
        }
        if (folder instanceof LiveFolder) {
            Fragment fragment = new GridFolderFragment();
            fragment.setArguments(BaseFolderFragment.createArguments(service, (LiveFolder)folder));
            return fragment;
        }
        if (folder instanceof HighlightsFolder) {
            Fragment fragment = new HighlightsFolderFragment();
            fragment.setArguments(BaseFolderFragment.createArguments(service, (HighlightsFolder)folder));
            return fragment;
        }
        if (folder instanceof ProgramsFolder) {
            Fragment fragment = new ProgramsFolderFragment();
            fragment.setArguments(BaseFolderFragment.createArguments(service, (ProgramsFolder)folder));
            return fragment;
        }
        if (folder instanceof SelectionFolder) {
            Fragment fragment = new SelectionFolderFragment();
            fragment.setArguments(BaseFolderFragment.createArguments(service, (SelectionFolder)folder));
            return fragment;
        }
        return null;
    }

    /**
     * The parent fragment takes precedence over the target fragment. Null means neither listens,
     * and the overscroll callbacks below then do nothing or return their own input.
     */
    public final OverScrollable.OverScrollListener findOverscrollListener() {
        if (this.getParentFragment() instanceof OverScrollable.OverScrollListener) {
            return (OverScrollable.OverScrollListener)((Object)this.getParentFragment());
        }
        if (this.getTargetFragment() instanceof OverScrollable.OverScrollListener) {
            return (OverScrollable.OverScrollListener)((Object)this.getTargetFragment());
        }
        return null;
    }

    /**
     * Shows a folder in the single container under a tag: the folder key, or the deep link's
     * folder code when folder is null. If a fragment with that tag already exists, it is kept and,
     * when it is themed and a deep link is given, receives the deep link; otherwise a new fragment
     * replaces the container's content.
     */
    public final void showSingleFolder(Folder folder, DeepLinkMatcher.DeepLink deepLink) {
        String tag = folder != null ? folder.getKey() : DeepLinkKeysV4.getFolderCode(deepLink);
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // With a null folder this returns null, so a deep link whose folder is not already
            // present shows nothing.
            Fragment folderFragment = HomeServiceFragment.createFolderFragment(this.getContext(), this.service, folder);
            if (folderFragment != null) {
                FragmentManager childFragmentManager = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.single_folder_container, folderFragment, tag);
                transaction.commit();
                // Executing the commit now makes the new fragment exist before it is told the
                // current pager state.
                this.getChildFragmentManager().executePendingTransactions();
                // A newly added folder fragment starts with the current pagerState instead of
                // waiting for the next notifyProgress.
                if (folderFragment instanceof ProgressListener) {
                    ((ProgressListener)folderFragment).notifyProgress(this.pagerState);
                }
            }
        } else if (fragment instanceof ThemedFragment && deepLink != null) {
            ((ThemedFragment)fragment).onDeepLink(deepLink);
        }
    }

    /**
     * Clears the vertical translation of the recycler view on the page at a position. It is called
     * for the two neighbours of the current page when a scroll settles or an overscroll ends, so
     * no offset is left on adjacent pages.
     */
    public final void updatePageTranslation(int position) {
        HomeViews views = this.homeViews;
        // Stops early if the views are gone, the pager is missing, or the pager holds another
        // adapter type.
        if (views == null || views.pager == null || !(views.pager.getAdapter() instanceof HomePagerAdapter)) {
            return;
        }
        Fragment fragment = ((HomePagerAdapter)views.pager.getAdapter()).getFragment(position);
        if (fragment instanceof BaseRecyclerFragment) {
            View view = ((BaseRecyclerFragment)fragment).getRecyclerView();
            if (view != null) {
                view.setTranslationY(0.0f);
            }
        }
    }

    @Override
    public final View getHeaderView() {
        HomeViews views = this.homeViews;
        return views != null ? views.splashImage : null;
    }

    /**
     * Returns the pager in pager mode and the single container in single mode. It returns null for
     * any other tag or when the views are not bound.
     */
    @Override
    public final View getMainView() {
        if (this.homeViews != null) {
            String navigationTag = this.getNavigationTag();
            if (navigationTag.equals("PAGER_FOLDERS_NAVIGATION")) {
                return this.homeViews.pager;
            }
            if (navigationTag.equals("SINGLE_FOLDER_NAVIGATION")) {
                return this.homeViews.singleFolderContainer;
            }
        }
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_homeservice_mobile;
    }

    /**
     * After the base handling, pager mode re-announces the current page to the adapter, with -1 as
     * the previous position and settled as true. Single mode instead passes the progress straight
     * to the container's fragment if that fragment listens.
     */
    @Override
    public final void notifyProgress(int progress) {
        super.notifyProgress(progress);
        String navigationTag = this.getNavigationTag();
        if (navigationTag.equals("PAGER_FOLDERS_NAVIGATION")) {
            HomeViews views = this.homeViews;
            if (views != null) {
                VerticalViewPager pager = views.pager;
                if (pager != null) {
                    this.pagerAdapter.onPageChanged(-1, pager.getCurrentItem(), true);
                }
            }
        } else if (navigationTag.equals("SINGLE_FOLDER_NAVIGATION")) {
            Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.single_folder_container);
            if (fragment instanceof ProgressListener) {
                ((ProgressListener)fragment).notifyProgress(progress);
            }
        }
    }

    /**
     * Back is handled here only if the base did not handle it and, in single mode, the shown
     * folder is not the selected one. It then returns to this service's cached selected folder and
     * consumes the event. If no selected folder is cached, back stays unhandled.
     */
    @Override
    public final boolean onBackPressed() {
        boolean handled = super.onBackPressed();
        if (!handled && this.getCurrentFolder() != null && !this.getCurrentFolder().isSelected() && "SINGLE_FOLDER_NAVIGATION".equals(this.getNavigationTag())) {
            Folder folder = FolderCache.findSelectedFolder(FolderCache.getFolders(Service.codeOf(this.service)));
            if (folder != null) {
                this.setCurrentFolder(folder);
                // A null deep link is passed, so showFolder keeps the folder only if
                // matchesDeepLink accepts the current folder with null.
                this.showFolder(null);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * In pager mode the adapter is built before any view exists and filled from the folder cache,
     * so onCreateView can attach it right away; onFoldersLoaded may replace the list later.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ("PAGER_FOLDERS_NAVIGATION".equals(this.getNavigationTag())) {
            HomePagerAdapter homePagerAdapter = new HomePagerAdapter(this.getChildFragmentManager(), this.getContext(), this.service);
            this.pagerAdapter = homePagerAdapter;
            homePagerAdapter.folders = FolderCache.getFolders(Service.codeOf(this.service));
            homePagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the three views, and in pager mode attaches the adapter and a page listener, before
     * loading the service's large logo into the splash image.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        HomeViews views = new HomeViews();
        this.homeViews = views;
        views.splashImage = (ImageView)view.findViewById(R.id.splash_image);
        this.homeViews.pager = (VerticalViewPager)view.findViewById(R.id.vertical_view_pager);
        this.homeViews.singleFolderContainer = (FrameLayout)view.findViewById(R.id.single_folder_container);
        if ("PAGER_FOLDERS_NAVIGATION".equals(this.getNavigationTag())) {
            this.homeViews.pager.setTransitionDurationPerPage(500);
            this.homeViews.pager.setAdapter(this.pagerAdapter);
            // The initial page is announced immediately, with -1 as the previous position and
            // settled as true.
            this.pagerAdapter.onPageChanged(-1, this.homeViews.pager.getCurrentItem(), true);
            VerticalViewPager pager = this.homeViews.pager;
            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener(){
                // Keeps the last scroll state received, so onPageSelected can tell a selection
                // that arrives while settled from one that arrives mid-scroll.
                public int scrollState = ViewPager.SCROLL_STATE_IDLE;

                @Override
                public final void onPageScrollStateChanged(int state) {
                    this.scrollState = state;
                    // When the state returns to idle, the settled page is announced and its
                    // neighbours' translation is reset.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        HomeViews views = HomeServiceFragment.this.homeViews;
                        if (views != null) {
                            int currentItem = views.pager.getCurrentItem();
                            HomeServiceFragment.this.pagerAdapter.onPageChanged(-1, currentItem, true);
                            HomeServiceFragment.this.updatePageTranslation(currentItem - 1);
                            HomeServiceFragment.this.updatePageTranslation(currentItem + 1);
                        }
                    }
                }

                @Override
                public final void onPageSelected(int position) {
                    // As on the tablet, the page's folder becomes the current one: the home's
                    // overscroll opens its neighbours and its labels name them.
                    Folder folder = HomeServiceFragment.this.pagerAdapter.folders.get(position);
                    HomeServiceFragment.this.setCurrentFolder(folder);
                    // The folder becomes current even when no host listener is found.
                    BaseHomeFragment2.HomeFragmentListener listener = HomeServiceFragment.this.findListener();
                    if (listener != null) {
                        listener.onFolderSelected(folder);
                    }
                    // The third argument is true only while the last state received was idle.
                    HomeServiceFragment.this.pagerAdapter.onPageChanged(-1, position, this.scrollState == ViewPager.SCROLL_STATE_IDLE);
                }
            };
            // The pager creates its listener list lazily.
            pager.addOnPageChangeListener(pageChangeListener);
        }
        if (this.homeViews.splashImage != null) {
            // Picasso loads the URL built from the service's big logo path; the null callback
            // means nothing runs when the load completes.
            Picasso.get().load(BundleProvider.buildContentUrl(Service.logoBigPathOf(this.service))).into(this.homeViews.splashImage, null);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the holder releases the views; callbacks that check homeViews then skip their
        // view work.
        this.homeViews = null;
        super.onDestroyView();
    }

    /**
     * In pager mode, replaces the adapter's folder list and re-announces the current page. In
     * single mode, shows the cached selected folder with any pending deep link. The base handler
     * runs last, after the views reflect the new folders.
     */
    @Override
    public final void onFoldersLoaded(List<Folder> folders) {
        String navigationTag = this.getNavigationTag();
        if (navigationTag.equals("PAGER_FOLDERS_NAVIGATION")) {
            HomePagerAdapter homePagerAdapter = this.pagerAdapter;
            homePagerAdapter.folders = folders;
            homePagerAdapter.notifyDataSetChanged();
            this.pagerAdapter.onPageChanged(-1, this.homeViews.pager.getCurrentItem(), true);
        } else if (navigationTag.equals("SINGLE_FOLDER_NAVIGATION")) {
            this.showSingleFolder(FolderCache.getSelectedFolder(this.service), this.pendingDeepLink);
        }
        super.onFoldersLoaded(folders);
    }

    @Override
    public final void onOverScrollChanged(OverScrollable overScrollable, int direction, float yValue) {
        OverScrollable.OverScrollListener listener = this.findOverscrollListener();
        if (listener != null) {
            listener.onOverScrollChanged(overScrollable, direction, yValue);
        }
    }

    @Override
    public final boolean onOverScrollEnd(OverScrollable overScrollable, int direction, boolean result) {
        HomeViews views = this.homeViews;
        // With no views, 0 is used, so positions -1 and 1 are reset.
        int currentItem = views != null ? views.pager.getCurrentItem() : 0;
        this.updatePageTranslation(currentItem - 1);
        this.updatePageTranslation(currentItem + 1);
        OverScrollable.OverScrollListener listener = this.findOverscrollListener();
        if (listener != null) {
            // The outer listener's verdict replaces the incoming result; without a listener the
            // result is returned unchanged.
            return listener.onOverScrollEnd(overScrollable, direction, result);
        }
        return result;
    }

    @Override
    public final void onOverScrollStart(OverScrollable overScrollable, int direction) {
        OverScrollable.OverScrollListener listener = this.findOverscrollListener();
        if (listener != null) {
            listener.onOverScrollStart(overScrollable, direction);
        }
    }

    @Override
    public final void showFolder(DeepLinkMatcher.DeepLink deepLink) {
        super.showFolder(deepLink);
        // The current folder is used only if it matches the deep link; otherwise the folder is
        // null.
        Folder folder = this.matchesDeepLink(this.getCurrentFolder(), deepLink) ? this.getCurrentFolder() : null;
        String navigationTag = this.getNavigationTag();
        if (navigationTag.equals("PAGER_FOLDERS_NAVIGATION")) {
            if (this.homeViews != null) {
                List<Folder> folders = this.pagerAdapter.folders;
                // Example: with folders [A, B, C], current page 0 and matched folder C, the index
                // is 2, passes every check, and the pager moves to page 2. Matched folder A gives
                // 0, equal to the current item, so the pager does not move. A null folder gives -1
                // unless the list holds null.
                int index = folders != null ? folders.indexOf(folder) : -1;
                if (index >= 0 && index < this.pagerAdapter.getCount() && index != this.homeViews.pager.getCurrentItem()) {
                    this.homeViews.pager.setCurrentItem(index);
                }
            }
        } else if (navigationTag.equals("SINGLE_FOLDER_NAVIGATION")) {
            // With a null folder, showSingleFolder falls back to the deep link's folder code as
            // the tag.
            this.showSingleFolder(folder, deepLink);
        }
    }

    /**
     * Pager adapter whose pages follow the folders list in order. The count is 0 until folders is
     * set, and each page is built by createFolderFragment, so an unsupported folder type yields a
     * null page.
     */
    public static final class HomePagerAdapter
    extends BasePagerAdapter {
        public Context context;
        public List<Folder> folders;
        public Service service;

        public HomePagerAdapter(FragmentManager fragmentManager, Context context, Service service) {
            super(fragmentManager);
            this.context = context;
            this.service = service;
        }

        @Override
        public final int getCount() {
            List<Folder> list = this.folders;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public final Fragment createFragment(int position) {
            // Requires folders to be set and position to be below getCount().
            Folder folder = this.folders.get(position);
            return HomeServiceFragment.createFolderFragment(this.context, this.service, folder);
        }
    }

    /**
     * Plain holder for the views found in onCreateView; a field stays null if the layout has no
     * view with the matching id.
     */
    public static final class HomeViews {
        public FrameLayout singleFolderContainer;
        public ImageView splashImage;
        public VerticalViewPager pager;
    }
}
