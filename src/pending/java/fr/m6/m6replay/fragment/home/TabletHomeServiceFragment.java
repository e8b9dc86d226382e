/*
 * Shows a service's folders as pages of a vertical pager, building one child fragment per folder
 * according to the folder's type, with a splash image loaded from the service's big logo. The
 * adapter is filled from the folder cache in onCreate and replaced when onFoldersLoaded delivers a
 * list. The page listener stores each selected folder as the service's default, forwards scroll
 * progress, scroll state and selection to the callbacks, and tells the adapter which pages changed
 * state. mViewHolder exists only between onCreateView and onDestroyView, so each later view access
 * checks it for null.
 */
package fr.m6.m6replay.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import fr.m6.m6replay.adapter.BasePagerFragmentStateAdapter;
import fr.m6.m6replay.fragment.folder.AbstractFolderFragment;
import fr.m6.m6replay.fragment.folder.ParkingFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletLivesFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletProgramsFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletSelectionFolderFragment;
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
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeServiceFragment for tablets.
 * <p>
 * It's contains elements for paging through the different folders with a vertical ViewPager.
 */
public class TabletHomeServiceFragment extends BaseHomeServiceFragment implements HomeCallbacks {
    /**
     * Created in onCreate rather than with the view, so it survives view recreation and holds the
     * folder list between views.
     */
    public FolderPagerAdapter mAdapter;
    public ViewHolder mViewHolder;
    /**
     * -1 means no page has been selected yet; onPageSelected hands the old value to the adapter as
     * the previous page.
     */
    public int mLastPagerPosition = -1;

    /**
     * The fragment assigns mFolders directly; a null list gives zero pages.
     */
    public static class FolderPagerAdapter extends BasePagerFragmentStateAdapter {
        public Service mService;
        public List<Folder> mFolders;

        public FolderPagerAdapter(FragmentManager fm, Service service) {
            super(fm);
            mService = service;
        }

        @Override
        public Fragment createFragment(int position) {
            // position must be a valid index into mFolders, which getCount guarantees for pages
            // the pager asks for.
            Folder folder = mFolders.get(position);
            Service service = mService;

            // A folder of none of the listed types yields a null fragment.
            Fragment fragment = null;

            // ViewPager for tablet
            if (folder instanceof LiveFolder) {
                fragment = new TabletLivesFolderFragment();
                fragment.setArguments(AbstractFolderFragment.makeArgs(service, folder));
            } else if (folder instanceof HighlightsFolder) {
                fragment = new TabletHighlightsFolderFragment();
                fragment.setArguments(AbstractFolderFragment.makeArgs(service, folder));
            } else if (folder instanceof ProgramsFolder) {
                fragment = new TabletProgramsFolderFragment();
                fragment.setArguments(AbstractFolderFragment.makeArgs(service, folder));
            } else if (folder instanceof SelectionFolder) {
                fragment = new TabletSelectionFolderFragment();
                fragment.setArguments(AbstractFolderFragment.makeArgs(service, folder));
            } else if (folder instanceof ParkingFolder) {
                // Parking folders get a hand-built bundle with the service and a top space of 0
                // instead of makeArgs, and no folder argument.
                fragment = new ParkingFolderFragment();
                Bundle args = new Bundle();
                args.putParcelable("ARG_SERVICE", service);
                args.putInt("ARG_TOP_SPACE", 0);
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Null until folders are known, so the pager shows no pages until a cached or loaded
            // list arrives.
            return mFolders != null ? mFolders.size() : 0;
        }
    }

    public static class ViewHolder {
        public ImageView splashImageView;
        public VerticalViewPager viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeservice_tablet;
    }

    @Override
    public View getContentView() {
        return mViewHolder != null ? mViewHolder.viewPager : null;
    }

