/*
 * Drives one service page of the home pager: it switches between a splash view and a content view,
 * loads the service's folder list and opens folders asked for by deep links. The pager reports its
 * state through onPagerFragmentStateChanged. State 3 either starts the folder loader or, when
 * folders are already there, queues mHideSplashRunnable. A loaded list flows through
 * onFoldersLoaded into showFolder or showCurrentFolder. The current folder is not held here but is
 * read and written through FoldersProvider's default folder for mService, and the two fades live
 * in a ViewHolder that exists only between onCreateView and onDestroyView.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.animation.SimpleAnimatorListener;
import fr.m6.m6replay.callback.PagerFragmentStateListener;
import fr.m6.m6replay.deeplink.DeepLinkKeysV4;
import fr.m6.m6replay.fragment.BaseAnimationFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher.DeepLink;
import app.replay.loader.ServiceFoldersLoader;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.provider.FoldersProvider;

import java.util.List;

/*
 * This is a base fragment for the service fragment in the home.
 */
public abstract class BaseHomeServiceFragment extends BaseAnimationFragment implements HomeCallbacks, PagerFragmentStateListener
{
    /**
     * Set once a non-null folder list arrives; together with the current folder it decides whether
     * state 3 loads again or only hides the splash.
     */
    public boolean mFoldersLoaded = false;
    /**
     * Created in onCreate; it posts mHideSplashRunnable, and onDestroyView removes all of its
     * pending messages.
     */
    public Handler mHandler;
    /**
     * Last pager state, stored even without a view so that onViewCreated can replay it and
     * onSaveInstanceState can save it.
     */
    public int mPagerFragmentState = 0;
    /**
     * Elapsed-realtime mark of when a folder load started; Long.MIN_VALUE means no minimum wait,
     * because MIN_VALUE + 250 is always below the current clock.
     */
    public long mStartTime = Long.MIN_VALUE;
    /**
     * Fades the splash out and the content in; it is queued from state 3 and from
     * showCurrentFolder through mHandler.
     */
    public Runnable mHideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            // The post is delayed, so by the time this runs the page may have left state 3 or lost
            // its view.
            if (mPagerFragmentState != 3) {
                // Abort
                return;
            }

            if (mViewHolder == null) {
                // The view has been destroyed
                return;
            }

            final View contentView = getContentView();

            boolean isAnimating;
            if (mViewHolder.hideAnimator != null && mViewHolder.hideAnimator.isRunning()) {
                // Hide animator is running, do not touch anything
                isAnimating = true;
            } else {
                // Content visible with the splash hidden or absent means the content is already
                // shown, so no new fade starts.
                boolean contentVisible = getContentView().getVisibility() == View.VISIBLE;
                boolean splashHidden = getSplashView() == null || getSplashView().getVisibility() != View.VISIBLE;
                isAnimating = contentVisible && splashHidden;
            }

            if (!isAnimating) {
                // Read before cancel, because cancel stops the animator and isRunning would then
                // report false.
                boolean isCancellingShowAnimator = mViewHolder.showAnimator != null && mViewHolder.showAnimator.isRunning();

                if (mViewHolder.showAnimator != null) {
                    mViewHolder.showAnimator.cancel();
                }

                // After an interrupted show fade the views keep their current alphas, so this fade
                // carries on from there; otherwise it starts from a full splash and a transparent
                // but visible content view.
                if (!isCancellingShowAnimator) {
                    if (getSplashView() != null) {
                        getSplashView().setAlpha(1f);
                    }
                    contentView.setAlpha(0f);
                    contentView.setVisibility(View.VISIBLE);
                }

                // Both fades run together over 250 ms, and ofFloat with only an end value starts
                // from the view's current alpha.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ObjectAnimator.ofFloat(getSplashView(), View.ALPHA, 0f))
                        .with(ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f));
                animatorSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared first so a later runnable or showSplash call does not find a
                        // finished animator.
                        mViewHolder.hideAnimator = null;

