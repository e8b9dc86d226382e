/*
 * Base fragment for one service's home page in a pager. It loads the service's folders with a
 * LoaderManager loader, picks a folder from a deep link or the cached selection, and cross-fades
 * between a header view and a main view. Pager state arrives through notifyProgress, is saved
 * across recreation and is replayed in onViewCreated; state 3 drives loading and showing. Deep
 * links that arrive too early wait in pendingDeepLink. Both fades share AnimatorHolder, which
 * exists only between onCreateView and onDestroyView.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import fr.m6.m6replay.deeplink.DeepLinkKeysV4;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.animation.SimpleAnimatorListener;
import app.data.FolderCache;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import home.HomeListener;
import app.replay.loader.ServiceFoldersLoader;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.progress.ProgressListener;
import app.tv.ProgramItem;

import java.util.Iterator;
import java.util.List;

public abstract class BaseHomeFragment2 extends AnimatedFragment implements HomeListener, ProgressListener {
    /**
     * onLoadFinished destroys this loader at once, so the next initLoader builds a fresh
     * ServiceFoldersLoader instead of handing back the old result.
     */
    public static final int LOADER_ID = 0;
    /**
     * Null before onCreateView and after onDestroyView; the runnable, onDeepLink, state 5 and
     * animateContentVisibility check it to tell whether a view exists.
     */
    public AnimatorHolder animators;
    /**
     * Set by onFoldersLoaded; while it is false, notifyProgress(3) starts the loader instead of
     * showing content.
     */
    public boolean foldersLoaded = false;
    public Handler handler;
    /**
     * Waits for folders or state 3; a newer link overwrites it, and it is consumed once.
     */
    public DeepLinkMatcher.DeepLink pendingDeepLink;
    /**
     * Last state given to notifyProgress, stored even when there is no view; 0 means no state has
     * arrived yet.
     */
    public int pagerState = 0;
    /**
     * Long.MIN_VALUE means no load is running: showFolder computes MIN_VALUE + 250, which lies
     * before any elapsedRealtime, so the delay is 0 and nothing overflows.
     */
    public long loadStartTime = Long.MIN_VALUE;
    public Service service;
    public LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle bundle) {
            // The bundle built in notifyProgress holds only ARG_SERVICE, so ARG_USE_CACHE falls
            // back to true.
            return new ServiceFoldersLoader(BaseHomeFragment2.this.getActivity(), (Service) bundle.getParcelable("ARG_SERVICE"), bundle.getBoolean("ARG_USE_CACHE", true));
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            List list = (List) data;
            // A null list leaves foldersLoaded false, so the next notifyProgress(3) loads again.
            BaseHomeFragment2.this.destroyLoader(LOADER_ID);
            if (list != null) {
                BaseHomeFragment2.this.onFoldersLoaded(list);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // Do Nothing
        }
    };
    // Fades the main view in and the header out while the page is selected.
    public Runnable showFolderRunnable = new Runnable() {
        @Override
        public void run() {
            BaseHomeFragment2 fragment = BaseHomeFragment2.this;
            // The post can fire after the state has changed or the view is gone, so both are
            // checked again here.
            if (fragment.pagerState == 3 && fragment.animators != null) {
                View mainView = fragment.getMainView();
                Animator mainAnimator = fragment.animators.mainAnimator;
                boolean mainRunning = mainAnimator != null && mainAnimator.isRunning();
                boolean mainVisible = fragment.getMainView().getVisibility() == 0;
                boolean headerHidden = fragment.getHeaderView() == null || fragment.getHeaderView().getVisibility() != 0;
                // Skips while the main fade runs or once main is visible and the header hidden, so
                // a second post of this runnable does not restart the fade.
                if (!mainRunning && (!mainVisible || !headerHidden)) {
                    Animator headerAnimator = fragment.animators.headerAnimator;
                    boolean headerRunning = headerAnimator != null && headerAnimator.isRunning();
                    Animator runningHeaderAnimator = fragment.animators.headerAnimator;
                    // The header listener sees its canceled flag, so it only clears headerAnimator
                    // and leaves the alphas where the fade stopped.
                    if (runningHeaderAnimator != null) {
                        runningHeaderAnimator.cancel();
                    }
                    // A header fade caught mid-way is reversed from its current alphas; otherwise
                    // the fade starts from an opaque header and a transparent but visible main
                    // view.
                    if (!headerRunning) {
                        if (fragment.getHeaderView() != null) {
                            fragment.getHeaderView().setAlpha(1.0f);
                        }
                        mainView.setAlpha(0.0f);
                        mainView.setVisibility(View.VISIBLE);
                    }
                    AnimatorSet set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(fragment.getHeaderView(), View.ALPHA, new float[]{0.0f}))
                            .with(ObjectAnimator.ofFloat(mainView, View.ALPHA, new float[]{1.0f}));
                    set.addListener(new ContentAnimatorListener(fragment, mainView));
                    set.setDuration(250L);
                    fragment.animators.mainAnimator = set;
                    set.start();
                }
            }
        }
    };

    /**
     * headerAnimator fades the header in over main (animateContentVisibility); mainAnimator fades
     * main in over the header (showFolderRunnable). Each listener nulls its own field when the
     * animation ends.
     */
    public static final class AnimatorHolder {
        public AnimatorSet headerAnimator;
        public AnimatorSet mainAnimator;
    }

    public interface HomeFragmentListener {
        void onFolderSelected(Folder folder);

        void onHeaderHidden();

        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);

        void onServiceFoldersLoaded(Service service);
    }

    /**
     * May return null; direct visibility and alpha changes null-check it. getMainView is not
     * checked and must return a view once onCreateView has run.
     */
    public abstract View getHeaderView();

    public abstract int getLayoutResId();

    public abstract View getMainView();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Handler newHandler = new Handler();
        this.handler = newHandler;
        this.service = (Service) getArguments().getParcelable("ARG_SERVICE");
        boolean showNextServicePreview = getArguments().getBoolean("ARG_SHOW_NEXT_SERVICE_PREVIEW");
        Service nextService = (Service) getArguments().getParcelable("ARG_NEXT_SERVICE");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(getLayoutResId(), viewGroup, false);
        this.animators = new AnimatorHolder();
        // A color of 0 means no custom color and clears the background, so a fully transparent
        // custom color cannot be requested.
        int backgroundColor = getArguments().getInt("ARG_CUSTOM_BACKGROUND_COLOR", 0);
        if (backgroundColor == 0) {
            view.setBackgroundResource(0);
        } else {
            view.setBackgroundColor(backgroundColor);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed so no result arrives after the view is gone, and a null token
        // removes every posted show. Animators are cancelled before the holder is nulled, because
        // cancel runs the listeners' onAnimationEnd, which writes into animators.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        this.handler.removeCallbacksAndMessages(null);
        AnimatorSet headerAnimator = this.animators.headerAnimator;
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        AnimatorSet mainAnimator = this.animators.mainAnimator;
        if (mainAnimator != null) {
            mainAnimator.cancel();
        }
        this.animators = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("ARG_PAGER_FRAGMENT_STATE", this.pagerState);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Starts from the instant layout, then replays the state. Example: notifyProgress(3) came
        // before the view existed, so only pagerState was stored; here it runs again and starts
        // the load. A saved state is used only when no state has arrived.
        animateContentVisibility(false);
        int state = this.pagerState;
        if (state != 0) {
            notifyProgress(state);
        } else if (bundle != null && bundle.containsKey("ARG_PAGER_FRAGMENT_STATE")) {
            notifyProgress(bundle.getInt("ARG_PAGER_FRAGMENT_STATE"));
        }
    }

    public final String getNavigationTag() {
        // Template ordinal 4 gives single-folder navigation; any other template gives pager
        // navigation.
        if (Service.templateOf(this.service).ordinal() != 4) {
            return "PAGER_FOLDERS_NAVIGATION";
        }
        return "SINGLE_FOLDER_NAVIGATION";
    }

    public final boolean matchesDeepLink(Folder folder, DeepLinkMatcher.DeepLink deepLink) {
        // Matches when there is no deep link or the link has no folder key. Otherwise the
        // comparison ignores case, like the key lookup in openDeepLink.
        return deepLink == null || DeepLinkKeysV4.getFolderCode(deepLink) == null || folder.getKey().equalsIgnoreCase(DeepLinkKeysV4.getFolderCode(deepLink));
    }

    @Override
    public final void onDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        // Before CREATED, onCreate has not filled service yet, so the argument is read directly.
        Service currentService = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) ? this.service : (Service) getArguments().getParcelable("ARG_SERVICE");
        // Links for any other service are ignored; the Service from findBySlug is compared by
        // reference.
        if (Service.findBySlug(deepLink.getParam("serviceCodeUrl")) == currentService) {
            // Otherwise the link is parked, replacing any earlier one.
            if (this.foldersLoaded && this.pagerState == 3 && this.animators != null) {
                openDeepLink(deepLink);
            } else {
                this.pendingDeepLink = deepLink;
            }
        }
    }

    @Override
    public void notifyProgress(int state) {
        // Stored before the view check so that onViewCreated can replay it.
        this.pagerState = state;
        if (getView() != null) {
            // Drops a show posted under an earlier state so it cannot fade in afterwards.
            this.handler.removeCallbacks(this.showFolderRunnable);
            // State 1 fades the header in, 2 switches to the instant layout, 3 loads or shows, 5
            // cancels the fades and hides both views; any other value only updates pagerState.
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        // With no selected folder or no finished load, the loader starts and the
                        // start time is recorded for showFolder's minimum delay. Otherwise content
                        // is shown now, and a pending deep link takes precedence over the default
                        // selection.
                        if (getCurrentFolder() == null || !this.foldersLoaded) {
                            this.loadStartTime = SystemClock.elapsedRealtime();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("ARG_SERVICE", this.service);
                            LoaderManager.getInstance(this).initLoader(LOADER_ID, bundle, this.loaderCallbacks);
                        } else {
                            // showFolder posts the runnable too; its own checks keep the later run
                            // from restarting the fade.
                            this.handler.postDelayed(this.showFolderRunnable, 250);
                            DeepLinkMatcher.DeepLink deepLink = this.pendingDeepLink;
                            if (deepLink != null) {
                                this.pendingDeepLink = null;
                                openDeepLink(deepLink);
                            } else {
                                showFolder(null);
                            }
                        }
                    } else if (state == 5) {
                        AnimatorHolder animatorHolder = this.animators;
                        if (animatorHolder != null) {
                            AnimatorSet mainAnimator = animatorHolder.mainAnimator;
                            if (mainAnimator != null) {
                                // Cancelling first makes the listeners skip their end-state
                                // writes, so they do not undo the INVISIBLE set below.
                                mainAnimator.cancel();
                            }
                            AnimatorSet headerAnimator = this.animators.headerAnimator;
                            if (headerAnimator != null) {
                                headerAnimator.cancel();
                            }
                            getMainView().setVisibility(View.INVISIBLE);
                            if (getHeaderView() != null) {
                                getHeaderView().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    animateContentVisibility(false);
                }
            } else {
                animateContentVisibility(true);
            }
        }
    }

    /**
     * The list is not read here; the folders are later taken from FolderCache. Outside state 3 the
     * load is only recorded, and the next notifyProgress(3) shows the folder.
     */
    public void onFoldersLoaded(List<Folder> list) {
        this.foldersLoaded = true;
        HomeFragmentListener listener = findListener();
        if (listener != null) {
            listener.onServiceFoldersLoaded(this.service);
        }
        if (this.pagerState == 3) {
            DeepLinkMatcher.DeepLink deepLink = this.pendingDeepLink;
            if (deepLink != null) {
                this.pendingDeepLink = null;
                openDeepLink(deepLink);
                return;
            }
            showFolder(null);
        }
    }

    public final void openDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        Folder folder;
        // With a key, the first cached folder whose key matches ignoring case; without one,
        // FolderCache.findSelectedFolder on the cached list; if either finds nothing, the
        // service's current selection.
        String folderKey = DeepLinkKeysV4.getFolderCode(deepLink);
        Service currentService = this.service;
        List<Folder> folders = FolderCache.getFolders(Service.codeOf(currentService));
        if (folderKey != null) {
            folder = null;
            if (folders != null) {
                Iterator<Folder> it = folders.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Folder candidate = it.next();
                    if (folderKey.equalsIgnoreCase(candidate.getKey())) {
                        folder = candidate;
                        break;
                    }
                }
            }
        } else {
            folder = FolderCache.findSelectedFolder(folders);
        }
        if (folder == null) {
            folder = FolderCache.getSelectedFolder(currentService);
        }
        // A different folder, or any folder while isTransitionRunning is true, becomes selected
        // and shown. Example: key "sport" is not cached, so the folder falls back to the current
        // "news"; with no transition showFolder(link) runs, matchesDeepLink fails, and only the
        // fade is scheduled. With no key and the same folder, nothing happens.
        if (folder != null && (!folder.equals(getCurrentFolder()) || isTransitionRunning())) {
            setCurrentFolder(folder);
            showFolder(deepLink);
        } else if (!TextUtils.isEmpty(folderKey)) {
            showFolder(deepLink);
        }
    }

    public void showFolder(DeepLinkMatcher.DeepLink deepLink) {
        // The listener is told about the current folder only when there is no link or the link
        // matches it.
        if (matchesDeepLink(getCurrentFolder(), deepLink)) {
            Folder currentFolder = getCurrentFolder();
            HomeFragmentListener listener = findListener();
            if (listener != null) {
                listener.onFolderSelected(currentFolder);
            }
        }
        if (this.pagerState == 3) {
            // Keep the content hidden for at least 250 ms after loading started.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Example: the load started at 1000 ms and the folders arrived at 1100 ms, so showTime
            // is 1250 and the fade is posted 150 ms later. After the reset below, later calls post
            // with 0 delay.
            long showTime = this.loadStartTime + 250;
            long delay = 0;
            if (elapsedRealtime < showTime) {
                delay = showTime - elapsedRealtime;
            }
            this.handler.postDelayed(this.showFolderRunnable, delay);
            this.loadStartTime = Long.MIN_VALUE;
        }
    }

    /**
     * false switches at once to a visible header and an invisible main view, both opaque. true
     * fades the header in over 250 ms unless isTransitionRunning says the header is already fading
     * or shown. Without a holder, nothing happens.
     */
    public final void animateContentVisibility(boolean animated) {
        AnimatorHolder animatorHolder = this.animators;
        if (animatorHolder != null) {
            View mainView = getMainView();
            if (!animated) {
                // Cancelled listeners skip their end-state writes, so the values set below are
                // final.
                AnimatorSet headerAnimator = animatorHolder.headerAnimator;
                if (headerAnimator != null) {
                    headerAnimator.cancel();
                }
                AnimatorSet mainAnimator = this.animators.mainAnimator;
                if (mainAnimator != null) {
                    mainAnimator.cancel();
                }
                if (getHeaderView() != null) {
                    getHeaderView().setVisibility(View.VISIBLE);
                    getHeaderView().setAlpha(1.0f);
                }
                mainView.setVisibility(View.INVISIBLE);
                mainView.setAlpha(1.0f);
            } else if (!isTransitionRunning()) {
                // If main was fading in, the new fade reverses it from the current alphas;
                // otherwise the header starts transparent and main opaque.
                boolean mainRunning = this.animators.mainAnimator != null && this.animators.mainAnimator.isRunning();
                AnimatorSet mainAnimator = this.animators.mainAnimator;
                if (mainAnimator != null) {
                    mainAnimator.cancel();
                }
                if (!mainRunning) {
                    if (getHeaderView() != null) {
                        getHeaderView().setAlpha(0.0f);
                        getHeaderView().setVisibility(View.VISIBLE);
                    }
                    mainView.setAlpha(1.0f);
                }
                this.animators.headerAnimator = new AnimatorSet();
                this.animators.headerAnimator.play(ObjectAnimator.ofFloat(getHeaderView(), View.ALPHA, new float[]{1.0f})).with(ObjectAnimator.ofFloat(mainView, View.ALPHA, new float[]{0.0f}));
                this.animators.headerAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        BaseHomeFragment2.this.animators.headerAnimator = null;
                        if (!this.canceled) {
                            if (BaseHomeFragment2.this.getHeaderView() != null) {
                                BaseHomeFragment2.this.getHeaderView().setAlpha(1.0f);
                            }
                            mainView.setAlpha(1.0f);
                            mainView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                this.animators.headerAnimator.setDuration(250);
                this.animators.headerAnimator.start();
            }
        }
    }

    /**
     * True while the header fade runs, or when the header is visible and main is not. It reads
     * animators directly, so it needs a live view.
     */
    public final boolean isTransitionRunning() {
        boolean headerRunning;
        boolean headerShown = true;
        if (this.animators.headerAnimator == null || !this.animators.headerAnimator.isRunning()) {
            headerRunning = false;
        } else {
            headerRunning = true;
        }
        if (getHeaderView() == null || getHeaderView().getVisibility() != 0) {
            headerShown = false;
        }
        if (getMainView().getVisibility() == 0) {
            headerShown = false;
        }
        if (headerRunning || headerShown) {
            return true;
        }
        return false;
    }

    /**
     * The selection is kept in FolderCache, keyed by this service, not in a field of this
     * fragment.
     */
    public final Folder getCurrentFolder() {
        return FolderCache.getSelectedFolder(this.service);
    }

    public final void setCurrentFolder(Folder folder) {
        FolderCache.selectFolder(this.service, folder);
    }

    public final HomeFragmentListener findListener() {
        if (getParentFragment() instanceof HomeFragmentListener) {
            return (HomeFragmentListener) getParentFragment();
        }
        if (getTargetFragment() instanceof HomeFragmentListener) {
            return (HomeFragmentListener) getTargetFragment();
        }
        return null;
    }

    /**
     * Each HomeListener method here only forwards to findCallbacks and is dropped when neither the
     * parent nor the target fragment implements HomeListener.
     */
    @Override
    public final void onServiceClick(View view, Service service, ProgramItem programItem) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onServiceClick(view, service, programItem);
        }
    }

    @Override
    public final void onHighlightClick(View view, int position, Highlight highlight) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onHighlightClick(view, position, highlight);
        }
    }

    @Override
    public final void onProgramMediaClick(View view, Program program, Media media) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onProgramMediaClick(view, program, media);
        }
    }

    @Override
    public final void onProgramPlayClick(View view, Program program, Media media) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onProgramPlayClick(view, program, media);
        }
    }

    @Override
    public final void onProgramInfoClick(View view, Program program) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onProgramInfoClick(view, program);
        }
    }

    @Override
    public final void onHeaderScrolled(RecyclerView recyclerView, int left, int top, int oldLeft, int oldTop) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onHeaderScrolled(recyclerView, left, top, oldLeft, oldTop);
        }
    }

    @Override
    public final void onPageScrolled(RecyclerView recyclerView, int scrollState, int dx, int dy) {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onPageScrolled(recyclerView, scrollState, dx, dy);
        }
    }

    @Override
    public final void onRetry() {
        HomeListener callbacks = findCallbacks();
        if (callbacks != null) {
            callbacks.onRetry();
        }
    }

    /**
     * Same lookup order as findListener, but for HomeListener.
     */
    public final HomeListener findCallbacks() {
        if (getParentFragment() instanceof HomeListener) {
            return (HomeListener) getParentFragment();
        }
        if (getTargetFragment() instanceof HomeListener) {
            return (HomeListener) getTargetFragment();
        }
        return null;
    }
}
