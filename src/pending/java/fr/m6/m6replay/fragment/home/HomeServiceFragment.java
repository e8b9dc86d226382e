/*
 * Shows one service's home screen, laying out its folders in one of two modes returned by
 * getFoldersNavigation(): a vertical pager with one page per folder, or a single container holding
 * one folder fragment at a time. Folders come from FoldersProvider's cache in onCreate and later
 * through onFoldersLoaded, and createFolderFragmenta turns each folder into a fragment chosen by
 * the folder's runtime type. In pager mode the adapter is built in onCreate and attached in
 * onCreateView, so that order is required, and the adapter is told the current page's state after
 * loads, idle scrolls and page selections. Over-scroll events are passed on to a parent or target
 * fragment listener, and mViewHolder is nulled in onDestroyView, which is why several callbacks
 * check it.
 */
package fr.m6.m6replay.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import fr.m6.m6replay.adapter.BasePagerFragmentStateAdapter;
import fr.m6.m6replay.callback.PagerFragmentStateListener;
import fr.m6.m6replay.deeplink.DeepLinkKeysV4;
import fr.m6.m6replay.fragment.BaseFragment;
import fr.m6.m6replay.fragment.folder.AbstractFolderFragment;
import fr.m6.m6replay.fragment.folder.AbstractFolderRecyclerViewFragment;
import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.LivesFolderFragment;
import fr.m6.m6replay.fragment.folder.ParkingFolderFragment;
import fr.m6.m6replay.fragment.folder.ProgramsFolderFragment;
import fr.m6.m6replay.fragment.folder.SelectionFolderFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.folder.ParkingFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.provider.BundleProvider;
import fr.m6.m6replay.provider.FoldersProvider;
import fr.m6.m6replay.widget.VerticalViewPager;
import fr.m6.m6replay.widget.overscroll.VerticalOverScrollWidget;
import fr.evradex.app.R;

import java.util.List;

