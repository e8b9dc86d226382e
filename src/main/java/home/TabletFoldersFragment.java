/*
 * Runs the tablet home screen's folder carousel, a vertical RecyclerView that can slide off to the
 * left and back in. updateFolders pushes the current service's visible folders and selection into
 * the adapter and scrolls the current folder into view. hideFolders and showFolders animate the
 * list's X translation, and each cancels the other's animator before starting. views5 holds the
 * per-view state and animators, and is null before the view exists and after it is destroyed.
 * Pager callbacks switch the selection highlight, and tapping a carousel item opens that folder
 * and starts a 500 ms transition.
 */
package home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.anim.CancellableAnimatorListener;
import app.browse.FolderCarouselAdapter;
import tagging.TaggingPlanSet;

import fr.m6.m6replay.fragment.home.BaseHomeFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.evradex.app.R;

import java.util.Iterator;
import java.util.List;

public class TabletFoldersFragment extends BaseHomeFragment
        implements FolderCarouselAdapter.FolderSelectionListener
{
    public static final int FIRST_INDEX = 0;

    /**
     * Created once in onCreate and kept across view recreation; updateFolders and onPageSelected
     * write its items, theme and selection fields directly before notifying it.
     */
    public FolderCarouselAdapter adapter2;

    /**
     * Rebuilt in onCreateView and set to null in onDestroyView, so methods that may run without a
     * view check it first.
     */
    public FoldersViews views5;

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_home_tablet;
    }

    public static final class FoldersViews
    {
        public LinearLayoutManager layoutManager;

        public RecyclerView recyclerView;

        /**
         * Holds the slide-in animator started by showFolders, despite the name;
         * FolderSlideEndListener clears it when that animation ends.
         */
        public ObjectAnimator hideAnimator;

        /**
         * Holds the slide-out animator started by hideFolders, despite the name; its end listener
         * clears it.
         */
        public ObjectAnimator showAnimator;

        /**
         * Set by onFolderSelected; while it holds an animator, an idle pager state does not reset
         * the adapter's selection.
         */
        public ValueAnimator fadeAnimator;

        /**
         * True from a pager drag until the pager goes idle; only then does onPageScrolled drive
         * the adapter's transition.
         */
        public boolean dragging = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        adapter2 = new FolderCarouselAdapter(getActivity(), null, null, -1L, TabletFoldersFragment.this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        views5 = new FoldersViews();
        views5.recyclerView = superView.findViewById(R.id.folders);
        views5.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);

        return superView;
    }

    @Override
    public final void onDestroyView()
    {
        // Animators are cancelled while views5 is still set, so their end listeners can still
        // clear the fields; views5 is dropped afterwards.
        if (views5 != null)
        {
            if (views5.hideAnimator != null)
                views5.hideAnimator.cancel();
            if (views5.showAnimator != null)
                views5.showAnimator.cancel();
            if (views5.fadeAnimator != null)
                views5.fadeAnimator.cancel();
        }

        views5 = null;

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is not attached yet, so its visible-position queries find no children
        // and updateFolders fills the adapter without scrolling.
        updateFolders();
        views5.recyclerView.setLayoutManager(views5.layoutManager);
        views5.recyclerView.setAdapter(adapter2);
    }

    /**
     * Slide the Folders buttons Out then In
     *
     * @param service Service providing the folders
     */
    @Override
    public final void trackService(Service service)
    {
        super.trackService(service);
        // The refresh and slide-in run only if this call starts a slide-out that then completes.
        // If the carousel is already off-screen or already sliding out, the folders are refreshed
        // right away instead.
        if (!hideFolders(new Runnable()
        {
            @Override
            public void run()
            {
                updateFolders();
                showFolders();
            }
        }))
            updateFolders();
    }

    /**
     * Slide the Folders buttons into view
     */
    public final void showFolders()
    {
        // Slides in only with more than one folder, when no slide-in is running and the list is
        // not already at translation 0. Cancelling the slide-out also skips its end action, which
        // runs only when the listener is not cancelled.
        if (hasMultipleFolders() && views5 != null && (views5.hideAnimator == null || !views5
                .hideAnimator.isRunning()) && views5.recyclerView.getTranslationX() != 0)
        {
            if (views5 != null && views5.showAnimator != null)
                views5.showAnimator.cancel();

            views5.hideAnimator = ObjectAnimator.ofFloat(views5.recyclerView, View.TRANSLATION_X, 0);
            views5.hideAnimator.setDuration(500);
            views5.hideAnimator.addListener(new FolderSlideEndListener(this));
            views5.hideAnimator.start();
        }
    }

    /**
     * Slide the Folders buttons out of view
     */
    public final boolean hideFolders(Runnable endAction)
    {
        // Returns false when there are no views, a slide-out is already running, or the list
        // already sits at minus its width. Before layout, width and translation are both 0, so the
        // check fails and nothing animates. Example: width 240 slides to -240 over 500 ms.
        if (views5 != null && (views5.showAnimator == null || !views5.showAnimator.isRunning())
                && views5.recyclerView.getTranslationX()
                != -views5.recyclerView.getWidth())
        {
            if (views5 != null && views5.hideAnimator != null)
                views5.hideAnimator.cancel();

            views5.showAnimator = ObjectAnimator.ofFloat(views5.recyclerView, View.TRANSLATION_X,
                    -views5.recyclerView.getWidth());
            views5.showAnimator.addListener(new CancellableAnimatorListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (views5 != null)
                        views5.showAnimator = null;

                    // After a full run, the width is read again so the resting offset matches the
                    // list's current width, and then the queued action runs; a cancelled slide-out
                    // leaves both undone.
                    if (!cancelled)
                    {
                        views5.recyclerView.setTranslationX(-views5.recyclerView.getWidth());
                        if (endAction != null)
                            endAction.run();
                    }
                }
            });
            views5.showAnimator.setDuration(500);
            views5.showAnimator.start();

            return true;
        }
        return false;
    }

    public final void updateFolders()
    {
        if (views5 == null)
            return;

        // Without folders or a current folder the adapter keeps its old contents.
        if (!hasFolders() || currentFolder() == null)
            return;

        Service service = currentService();
        List<Folder> serviceFolders = getFolders();
        long folderId = currentFolder().getFolderId();
        // The adapter is told to refresh only after all fields are written, so it never redraws
        // with a new service paired with an old selection.
        adapter2.mItems = adapter2.filterVisible(serviceFolders);
        adapter2.mService = service;
        adapter2.theme = Service.themeOf(service);
        adapter2.initColors();
        adapter2.selectedFolderId = folderId;
        adapter2.selectedPosition = adapter2.findPositionById(folderId);
        adapter2.notifyDataSetChanged();
        Folder currentFolder = currentFolder();
        List<Folder> folders = adapter2.mItems;

        // Nothing to position without a current folder, folders or views
        if (currentFolder == null || folders == null || views5 == null)
            return;

        // Lookup current folder item position
        int position = -1;
        // The match is by folder id. The index in the adapter's visible items is used directly as
        // the carousel position.
        Iterator<Folder> iterator = folders.iterator();
        for (int i = 0; iterator.hasNext(); ++i)
        {
            if (iterator.next().getFolderId() == currentFolder.getFolderId())
            {
                position = i;
                break;
            }
        }
        // The current folder can be missing here because filterVisible may drop it; then no scroll
        // is made.
        if (position <= -1)
            return;

        // Find first and last completely visible item positions
        int firstCompletelyVisibleItemPosition = views5.layoutManager
                .findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = views5.layoutManager
                .findLastCompletelyVisibleItemPosition();
        // Scrolls only if the row is not fully on screen. Example: rows 2 to 5 fully visible and
        // position 7 gives scrollToPosition(7); position 3 stays put. NO_POSITION, meaning no
        // fully visible row, skips scrolling.
        if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION
                && lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION
                && (position < firstCompletelyVisibleItemPosition
                || position > lastCompletelyVisibleItemPosition))
            views5.layoutManager
                    .scrollToPosition(position);
    }

    @Override
    public final void onHeaderScrolled(RecyclerView recyclerView, int dx, int dy,
            int scrolledLeft,
            int scrolledTop)
    {
        if (hasMultipleFolders())
        {
            // A rightward header scroll hides the carousel. Otherwise it returns only when
            // scrolledLeft is 0 and scrolledTop has reached half the padding: paddingLeft 40 needs
            // scrolledTop of 20 or more, using integer division.
            if (dx > 0)
                hideFolders(null);
            else
            {
                boolean starting = scrolledLeft == 0
                        && scrolledTop >= recyclerView.getPaddingLeft() / 2;
                if (starting)
                    showFolders();
            }
        }
    }

    @Override
    public final void onPageScrolled(RecyclerView recyclerView, int dx, int dy, int scrollY)
    {
    }

    @Override
    public final void applyTheme(int position)
    {
        super.applyTheme(position);
    }

    @Override
    public final void onHeaderHidden()
    {
        updateFolders();
        showFolders();
    }

    @Override
    public final void onServiceFoldersLoaded(Service service)
    {
        // Compared by reference, so folder loads for any other service object are ignored.
        if (service == currentService())
        {
            updateFolders();
            showFolders();
        }
    }

    @Override
    public final void markNeedsRefresh()
    {
        // The flag is static, so it is raised for every BaseHomeFragment, not just this one.
        BaseHomeFragment.needsRefresh = true;
        updateFolders();
        showFolders();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset)
    {
        // Blends the carousel highlight between the page being left and the next one, using the
        // pager's 0 to 1 offset.
        if (views5 != null && views5.dragging)
            adapter2.animateTransition(views5.layoutManager, position, position + 1,
                    positionOffset);
    }

    @Override
    public final void onPageSelected(int state)
    {
        // Receives a pager scroll state, not a page index, because TabletServiceFragment forwards
        // states through this method.
        if (views5 != null)
        {
            switch (state)
            {
                case ViewPager.SCROLL_STATE_IDLE:
                    views5.dragging = false;
                    // When idle, the highlight snaps to the current folder so it matches the
                    // settled page after a drag.
                    if (currentFolder() != null && views5.fadeAnimator == null)
                    {
                        adapter2.selectedFolderId = currentFolder().getFolderId();
                        adapter2.selectedPosition = adapter2.findPositionById(adapter2.selectedFolderId);
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    views5.dragging = true;
                    break;
                default:
            }
        }
    }

    @Override
    public void onFolderSelected(final int position, Folder folder)
    {
        // Tapping the folder that is already current does nothing.
        if (!folder.equals(currentFolder()))
        {
            // The old index is read before openFolder changes the current folder, so the
            // transition runs from the previous selection to the tapped one.
            final int oldPosition = adapter2.getSelectedFolderIndex();
            TaggingPlanSet.INSTANCE.reportFolderSelected(folder);
            openFolder(currentService(), folder);

            if (views5 != null)
            {
                // A fade that is still running is cancelled so only one transition drives the
                // header at a time.
                if (views5.fadeAnimator != null)
                    views5.fadeAnimator.cancel();

                views5.fadeAnimator = ValueAnimator.ofFloat(0, 1);
                views5.fadeAnimator
                        .addUpdateListener(new HeaderAnimationUpdater(this, oldPosition, position));
                views5.fadeAnimator.setDuration(500);
                views5.fadeAnimator.addListener(new HeaderAnimationEndListener(this, position));
                views5.fadeAnimator.start();
            }
        }
    }

}