                        // The completion steps run only when the listener's canceled flag is
                        // false; a canceled fade leaves visibility to whoever canceled it.
                        if (!canceled) {
                            if (getSplashView() != null) {
                                // Alpha goes back to 1 while the view is hidden, so a later
                                // showSplash(false) shows it at full opacity.
                                getSplashView().setAlpha(1f);
                                getSplashView().setVisibility(View.INVISIBLE);
                            }
                            contentView.setAlpha(1f);

                            // Warn parent
                            Callbacks callbacks = getCallbacks();
                            if (callbacks != null) {
                                callbacks.onShowServiceContent();
                            }
                        }
                    }
                });
                animatorSet.setDuration(250);

                // Stored so that showSplash, state 5 and onDestroyView can cancel it.
                mViewHolder.hideAnimator = animatorSet;
                mViewHolder.hideAnimator.start();
            }
        }
    };

    /**
     * Read from the fragment arguments in onCreate; it is also the key for FoldersProvider's
     * cached and default folders.
     */
    public Service mService;
    /**
     * Only the latest deep link is kept; it is consumed once folders are loaded and the state is
     * 3.
     */
    public DeepLink mPendingDeepLink;
    /**
     * Null means the view has been destroyed.
     */
    public ViewHolder mViewHolder;

    /**
     * Loader with id 0; the service and an optional cache flag come from the args bundle, and the
     * flag defaults to true because state 3 never puts it.
     */
    public LoaderManager.LoaderCallbacks<List<Folder>> mFoldersLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Folder>>()
    {
        @Override
        public Loader<List<Folder>> onCreateLoader(int id, final Bundle args)
        {
            Service service = args.getParcelable("ARG_SERVICE");
            boolean useCache = args.getBoolean("ARG_USE_CACHE", true);
            return new ServiceFoldersLoader(getActivity(), service, useCache);
        }

        @Override
        public void onLoadFinished(Loader<List<Folder>> loader, List<Folder> data)
        {
            // Destroying loader 0 makes the next initLoader with id 0 build a new loader and fetch
            // again, instead of redelivering this result.
            destroyLoader(0);
            // A null list leaves mFoldersLoaded false, so the splash stays and the next state 3
            // loads again.
            if (data != null) {
                onFoldersLoaded(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Folder>> loader)
        {
        }
    };

    /**
     * Example: a folder code matching no cached folder falls back to the current default folder,
     * which equals the current one, so only showCurrentFolder runs; folderMatches then fails,
     * which skips onFolderPageChanged but still queues the splash hide in state 3.
     */
    public final void showFolder(DeepLink deepLink) {
        String folderCode = DeepLinkKeysV4.getFolderCode(deepLink);
        List<Folder> folders = FoldersProvider.getFoldersFromCache(Service.codeOf(mService));
        Folder folder = null;

        if (folderCode != null) {
            if (folders != null) {
                // Look for folder with target code in all the folders
                for (Folder f : folders) {
                    // Keys are compared ignoring case, as in folderMatches.
                    if (folderCode.equalsIgnoreCase(f.getKey())) {
                        folder = f;
                        break;
                    }
                }
            }
        } else {
            // No folder code, use the main folder
            folder = FoldersProvider.findMainFolder(folders);
        }

        if (folder == null) {
            // We have not found it yet, use default folder
            folder = FoldersProvider.getDefaultFolder(mService);
        }

        // Even the same folder is shown again while the splash is up, so the splash still gets
        // hidden.
        if (folder != null && (!folder.equals(getCurrentFolder()) || isSplashVisible())) {
            // Current folder is different from target folder, update it and notify children
            FoldersProvider.setDefaultFolder(mService, folder);

            // Display current folder not the target one
            // and let the target folder info be consumed by the children
            showCurrentFolder(deepLink);
        } else {
            // Only show new media if folder code is specified in deeplink
            if (!TextUtils.isEmpty(folderCode)) {
                // Same folder with the splash already gone: only an explicit folder code sends the
                // folder again, so a deep link without one leaves the page as it is.
                showCurrentFolder(deepLink);
            }
        }
    }

    //region Implementation of PagerFragmentStateListener

    @Override
    public void onPagerFragmentStateChanged(int state) {
        // Stored before the view check so the state survives until onViewCreated replays it.
        mPagerFragmentState = state;

        if (getView() == null) {
            // No view, do nothing
            return;
        }

        // Remove previous animation
        mHandler.removeCallbacks(mHideSplashRunnable);

        // The earlier hide was removed first, so at most one hide stays queued whatever the new
        // state is.
        switch (state) {
            case 1:
                // Fades the splash in over the content.
                showSplash(true);
                break;

            case 2:
                // Shows the splash at once and hides the content.
                showSplash(false);
                break;

            case 3:
                // Loads when there is no current folder or no list has been delivered yet;
                // onLoadFinished then continues through onFoldersLoaded.
                if (getCurrentFolder() == null || !mFoldersLoaded) {
                    // Start loading folders
                    mStartTime = SystemClock.elapsedRealtime();
                    Bundle args = new Bundle();
                    args.putParcelable("ARG_SERVICE", mService);
                    // initLoader reuses a live loader with id 0, so repeated state 3 calls during
                    // a load do not start a second one.
                    LoaderManager.getInstance(this).initLoader(0, args, mFoldersLoaderCallbacks);
                } else {
                    // The hide is queued here and may be queued again by showCurrentFolder; the
                    // runnable does nothing when a hide fade is running or the content is already
                    // shown.
                    mHandler.postDelayed(mHideSplashRunnable, 250);
                    if (mPendingDeepLink != null) {
                        // The field is cleared before showFolder so the same link is not handled
                        // twice.
                        DeepLink deepLink = mPendingDeepLink;
                        mPendingDeepLink = null;
                        showFolder(deepLink);
                    } else {
                        showCurrentFolder(null);
                    }
                }
                break;

            case 5:
                // Cancels both fades and hides both views, skipped once the view holder is gone.
                if (mViewHolder != null) {
                    if (mViewHolder.hideAnimator != null) {
                        mViewHolder.hideAnimator.cancel();
                    }
                    if (mViewHolder.showAnimator != null) {
                        mViewHolder.showAnimator.cancel();
                    }
                    getContentView().setVisibility(View.INVISIBLE);
                    if (getSplashView() != null) {
                        getSplashView().setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    //endregion

    //region BaseAnimationFragment implementation

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler built on the thread running onCreate, so posted runnables touch views on that
        // thread.
        mHandler = new Handler();
        // Arguments must be present; handleDeepLink also reads ARG_SERVICE from them before
        // creation.
        mService = getArguments().getParcelable("ARG_SERVICE");
        boolean showNextServicePreview = getArguments().getBoolean("ARG_SHOW_NEXT_SERVICE_PREVIEW");
        Service nextService = getArguments().getParcelable("ARG_NEXT_SERVICE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        // Prepare the view holder
        mViewHolder = new ViewHolder();

        int customBackgroundColor = getArguments().getInt("ARG_CUSTOM_BACKGROUND_COLOR", Color.TRANSPARENT);
        // Transparent, which is also the default when no colour is passed, removes the layout's
        // own background rather than painting over it.
        if (customBackgroundColor == Color.TRANSPARENT) {
            rootView.setBackgroundResource(0);
        } else {
            rootView.setBackgroundColor(customBackgroundColor);
        }

        return rootView;
    }

    /**
     * The loader and pending posts go first so no load result or hide runnable arrives after
     * mViewHolder is null.
     */
    @Override
    public void onDestroyView() {
        // Destroy loader first
        LoaderManager.getInstance(this).destroyLoader(0);

        // All removeCallbacks* methods accept null so this does not crash
        mHandler.removeCallbacksAndMessages(null);

        // Animators are canceled before the holder is dropped, because their end listeners, which
        // run on cancel, write to mViewHolder.
        if (mViewHolder.showAnimator != null) {
            mViewHolder.showAnimator.cancel();
        }
        if (mViewHolder.hideAnimator != null) {
            mViewHolder.hideAnimator.cancel();
        }

        mViewHolder = null;

        super.onDestroyView();
    }

    /**
     * Parent fragment first, then target fragment; null when neither implements Callbacks.
     */
    @Nullable
    public final Callbacks getCallbacks()
    {
        if (getParentFragment() instanceof Callbacks) {
            return (Callbacks) getParentFragment();
        }
        if (getTargetFragment() instanceof Callbacks) {
            return (Callbacks) getTargetFragment();
        }
        return null;
    }

    /**
     * Same lookup for HomeCallbacks; each HomeCallbacks method below forwards its event there and
     * drops it when none is found.
     */
    @Nullable
    public HomeCallbacks getHomeCallbacks()
    {
        if (getParentFragment() instanceof HomeCallbacks) {
            return (HomeCallbacks) getParentFragment();
        }
        if (getTargetFragment() instanceof HomeCallbacks) {
            return (HomeCallbacks) getTargetFragment();
        }
        return null;
    }

    @Override
    public void onHighlightSelected(View view, int folderPosition, Highlight highlight) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onHighlightSelected(view, folderPosition, highlight);
        }
    }

    @Override
    public void onHistoryShowAllSelected() {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onHistoryShowAllSelected();
        }
    }

    @Override
    public void onProgramSelected(View view, Program program) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onProgramSelected(view, program);
        }
    }

    @Override
    public void onMediaSelected(View view, Program program, Media media) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onMediaSelected(view, program, media);
        }
    }

    @Override
    public void onMediaHistorySelected(View view, Program program, Media media) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onMediaHistorySelected(view, program, media);
        }
    }

    @Override
    public void onLiveSelected(View view, Service service, LiveItem live) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onLiveSelected(view, service, live);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int visibleItemPosition, int totalItemCount, int scrollState) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onScrollStateChanged(recyclerView, visibleItemPosition, totalItemCount, scrollState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy, int totalScrolledX, int totalScrolledY) {
        HomeCallbacks homeCallbacks = getHomeCallbacks();
        if (homeCallbacks != null) {
            homeCallbacks.onScrolled(recyclerView, dx, dy, totalScrolledX, totalScrolledY);
        }
    }

    //endregion

    public void onFoldersLoaded(List<Folder> folders) {
        // Marks the list as delivered and tells the parent; a folder is shown only in state 3,
        // otherwise the next state 3 uses the loaded list.
        mFoldersLoaded = true;

        // Dispatch folder list creation to fragment user
        Callbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onFoldersLoaded(mService, folders);
        }

        if (mPagerFragmentState == 3) {
            if (mPendingDeepLink != null) {
                DeepLink deepLink = mPendingDeepLink;
                mPendingDeepLink = null;
                showFolder(deepLink);
            } else {
                showCurrentFolder(null);
            }
        }
    }

    /**
     * Handles deep link if it's compatible with this screen
     *
     * @param deepLink Deep link to handle
     */
    @Override
    public void handleDeepLink(@NonNull DeepLink deepLink)
    {
        Service service;
        // Before creation the service comes straight from the arguments, because mService is set
        // only in onCreate.
        if (isCreated()) {
            service = mService;
        } else {
            service = getArguments().getParcelable("ARG_SERVICE");
        }

        Service targetService = Service.findBySlug(deepLink.getParam("serviceCodeUrl"));
        // Links for another service are ignored.
        if (targetService == service) {
            // Shown at once only when folders are loaded, the state is 3 and the view exists;
            // otherwise kept until state 3 or onFoldersLoaded consumes it.
            if (mFoldersLoaded && mPagerFragmentState == 3 && mViewHolder != null) {
                showFolder(deepLink);
            } else {
                // Save the folder to show later when the user folder list is ready
                mPendingDeepLink = deepLink;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts with the splash shown and the content hidden.
        showSplash(false);
        // 0 is the initial value, so a nonzero state came from the pager before this view existed
        // and is replayed; otherwise the saved state is restored.
        if (mPagerFragmentState != 0) {
            onPagerFragmentStateChanged(mPagerFragmentState);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ARG_PAGER_FRAGMENT_STATE")) {
            onPagerFragmentStateChanged(savedInstanceState.getInt("ARG_PAGER_FRAGMENT_STATE"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("ARG_PAGER_FRAGMENT_STATE", mPagerFragmentState);
    }

    /**
     * Tells the parent about the current folder and, in state 3, queues the splash hide.
     */
    public void showCurrentFolder(DeepLink deepLink) {
        Folder folder = getCurrentFolder();

        // With no deep link or no folder code any folder matches, and the folder may then be null.
        if (folderMatches(folder, deepLink)) {
            Callbacks callbacks = getCallbacks();
            if (callbacks != null) {
                callbacks.onFolderPageChanged(folder);
            }
        }

        // Hide the splash no sooner than a quarter of a second after loading started
        if (mPagerFragmentState == 3) {
            final long animationDuration = 250;
            long waitTime;
            long now = SystemClock.elapsedRealtime();
            // Example: a load started at 1000 ms and shown at 1100 ms gives an endTime of 1250, so
            // the hide waits 150 ms; with mStartTime at Long.MIN_VALUE the wait is 0.
            long endTime = mStartTime + animationDuration; // We want a minimum effect time

            if (now >= endTime) {
                // More than 250ms since the beginning => display immediately
                waitTime = 0;
            } else {
                // Less than 250ms since the beginning => wait enough time to
                // display after animationDuration again
                waitTime = endTime - now;
            }

            mHandler.postDelayed(mHideSplashRunnable, waitTime);
            // Reset so that later calls in the same state hide the splash without waiting.
            mStartTime = Long.MIN_VALUE;
        }
    }

    /**
     * false shows the splash at once and hides the content; true fades the splash in over 250 ms
     * and then hides the content.
     */
    public void showSplash(boolean show) {
        if (mViewHolder == null) {
            // View has been destroyed
            return;
        }

        final View contentView = getContentView();

        if (!show) {
            // Show splash immediately, without animation, and hide content
            if (mViewHolder.showAnimator != null) {
                mViewHolder.showAnimator.cancel();
            }
            if (mViewHolder.hideAnimator != null) {
                mViewHolder.hideAnimator.cancel();
            }
            if (getSplashView() != null) {
                getSplashView().setVisibility(View.VISIBLE);
                getSplashView().setAlpha(1f);
            }
            contentView.setVisibility(View.INVISIBLE);
            contentView.setAlpha(1f);
        } else {
            // Needs mViewHolder; returning here keeps a running show fade from being restarted.
            if (isSplashVisible()) {
                // Splash is already visible, do nothing
                return;
            }

            // Read before cancel; an interrupted hide fade leaves the current alphas, so the show
            // fade reverses from there.
            boolean isCancellingHideAnimator = mViewHolder.hideAnimator != null && mViewHolder.hideAnimator.isRunning();
            if (mViewHolder.hideAnimator != null) {
                mViewHolder.hideAnimator.cancel();
            }

            if (!isCancellingHideAnimator) {
                if (getSplashView() != null) {
                    getSplashView().setAlpha(0f);
                    getSplashView().setVisibility(View.VISIBLE);
                }
                contentView.setAlpha(1f);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(getSplashView(), View.ALPHA, 1f))
                    .with(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f));
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cleared first so isSplashVisible and later calls no longer see a finished
                    // fade.
                    mViewHolder.showAnimator = null;

                    if (!canceled) {
                        if (getSplashView() != null) {
                            getSplashView().setAlpha(1f);
                        }
                        // The content is hidden at full alpha, which is the same state
                        // showSplash(false) leaves.
                        contentView.setAlpha(1f);
                        contentView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            animatorSet.setDuration(250);

            mViewHolder.showAnimator = animatorSet;
            mViewHolder.showAnimator.start();
        }
    }

    /**
     * True while the show fade runs, or when the splash is visible and the content hidden;
     * mViewHolder must not be null here.
     */
    public final boolean isSplashVisible()
    {
        boolean isAnimating = mViewHolder.showAnimator != null && mViewHolder.showAnimator.isRunning();
        boolean splashVisible = getSplashView() != null && getSplashView().getVisibility() == View.VISIBLE;
        boolean contentHidden = getContentView().getVisibility() != View.VISIBLE;
        return isAnimating || (splashVisible && contentHidden);
    }

    /**
     * Decides whether showCurrentFolder sends onFolderPageChanged.
     */
    public final boolean folderMatches(Folder folder, DeepLink deepLink)
    {
        // The folder must be non-null when the deep link carries a folder code. This code
        // comparison ignores case, like the lookup in showFolder.
        return deepLink == null || DeepLinkKeysV4.getFolderCode(deepLink) == null || folder.getKey().equalsIgnoreCase(DeepLinkKeysV4.getFolderCode(deepLink));
    }

    /**
     * Layout inflated by onCreateView.
     */
    public abstract int getLayoutId();

    /**
     * Used without null checks whenever the view exists.
     */
    public abstract View getContentView();

    /**
     * May return null; each use here checks for that.
     */
    public abstract View getSplashView();

    /**
     * Gets the current folder
     * @return The current folder
     */
    @Nullable
    public final Folder getCurrentFolder() {
        // The current folder lives in FoldersProvider, so showFolder changes it through
        // setDefaultFolder.
        return FoldersProvider.getDefaultFolder(mService);
    }

    /**
     * Ordinal 4 of the service's template gives single-folder navigation; every other ordinal
     * gives pager navigation.
     */
    public final String getFoldersNavigation()
    {
        switch (Service.templateOf(mService).ordinal()) {
            case 4:
                return "SINGLE_FOLDER_NAVIGATION";

            default:
                return "PAGER_FOLDERS_NAVIGATION";
        }
    }

    /**
     * This interface allows classes to be notified of events happening on the
     * service fragment
     */
    public interface Callbacks
    {
        /**
         * Notified when user folder list is updated
         *
         * @param service Service on which the folder list is loaded
         * @param folders User folder list
         */
        void onFoldersLoaded(Service service, List<Folder> folders);

        /**
         * Notified when a folder page is scrolled toward another page.
         *
         * @param currentPosition         The index of the currently visible page
         * @param currentPositionOffset   The offset of the currently visible page [0;1[
         */
        void onFolderPageChanging(int currentPosition, float currentPositionOffset);

        /**
         * Called when a folder page change is complete
         */
        void onFolderPageChanged(Folder folder);

        /**
         * Called when the scroll state change for the current folder
         */
        void onFolderPageScrollStateChanged(int state);

        /**
         * Called when the splash of the home is no longer visible
         */
        void onShowServiceContent();
    }

    /**
     * Holds the two fades of one view; each slot is null when no fade was started or after that
     * fade's end listener ran.
     */
    public static class ViewHolder
    {
        public Animator showAnimator;
        public Animator hideAnimator;
    }
}