public class HomeServiceFragment extends BaseHomeServiceFragment
        implements VerticalOverScrollWidget.OverScrollListener {

    /**
     * Limits the navigation mode to the two strings below; every switch and equals check in this
     * class handles only these two, so any other value makes getContentView return null and the
     * other switches do nothing.
     */
    @StringDef({FoldersNavigation.PAGER_FOLDERS_NAVIGATION,
            FoldersNavigation.SINGLE_FOLDER_NAVIGATION})
    private @interface FoldersNavigation {

        String PAGER_FOLDERS_NAVIGATION = "PAGER_FOLDERS_NAVIGATION";
        String SINGLE_FOLDER_NAVIGATION = "SINGLE_FOLDER_NAVIGATION";
    }

    /**
     * Holds the views looked up in onCreateView; it exists only between onCreateView and
     * onDestroyView.
     */
    public static class ViewHolder {

        public ImageView splashImageView;
        public VerticalViewPager viewPager;
        public FrameLayout singleFolderContainer;
    }

    /**
     * Builds page fragments lazily by position from mFolders, which the host assigns directly and
     * then follows with notifyDataSetChanged.
     */
    public static class FolderPagerAdapter extends BasePagerFragmentStateAdapter {

        public Context mContext;
        public Service mService;

        public List<Folder> mFolders;

        public FolderPagerAdapter(FragmentManager fm, Context context, Service service) {
            super(fm);
            mContext = context;
            mService = service;
        }

        @Override
        public Fragment createFragment(int position) {
            Folder folder = mFolders.get(position);
            // Can return null for a folder type that createFolderFragmenta does not recognise.
            return createFolderFragmenta(mContext, mService, folder);
        }

        @Override
        public int getCount() {
            // A null folder list gives zero pages, so the pager can be attached before any folders
            // are set.
            return mFolders != null ? mFolders.size() : 0;
        }
    }

    public FolderPagerAdapter mAdapter;

    public ViewHolder mViewHolder;

    /**
     * Picks the fragment class from the folder's runtime type, with the first matching instanceof
     * winning. A parking folder gets only the service and a top space, not the folder itself,
     * while the other four types get makeArgs(service, folder). An unrecognised type or a null
     * folder falls through every check and returns null, which showSingleFolder checks.
     */
    @Nullable
    public static Fragment createFolderFragmenta(Context context, Service service, Folder folder) {
        Fragment fragment = null;
        if (folder instanceof ParkingFolder) {
            // Converts 40dp to pixels for the current display and truncates, e.g. density 2.0
            // gives 80 px and density 1.5 gives 60 px.
            int topSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, context.getResources().getDisplayMetrics());
            fragment = new ParkingFolderFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_SERVICE", service);
            args.putInt("ARG_TOP_SPACE", topSpace);
            fragment.setArguments(args);
        } else if (folder instanceof LiveFolder) {
            LiveFolder liveFolder = (LiveFolder) folder;
            fragment = new LivesFolderFragment();
            fragment.setArguments(AbstractFolderFragment.makeArgs(service, liveFolder));
        } else if (folder instanceof HighlightsFolder) {
            HighlightsFolder highlightsFolder = (HighlightsFolder) folder;
            fragment = new HighlightsFolderFragment();
            fragment.setArguments(AbstractFolderFragment.makeArgs(service, highlightsFolder));
        } else if (folder instanceof ProgramsFolder) {
            ProgramsFolder programsFolder = (ProgramsFolder) folder;
            fragment = new ProgramsFolderFragment();
            fragment.setArguments(AbstractFolderFragment.makeArgs(service, programsFolder));
        } else if (folder instanceof SelectionFolder) {
            SelectionFolder selectionFolder = (SelectionFolder) folder;
            fragment = new SelectionFolderFragment();
            fragment.setArguments(AbstractFolderFragment.makeArgs(service, selectionFolder));
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeservice_mobile;
    }

    @Override
    public View getSplashView() {
        // Returns null before onCreateView or after onDestroyView.
        return mViewHolder != null ? mViewHolder.splashImageView : null;
    }

    @Override
    public View getContentView() {
        if (mViewHolder != null) {
            // The visible content is the pager or the single-folder container, depending on the
            // mode.
            String navigation = getFoldersNavigation();
            switch (navigation) {
                case FoldersNavigation.PAGER_FOLDERS_NAVIGATION:
                    return mViewHolder.viewPager;

                case FoldersNavigation.SINGLE_FOLDER_NAVIGATION:
                    return mViewHolder.singleFolderContainer;
            }
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // The base class gets first refusal. Only if it leaves the press unhandled, in
        // single-folder mode and away from the main folder, is the main folder found in the cache
        // and made the default. If the cache has no main folder, back stays unhandled, and in
        // pager mode this class never takes it.
        boolean handled = super.onBackPressed();
        if (!handled && getCurrentFolder() != null && !getCurrentFolder().isMainFolder() && FoldersNavigation.SINGLE_FOLDER_NAVIGATION
                .equals(getFoldersNavigation())) {
            Folder mainFolder = FoldersProvider.findMainFolder(FoldersProvider.getFoldersFromCache(Service.getCode(mService)));
            if (mainFolder != null) {
                FoldersProvider.setDefaultFolder(mService, mainFolder);
                showCurrentFolder(null);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FoldersNavigation.PAGER_FOLDERS_NAVIGATION.equals(getFoldersNavigation())) {
            // The adapter is created only in pager mode, so mAdapter stays null in single-folder
            // mode. It is filled from the cache so pages can show before loading ends.
            mAdapter = new FolderPagerAdapter(getChildFragmentManager(), getContext(), mService);
            mAdapter.mFolders = FoldersProvider.getFoldersFromCache(Service.getCode(mService));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mViewHolder = new ViewHolder();
        mViewHolder.splashImageView = (ImageView) view.findViewById(R.id.splash_image);
        mViewHolder.viewPager = (VerticalViewPager) view.findViewById(R.id.vertical_view_pager);
        mViewHolder.singleFolderContainer = (FrameLayout) view.findViewById(R.id.single_folder_container);

        if (FoldersNavigation.PAGER_FOLDERS_NAVIGATION.equals(getFoldersNavigation())) {
            mViewHolder.viewPager.setTransitionDurationPerPage(500);
            mViewHolder.viewPager.setAdapter(mAdapter);
            // Reports the starting page's state right after the adapter is attached, with the same
            // arguments used on every later refresh.
            mAdapter.notifyFragmentsStateChange(
                    -1,
                    mViewHolder.viewPager.getCurrentItem(),
                    true
            );

            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                // Keeps the latest scroll state so onPageSelected can tell a settled selection
                // from one made mid-scroll.
                private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

                @Override
                public void onPageScrollStateChanged(int state) {
                    mScrollState = state;

                    // Refreshes only once scrolling has settled. The null check covers a state
                    // change arriving after onDestroyView.
                    if (state == ViewPager.SCROLL_STATE_IDLE && mViewHolder != null) {
                        final int currentPageIndex = mViewHolder.viewPager.getCurrentItem();
                        mAdapter.notifyFragmentsStateChange(
                                -1,
                                currentPageIndex,
                                true
                        );
                        // Reset the Y translations of the adjacent Fragments to keep them in place.
                        resetPageTranslationY(currentPageIndex - 1);
                        resetPageTranslationY(currentPageIndex + 1);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // During a swipe the state is dragging or settling, so false is sent here; the
                    // idle branch above sends true once the scroll ends.
                    mAdapter.notifyFragmentsStateChange(
                            -1,
                            position,
                            mScrollState == ViewPager.SCROLL_STATE_IDLE
                    );
                }
            };
            mViewHolder.viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // Load the service splash image
        if (mViewHolder.splashImageView != null) {
            // Loads the service's large logo into the splash view through Picasso, asynchronously
            // and without a completion callback.
            Picasso.get()
                    .load(BundleProvider.makeUriString(Service.getLogoBigPath(mService)))
                    .into(mViewHolder.splashImageView, null);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that later callbacks see a null holder and skip view work.
        mViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        switch (getFoldersNavigation()) {
            case FoldersNavigation.PAGER_FOLDERS_NAVIGATION:
                // Pager mode replaces the adapter's list, rebuilds the pages and then re-reports
                // the current page. This relies on mAdapter and mViewHolder both being set, which
                // happens only in pager mode after onCreateView.
                mAdapter.mFolders = folders;
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyFragmentsStateChange(
                        -1,
                        mViewHolder.viewPager.getCurrentItem(),
                        true
                );
                break;

            case FoldersNavigation.SINGLE_FOLDER_NAVIGATION:
                // Single-folder mode shows the provider's default folder and forwards the deep
                // link held by the base class.
                showSingleFolder(FoldersProvider.getDefaultFolder(mService), mPendingDeepLink);
                break;
        }
        // Base handling runs after the pages or the single folder are in place.
        super.onFoldersLoaded(folders);
    }

    @Override
    public void onOverScrollStarted(VerticalOverScrollWidget widget, int direction) {
        VerticalOverScrollWidget.OverScrollListener listener = getOverScrollListener();
        if (listener != null) {
            listener.onOverScrollStarted(widget, direction);
        }
    }

    @Override
    public boolean onOverScrollStopped(VerticalOverScrollWidget widget, int direction, boolean handled) {
        // Once an over-scroll ends, the pages on either side of the current one are put back in
        // place. An outer listener, if present, decides the final handled value; otherwise the
        // incoming value is returned unchanged.
        int currentItem = mViewHolder != null ? mViewHolder.viewPager.getCurrentItem() : 0;
        resetPageTranslationY(currentItem - 1);
        resetPageTranslationY(currentItem + 1);
        VerticalOverScrollWidget.OverScrollListener listener = getOverScrollListener();
        if (listener != null) {
            handled = listener.onOverScrollStopped(widget, direction, handled);
        }
        return handled;
    }

    @Override
    public void onOverScrolled(VerticalOverScrollWidget widget, int direction, float overScrollPercent) {
        VerticalOverScrollWidget.OverScrollListener listener = getOverScrollListener();
        if (listener != null) {
            listener.onOverScrolled(widget, direction, overScrollPercent);
        }
    }

    @Override
    public void onPagerFragmentStateChanged(int oldState) {
        super.onPagerFragmentStateChanged(oldState);

        switch (getFoldersNavigation()) {
            case FoldersNavigation.PAGER_FOLDERS_NAVIGATION:
                if (mViewHolder != null && mViewHolder.viewPager != null) {
                    mAdapter.notifyFragmentsStateChange(
                            -1,
                            mViewHolder.viewPager.getCurrentItem(),
                            true
                    );
                }
                break;

            case FoldersNavigation.SINGLE_FOLDER_NAVIGATION:
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.single_folder_container);
                if (fragment instanceof PagerFragmentStateListener) {
                    PagerFragmentStateListener listener = (PagerFragmentStateListener) fragment;
                    listener.onPagerFragmentStateChanged(oldState);
                }
                break;
        }
    }

    /**
     * Prefers the parent fragment, falls back to the target fragment, and returns null if neither
     * implements the listener.
     */
    public final VerticalOverScrollWidget.OverScrollListener getOverScrollListener() {
        VerticalOverScrollWidget.OverScrollListener listener = null;
        Fragment parent = getParentFragment();
        if (parent instanceof VerticalOverScrollWidget.OverScrollListener) {
            listener = (VerticalOverScrollWidget.OverScrollListener) parent;
        } else {
            parent = getTargetFragment();
            if (parent instanceof VerticalOverScrollWidget.OverScrollListener) {
                listener = (VerticalOverScrollWidget.OverScrollListener) parent;
            }
        }
        return listener;
    }

    public final void resetPageTranslationY(int pageIndex) {
        // Fetches the adapter's cached fragment at that index, e.g. pages 2 and 4 when the current
        // page is 3. Only recycler-view folder fragments have their list's Y translation reset to
        // zero.
        Fragment prevFragment = (Fragment) ((FolderPagerAdapter) mViewHolder.viewPager.getAdapter()).mFragments.get(pageIndex);
        if (prevFragment instanceof AbstractFolderRecyclerViewFragment) {
            ViewGroup recyclerView = ((AbstractFolderRecyclerViewFragment) prevFragment).getRecyclerView();
            if (recyclerView != null) {
                recyclerView.setTranslationY(0);
            }
        }
    }

    @Override
    public void showCurrentFolder(@Nullable DeepLinkMatcher.DeepLink deepLink) {
        super.showCurrentFolder(deepLink);

        // newFolder is null when the current folder does not match the deep link. In pager mode
        // indexOf(null) then gives -1 unless the list holds a null, so the page stays put. In
        // single-folder mode showSingleFolder falls back to the folder code taken from the deep
        // link.
        Folder newFolder = folderMatches(getCurrentFolder(), deepLink) ? getCurrentFolder() : null;

        switch (getFoldersNavigation()) {
            case FoldersNavigation.PAGER_FOLDERS_NAVIGATION:
                if (mViewHolder != null) {
                    int pageIndex = mAdapter.mFolders != null ? mAdapter.mFolders.indexOf(newFolder) : -1;
                    // Moves only to a valid, different page, e.g. with 5 folders, index 2 and
                    // current page 0 the pager goes to page 2; index 0 would be skipped.
                    if (pageIndex >= 0 && pageIndex < mAdapter.getCount() && pageIndex != mViewHolder.viewPager.getCurrentItem()) {
                        mViewHolder.viewPager.setCurrentItem(pageIndex);
                    }
                }
                break;

            case FoldersNavigation.SINGLE_FOLDER_NAVIGATION:
                showSingleFolder(newFolder, deepLink);
                break;
        }
    }

    public final void showSingleFolder(@Nullable Folder folder, @Nullable DeepLinkMatcher.DeepLink deepLink) {
        // The folder code doubles as the fragment tag, so a fragment already shown for the same
        // folder is found and reused instead of replaced.
        String folderCode = folder != null ? folder.getCode() : DeepLinkKeysV4.getFolderCode(deepLink);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(folderCode);
        if (fragment == null) {
            // With a null folder this returns null and nothing is added; only a fragment already
            // tagged with the deep link's folder code can be reused.
            fragment = createFolderFragmenta(getContext(), mService, folder);
            if (fragment != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.single_folder_container, fragment, folderCode);
                transaction.commit();
                // Running the transaction at once attaches the fragment before it is given the
                // current pager state.
                getChildFragmentManager().executePendingTransactions();

                if (fragment instanceof PagerFragmentStateListener) {
                    PagerFragmentStateListener listener = (PagerFragmentStateListener) fragment;
                    listener.onPagerFragmentStateChanged(mPagerFragmentState);
                }
            }
        } else if (fragment instanceof BaseFragment && deepLink != null) {
            ((BaseFragment) fragment).handleDeepLink(deepLink);
        }
    }
}