    @Override
    public View getSplashView() {
        return mViewHolder != null ? mViewHolder.splashImageView : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads mService only after super.onCreate returns; the cached list may be null, in which
        // case the pager starts empty.
        mAdapter = new FolderPagerAdapter(getChildFragmentManager(), mService);
        mAdapter.mFolders = FoldersProvider.getFoldersFromCache(Service.getCode(mService));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = super.onCreateView(inflater, container, savedInstanceState);
        mViewHolder = new ViewHolder();

        mViewHolder.splashImageView = (ImageView) fragView.findViewById(R.id.splash_image);

        mViewHolder.viewPager = (VerticalViewPager) fragView.findViewById(R.id.vertical_view_pager);
        mViewHolder.viewPager.setTransitionDurationPerPage(500);
        mViewHolder.viewPager.setAdapter(mAdapter);
        // Initial state push: -1 as there is no previous page, and settled because no scroll is in
        // progress yet.
        mAdapter.notifyFragmentsStateChange(-1, // No last item
                mViewHolder.viewPager.getCurrentItem(),
                true); // Always true because ViewPager is in the IDLE state

        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Remembers the latest scroll state because onPageSelected can fire while the pager is
            // still moving and needs to report whether it has settled.
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Callbacks listener = getCallbacks();
                if (listener != null) {
                    listener.onFolderPageChanging(position, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;

                // Once the pager settles, the current page is re-notified as settled; the null
                // check covers callbacks arriving after the view was destroyed.
                if (state == ViewPager.SCROLL_STATE_IDLE && mViewHolder != null) {
                    final int currentItem = mViewHolder.viewPager.getCurrentItem();
                    mAdapter.notifyFragmentsStateChange(-1, // We don't change the last item
                            currentItem, // Always notify the current item
                            true); // Always true because ViewPager is in the IDLE state
                }

                Callbacks listener = getCallbacks();
                if (listener != null) {
                    listener.onFolderPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int previousPagerPosition = mLastPagerPosition;
                mLastPagerPosition = position;

                // Selection implies pages exist, so mFolders is non-null here.
                Folder folder = mAdapter.mFolders.get(position);
                FoldersProvider.setDefaultFolder(mService, folder);

                // Example: swiping from page 0 to 2 while still settling sends (0, 2, false); when
                // the scroll reaches idle, onPageScrollStateChanged sends (-1, 2, true).
                mAdapter.notifyFragmentsStateChange(previousPagerPosition, // We look at if the previous item has changed
                        position, // Always notify the current item
                        mScrollState == ViewPager.SCROLL_STATE_IDLE); // Notify by real state

                // Forward the current scroll state
                Callbacks stateListener = getCallbacks();
                // The scroll state is forwarded before the folder change so listeners see both in
                // that order.
                if (stateListener != null) {
                    stateListener.onFolderPageScrollStateChanged(mScrollState);
                }

                // Forward folder selection event
                Callbacks listener = getCallbacks();
                if (listener != null) {
                    listener.onFolderPageChanged(folder);
                }
            }
        };
        mViewHolder.viewPager.addOnPageChangeListener(pageChangeListener);

        // The splash view is optional in the layout, so loading is skipped when it is absent.
        if (mViewHolder.splashImageView != null) {
            Picasso.get()
                    .load(BundleProvider.makeUriString(Service.getLogoBigPath(mService)))
                    .into(mViewHolder.splashImageView, null);
        }

        return fragView;
    }


    @Override
    public void onDestroyView() {
        // Drop reference to View to avoid unnecessary memory usage
        mViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        // Replacing the list and calling notifyDataSetChanged rebuilds the pages; the current
        // page's state is pushed only if a view exists, and the base class is told last.
        mAdapter.mFolders = folders;
        mAdapter.notifyDataSetChanged();
        if (mViewHolder != null) {
            mAdapter.notifyFragmentsStateChange(-1, mViewHolder.viewPager.getCurrentItem(), true);
        }
        super.onFoldersLoaded(folders);
    }

    @Override
    public void onPagerFragmentStateChanged(int state) {
        // Any pager fragment state change re-notifies the current page as settled.
        super.onPagerFragmentStateChanged(state);
        if (mViewHolder != null) {
            mAdapter.notifyFragmentsStateChange(-1, mViewHolder.viewPager.getCurrentItem(), true);
        }
    }

    @Override
    public void showCurrentFolder(DeepLinkMatcher.DeepLink deepLink) {
        super.showCurrentFolder(deepLink);

        if (mViewHolder != null) {
            Folder currentFolder = getCurrentFolder();
            // Example: folders [A, B, C], current folder C, pager on page 0 gives index 2 and the
            // pager moves to page 2; a folder missing from the list gives -1 and the pager stays
            // put.
            int index = mAdapter.mFolders != null ? mAdapter.mFolders.indexOf(currentFolder) : -1;
            if (index >= 0 && index < mAdapter.getCount() && index != mViewHolder.viewPager.getCurrentItem()) {
                mViewHolder.viewPager.setCurrentItem(index);
            }
        }
    }
}
