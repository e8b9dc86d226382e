/*
 * Shows one service's folders on the tablet as pages of a vertical pager, each page a child
 * fragment picked by folder type, with the service logo as a splash header. The folder list comes
 * from FolderCache at creation and is replaced when onFoldersLoaded delivers a new one. Page
 * scroll offsets, scroll states and folder selections are passed to the listener that findListener
 * returns, which lets the folder carousel follow the pager. The adapter's onPageChanged is re-run
 * for the current page after view creation, each time the pager goes idle, and on progress and
 * folder loads. showFolder jumps the pager to a deep-linked folder.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import app.browse.BasePagerAdapter;
import app.data.FolderCache;
import app.home.BaseFolderFragment;
import app.home.LiveGridFragment;
import app.home.ParkingWebFragment;

import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletProgramsFolderFragment;
import fr.m6.m6replay.fragment.folder.TabletSelectionFolderFragment;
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
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

public class TabletServiceFragment extends BaseHomeFragment2
{
    /**
     * Created in onCreate and kept across view recreation, while the pager it feeds is rebuilt
     * each time.
     */
    public FolderPagerAdapter pagerAdapter;

    public ServiceViews viewRefs;

    public static final class ServiceViews
    {
        public VerticalViewPager pager;

        public ImageView splashImage;
    }

    public static final class FolderPagerAdapter extends BasePagerAdapter
    {
        public Service service;

        /**
         * May be null; getCount then reports zero pages, so the pager stays empty until a list
         * arrives.
         */
        public List<Folder> folders;

        public FolderPagerAdapter(FragmentManager fm,
                Service service)
        {
            super(fm);

            this.service = service;
        }

        /**
         * Returns null for a folder of any other type. Called only while folders is non-null,
         * since getCount() reports no pages otherwise.
         */
        @Override
        public final Fragment createFragment(int position)
        {
            Fragment fragment = null;
            Folder folder = folders.get(position);
            // Types are checked in this order, so a folder matching more than one type gets the
            // first fragment listed.
            if (folder instanceof LiveFolder)
            {
                fragment = new LiveGridFragment();
                fragment.setArguments(BaseFolderFragment.createArguments(service, folder));
            }
            else if (folder instanceof HighlightsFolder)
            {
                fragment = new TabletHighlightsFolderFragment();
                fragment.setArguments(BaseFolderFragment.createArguments(service, folder));
            }
            else if (folder instanceof ProgramsFolder)
            {
                fragment = new TabletProgramsFolderFragment();
                fragment.setArguments(BaseFolderFragment.createArguments(service, folder));
            }
            else if (folder instanceof SelectionFolder)
            {
                fragment = new TabletSelectionFolderFragment();
                fragment.setArguments(BaseFolderFragment.createArguments(service, folder));
            }
            else if (folder instanceof ParkingFolder)
                fragment = ParkingWebFragment.newInstance(service, 0);

            return fragment;
        }

        @Override
        public int getCount()
        {
            return folders != null ? folders.size() : 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The list is read from the cache right away so pages can show before onFoldersLoaded
        // runs.
        pagerAdapter = new FolderPagerAdapter(getChildFragmentManager(), service);
        pagerAdapter.folders = FolderCache.getFolders(Service.codeOf(service));
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        viewRefs = new ServiceViews();
        viewRefs.splashImage = superView.findViewById(R.id.splash_image);
        viewRefs.pager = superView.findViewById(R.id.vertical_view_pager);
        viewRefs.pager.setTransitionDurationPerPage(500);

        viewRefs.pager.setAdapter(pagerAdapter);

        // The first sync passes -1 as the old position, as notifyProgress and onFoldersLoaded also
        // do; only onPageSelected passes a real previous page.
        pagerAdapter.onPageChanged(-1, viewRefs.pager.getCurrentItem(),
                true);

        VerticalViewPager pager = viewRefs.pager;
        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener()
                {
                    // Tracks the latest scroll state so onPageSelected knows whether the pager was
                    // idle when the page changed.
                    int scrollState = ViewPager.SCROLL_STATE_IDLE;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {
                        HomeFragmentListener listener = findListener();
                        if (listener != null)
                            listener.onPageScrolled(position, positionOffset);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {
                        // The state is kept so onPageSelected can tell whether a selection
                        // happened while idle.
                        scrollState = state;
                        // viewRefs is checked because a late idle callback can arrive after
                        // onDestroyView has cleared it.
                        if (state == ViewPager.SCROLL_STATE_IDLE && viewRefs != null)
                        {
                            int pagerCurrentItem = viewRefs.pager.getCurrentItem();
                            pagerAdapter.onPageChanged(-1, pagerCurrentItem, true);
                        }

                        // The state goes out through the listener's onPageSelected, which
                        // TabletFoldersFragment reads as a scroll state.
                        HomeFragmentListener listener = findListener();
                        if (listener != null)
                            listener.onPageSelected(state);

                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                        // currentPosition starts at -1, so the first selection reports -1 as its
                        // old position.
                        int oldPosition = currentPosition;
                        currentPosition = position;
                        // Safe to index because the pager only offers positions below getCount,
                        // which is 0 while folders is null.
                        Folder folder = pagerAdapter.folders.get(position);
                        setCurrentFolder(folder);
                        // The third argument is true only for a selection made while the pager was
                        // idle, not one reached mid-drag or while settling.
                        pagerAdapter.onPageChanged(oldPosition, position,
                                scrollState == ViewPager.SCROLL_STATE_IDLE);

                        HomeFragmentListener listener = findListener();
                        if (listener != null)
                            listener.onPageSelected(scrollState);

                        listener = findListener();
                        if (listener != null)
                            listener.onFolderSelected(folder);

                    }
                };
        pager.addOnPageChangeListener(pageListener);

        if (viewRefs.splashImage != null)
        {
            // Loads the service's large logo into the splash header with no completion callback.
            Picasso.get().load(BundleProvider.buildContentUrl(Service.logoBigPathOf(service)))
                    .into(viewRefs.splashImage, null);
        }

        return superView;
    }

    @Override
    public void onDestroyView()
    {
        // With viewRefs cleared, notifyProgress, onFoldersLoaded and showFolder skip their pager
        // work until a new view exists.
        viewRefs = null;

        super.onDestroyView();
    }

    @Override
    public void notifyProgress(int progress)
    {
        super.notifyProgress(progress);

        if (viewRefs != null)
        {
            pagerAdapter.onPageChanged(-1, viewRefs.pager.getCurrentItem(),
                    true);
        }
    }

    @Override
    public View getMainView()
    {
        return viewRefs != null ? viewRefs.pager : null;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_homeservice_tablet;
    }

    @Override
    public View getHeaderView()
    {
        return viewRefs != null ? viewRefs.splashImage : null;
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders)
    {
        // The adapter is updated and the current page re-synced before the base class handles the
        // new folders.
        pagerAdapter.folders = folders;
        pagerAdapter.notifyDataSetChanged();

        if (viewRefs != null)
        {
            pagerAdapter.onPageChanged(-1, viewRefs.pager.getCurrentItem(),
                    true);
        }
        super.onFoldersLoaded(folders);
    }

    /**
     * Index of the last page reported by onPageSelected; -1 until the first selection.
     */
    public int currentPosition = -1;

    @Override
    public void showFolder(DeepLinkMatcher.DeepLink deepLink)
    {
        super.showFolder(deepLink);

        if (viewRefs != null)
        {
            Folder folder = getCurrentFolder();
            List<Folder> folders = pagerAdapter.folders;
            int folderPosition;
            // The folder is matched with equals; if it is not in the list, or the list is null,
            // the position stays -1 and the pager does not move.
            if (folders != null)
                folderPosition = folders.indexOf(folder);
            else
                folderPosition = -1;
            // Example: with folders A, B, C and C deep-linked while page 0 shows,
            // setCurrentItem(2) runs and the page listener then reports the new folder. A folder
            // already on screen causes no call.
            if (folderPosition >= 0 && folderPosition < pagerAdapter.getCount() && folderPosition != viewRefs.pager
                    .getCurrentItem())
                viewRefs.pager.setCurrentItem(folderPosition);
        }
    }
}
