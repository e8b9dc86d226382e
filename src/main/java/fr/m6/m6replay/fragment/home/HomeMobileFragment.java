/*
 * Runs the mobile home screen's scroll-linked chrome on top of BaseHomeFragment: a tab bar that
 * follows list scrolling and snaps fully shown or hidden when scrolling stops, a current-folder
 * label that slides with it and hides itself after a delay, a folders button, folder switching by
 * over-scrolling past either end of a list, and a repeating tutorial pulse. All views and
 * animators live in one HomeViews instance created in onCreateView and set to null in
 * onDestroyView, and nearly every method returns early without it. The stored animators double as
 * state: getTabsState and getCurrentFolderState read whether they are running, and callers cancel
 * one before starting another. Over-scroll flows through onOverScrollStart, onOverScrollChanged
 * and onOverScrollEnd, each gated by hasFolderInDirection, into applyOverScroll. On release the
 * pull either opens the neighbouring folder or animates back through OVER_SCROLL_UP and
 * OVER_SCROLL_DOWN.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AnimationProperties;

import app.loading.ArrowDrawable;
import app.loading.DotsDrawable;

import app.folder2.FolderItemPresenter;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.fragment.FolderListDialogFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.widget.ViewPagerSlidingTabLayout;
import fr.m6.m6replay.widget.overscroll.OverScrollable;
import fr.evradex.app.R;

import home.FloatingButtonTutorialRunnable;

import androidx.core.graphics.ColorUtils;

import java.util.HashSet;
import java.util.Iterator;

import app.deeplink.DeepLinkFactory;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

import app.ui2.FloatSetterProperty;
import app.ui2.PlayerListenerStub;

import androidx.core.view.ViewCompat;

import tagging.TaggingPlanSet;

public class HomeMobileFragment extends BaseHomeFragment implements FolderListDialogFragment.FolderSelectionListener, FolderListDialogFragment.FolderListCallbacks, FolderListDialogFragment.ButtonTarget, FolderItemPresenter.FolderHost, OverScrollable.OverScrollListener {
    /**
     * Animatable property whose setter drives applyOverScrollDown. Its getter always returns 0, so
     * onOverScrollEnd gives ObjectAnimator an explicit start value instead of reading one back.
     */
    public static final Property<HomeMobileFragment, Float> OVER_SCROLL_DOWN = PlayerListenerStub.asProperty(new FloatSetterProperty("overScrollDown") {
        @Override
        public final void apply(Object object, float value) {
            ((HomeMobileFragment) object).applyOverScrollDown(value);
        }

        @Override
        public final Object get(Object fragment) {
            return Float.valueOf(0.0f);
        }
    });
    /**
     * Same as OVER_SCROLL_DOWN but drives applyOverScrollUp; onOverScrollEnd uses it for position
     * 1.
     */
    public static final Property<HomeMobileFragment, Float> OVER_SCROLL_UP = PlayerListenerStub.asProperty(new FloatSetterProperty("overScrollUp") {
        @Override
        public final void apply(Object object, float value) {
            ((HomeMobileFragment) object).applyOverScrollUp(value);
        }

        @Override
        public final Object get(Object fragment) {
            return Float.valueOf(0.0f);
        }
    });
    /**
     * Holds every view and animator of the current view hierarchy. It is created in onCreateView
     * and set to null in onDestroyView, which is why each method returns early when it is null.
     */
    public HomeViews views4;
    /**
     * Created once in onCreate, so it outlives each view; hideFoldersRunnable still runs safely
     * later because hideFolderLabel returns early once views4 is null.
     */
    public Handler handler;
    /**
     * markNeedsRefresh posts this 2 s ahead, after removing any earlier post. hideFolderLabel
     * removes it as well, so at most one run is pending at a time.
     */
    public Runnable hideFoldersRunnable = new Runnable() {
        @Override
        public final void run() {
            hideFolderLabel();
        }
    };

    /**
     * Per-view-hierarchy state. The animator fields are kept not only so they can be cancelled:
     * they are also the source of truth for getTabsState and getCurrentFolderState, which test
     * isRunning on them.
     */
    public static final class HomeViews {
        /**
         * One pulse started by startTutorialAnimation; hideTutorialButton and onDestroyView cancel
         * it.
         */
        public AnimatorSet tutorialAnimatorSet;
        public ObjectAnimator currentFolderHideAnimator;
        public TextView currentFolder;
        public ObjectAnimator currentFolderSlideAnimator;
        public View tabsShadow;
        public ViewPagerSlidingTabLayout tabLayout;
        /**
         * Set by applyOverScrollDown and applyOverScrollUp whenever the applied value is nonzero.
         */
        public boolean isOverScrolling;
        /**
         * Set by onPageScrolled: true for any scroll state other than 0.
         */
        public boolean isScrolling;
        public FolderItemPresenter foldersButton;
        public TextView nextFolder;
        public TextView previousFolder;
        /**
         * Views moved together with the tab layout. onHeaderScrolled keeps them just below the
         * visible part of the tabs, showTabs moves them to the tab height, and the hide animation
         * moves them to 0. Cleared in onDestroyView.
         */
        public HashSet slidingViews = new HashSet<>();
        public AnimatorSet tabsHideAnimator;
        public AnimatorSet tabsShowAnimator;
        public ImageView upArrow;
        public ArrowDrawable upArrowDrawable;
        public View tutorialFloatingButton;
        public TextView tutorialFloatingButtonText1;
        public TextView tutorialFloatingButtonText2;
        public ImageView waterDropEffect;
        public DotsDrawable waterDropDrawable;
    }

    @Override
    public final void setVisibility2(int visibility) {
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        homeViews.foldersButton.setVisibility2(visibility);
    }

    /**
     * True only while the view exists and the tutorial button is VISIBLE. onBackPressed and
     * hideTutorialButton use it to decide whether there is anything to dismiss.
     */
    public final boolean isTutorialButtonVisible() {
        HomeViews homeViews = this.views4;
        return (homeViews == null || homeViews.tutorialFloatingButton == null || homeViews.tutorialFloatingButton.getVisibility() != View.VISIBLE) ? false : true;
    }

    /**
     * Slides the current-folder label to endY. A request made while a slide is already running is
     * dropped, so callers that need a new target (showTabs, onPageScrolled) cancel
     * currentFolderSlideAnimator first. Cancelling runs the end listener, which clears that field.
     */
    public final void animateCurrentFolderTranslation(float endY, long duration) {
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        if (homeViews.currentFolderSlideAnimator == null || !this.views4.currentFolderSlideAnimator.isRunning()) {
            // The state is read before the hide animator is cancelled. A label that is mid-hide
            // (state 3) keeps its current offset and slides from there; only a fully hidden one
            // (state 2) is repositioned first.
            int currentFolderState = getCurrentFolderState();
            boolean isHidden = currentFolderState == 2;
            if (this.views4.currentFolderHideAnimator != null) {
                this.views4.currentFolderHideAnimator.cancel();
            }
            if (isHidden) {
                // A hidden label is GONE, so it is first placed one label height above the tab
                // layout's current offset and made visible, then slides out from there.
                this.views4.currentFolder.setTranslationY(this.views4.tabLayout.getTranslationY() - this.views4.currentFolder.getHeight());
                this.views4.currentFolder.setVisibility(View.VISIBLE);
            }
            ObjectAnimator currentFolderAnimator = ObjectAnimator.ofFloat(this.views4.currentFolder, View.TRANSLATION_Y, endY);
            currentFolderAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (HomeMobileFragment.this.views4 != null) {
                        HomeMobileFragment.this.views4.currentFolderSlideAnimator = null;
                    }
                }
            });
            currentFolderAnimator.setDuration(duration);
            this.views4.currentFolderSlideAnimator = currentFolderAnimator;
            currentFolderAnimator.start();
        }
    }

    /**
     * Maps a downward over-scroll value, which is negative as the threshold in onOverScrollEnd
     * shows, onto the folders button and the next-folder label. Until the pull reaches a quarter
     * of the button height, only the arrow progresses and the button fades. Past that point the
     * arrow image and the label move up and the label fades in. Example with a 160 px button and a
     * 60 px label: dimension is 40. Value -20 gives progress 0.5 and button alpha 0.5. Value -100
     * gives progress 1, arrow translation -51, label translation -39 and label alpha 0.6.
     */
    public final void applyOverScrollDown(float value) {
        float arrowTranslation;
        float folderTranslation;
        float alpha;
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        homeViews.isOverScrolling = value != 0.0f;
        // A quarter of the button height, truncated to int. With a zero height, progress stays 0:
        // nothing moves and the button stays opaque.
        int dimension = (int) Math.abs(homeViews != null ? -(float) homeViews.foldersButton.imageButton.getHeight() / 4.0f : 0.0f);
        float progress = Math.min(1.0f, dimension != 0 ? Math.abs(value) / dimension : 0.0f);
        if (progress == 1.0f) {
            arrowTranslation = (dimension + value) * 0.85f;
        } else {
            arrowTranslation = 0.0f;
        }
        if (progress == 1.0f) {
            folderTranslation = (dimension + value) * 0.65f;
        } else {
            folderTranslation = 0.0f;
        }
        float arrowAlpha = 1.0f - progress;
        if (progress == 1.0f) {
            alpha = Math.min(1.0f, Math.abs(value + dimension) / (this.views4.nextFolder.getHeight() + dimension));
        } else {
            alpha = 0.0f;
        }
        this.views4.foldersButton.arrowDrawable.setOverScrollDown(progress);
        this.views4.foldersButton.imageButton.setAlpha(arrowAlpha);
        this.views4.foldersButton.imageView.setTranslationY(arrowTranslation);
        this.views4.nextFolder.setTranslationY(folderTranslation);
        this.views4.nextFolder.setAlpha(alpha);
    }

    /**
     * Maps an upward over-scroll value, which is positive, onto the up arrow and the
     * previous-folder label. Both follow the pull, the arrow at 85 % of it and the label at 65 %,
     * and both fade in over dimension, which is the arrow height divided by 0.85. Example with a
     * 51 px arrow: dimension is 60, and value 30 gives arrow translation 25.5, label translation
     * 19.5 and alpha 0.5. At value 60 the arrow has moved its own height and is opaque, the same
     * point onOverScrollEnd treats as the threshold for opening the previous folder.
     */
    public final void applyOverScrollUp(float value) {
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        homeViews.isOverScrolling = value != 0.0f;
        float arrowTranslation = value * 0.85f;
        float folderTranslation = 0.65f * value;
        float dimension = homeViews != null ? homeViews.upArrow.getHeight() / 0.85f : 0.0f;
        float folderAlpha = Math.min(1.0f, Math.abs(value / dimension));
        this.views4.upArrow.setTranslationY(arrowTranslation);
        this.views4.upArrow.setAlpha(folderAlpha);
        this.views4.previousFolder.setTranslationY(folderTranslation);
        this.views4.previousFolder.setAlpha(folderAlpha);
    }

    @Override
    public final void applyTheme(int pageOffset) {
        super.applyTheme(pageOffset);
        if (this.views4 == null) {
            return;
        }
        // Colours come from the theme of the service at pageOffset, and the button's background
        // tint takes its accent colour.
        Theme theme = Service.themeOf(getServiceAt(pageOffset));
        int buttonColor = theme.getAccentColor();
        HomeViews homeViews = this.views4;
        if (homeViews != null) {
            ViewCompat.setBackgroundTintList(homeViews.foldersButton.imageButton, ColorStateList.valueOf(buttonColor));
        }
        // Uses the same ColorUtils.setAlphaComponent(..., 230) value as addTransitionAnimations, so the animated and
        // static label backgrounds agree.
        this.views4.currentFolder.setBackgroundColor(ColorUtils.setAlphaComponent(theme.getBackgroundColor(), 230));
    }

    /**
     * Makes the tab bar follow the list: each scroll delta moves it by -dy, clamped between fully
     * hidden (minus its height) and fully shown (0). Example with 120 px tabs at -30: dy 50 moves
     * them to -80, and dy 100 clamps them at -120. The shadow copies the tabs, and the folder
     * label moves by the same delta with the same clamp while it is shown or sliding. Sliding
     * views sit at the visible tab height, which is 40 px for tabs at -80.
     */
    @Override
    public final void onHeaderScrolled(RecyclerView recyclerView, int dx, int dy, int scrollX, int scrollY) {
        boolean folderVisible;
        if (this.views4 == null) {
            return;
        }
        float curY = this.views4.tabLayout.getTranslationY();
        float targetY = Math.max(-this.views4.tabLayout.getHeight(), Math.min(0.0f, curY + (-dy)));
        this.views4.tabLayout.setTranslationY(targetY);
        this.views4.tabsShadow.setTranslationY(targetY);
        int state = getCurrentFolderState();
        if (state == 0 || state == 1) {
            folderVisible = true;
        } else {
            folderVisible = false;
        }
        if (folderVisible) {
            float curY2 = this.views4.currentFolder.getTranslationY();
            float targetY2 = Math.max(-this.views4.tabLayout.getHeight(), Math.min(0.0f, curY2 + (-dy)));
            this.views4.currentFolder.setTranslationY(targetY2);
        }
        Iterator slidingViewIt = this.views4.slidingViews.iterator();
        while (slidingViewIt.hasNext()) {
            ((View) slidingViewIt.next()).setTranslationY(Math.max(0.0f, this.views4.tabLayout.getHeight() + targetY));
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back first dismisses the tutorial button and is consumed; only otherwise does the base
        // class handle it.
        if (isTutorialButtonVisible()) {
            hideTutorialButton();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_home_mobile;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view and this.views; the tab layout is then taken from this.views
        // rather than looked up again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.views4 = new HomeViews();
        this.views4.upArrow = (ImageView) view.findViewById(R.id.up_arrow);
        this.views4.currentFolder = (TextView) view.findViewById(R.id.current_folder);
        this.views4.previousFolder = (TextView) view.findViewById(R.id.previous_folder);
        this.views4.nextFolder = (TextView) view.findViewById(R.id.next_folder);
        this.views4.tabLayout = this.views != null ? this.views.tabLayout : null;
        this.views4.tabsShadow = view.findViewById(R.id.tabs_shadow);
        this.views4.tutorialFloatingButton = view.findViewById(R.id.tutorial_floating_button);
        this.views4.tutorialFloatingButtonText1 = (TextView) view.findViewById(R.id.tutorial_floating_button_text_1);
        this.views4.tutorialFloatingButtonText2 = (TextView) view.findViewById(R.id.tutorial_floating_button_text_2);
        this.views4.waterDropEffect = (ImageView) view.findViewById(R.id.water_drop_effect);
        this.views4.waterDropDrawable = new DotsDrawable();
        // The second tutorial line is a formatted string that takes the app display name as its
        // argument.
        this.views4.tutorialFloatingButtonText2.setText(getString(R.string.home_floatingButtonTutorial_message, getString(R.string.all_appDisplayName)));
        this.views4.waterDropEffect.setImageDrawable(this.views4.waterDropDrawable);
        // The presenter gets this fragment as host and its own ArrowDrawable, whose progress
        // applyOverScrollDown later drives.
        this.views4.foldersButton = new FolderItemPresenter(getContext(), this, (ImageButton) view.findViewById(R.id.folders_btn), (ImageView) view.findViewById(R.id.folders_btn_image), new ArrowDrawable(getActivity()));
        return view;
    }

    /**
     * Cancels every stored animator while views4 is still set. Cancel runs the end listeners
     * synchronously, and they clear their fields and skip the work guarded by canceled. Only then
     * are the references dropped and super called.
     */
    @Override
    public final void onDestroyView() {
        this.views4.slidingViews.clear();
        if (this.views4.currentFolderSlideAnimator != null) {
            this.views4.currentFolderSlideAnimator.cancel();
        }
        if (this.views4.currentFolderHideAnimator != null) {
            this.views4.currentFolderHideAnimator.cancel();
        }
        if (this.views4.tabsShowAnimator != null) {
            this.views4.tabsShowAnimator.cancel();
        }
        if (this.views4.tabsHideAnimator != null) {
            this.views4.tabsHideAnimator.cancel();
        }
        // The tutorial's pulse too: left running, its end would restart it on the next view,
        // beside the pulse that view starts, and a dismissal cancels only the latest.
        if (this.views4.tutorialAnimatorSet != null) {
            this.views4.tutorialAnimatorSet.cancel();
        }
        if (this.views4.tutorialFloatingButton != null) {
            // Stops any fade that hideTutorialButton started.
            this.views4.tutorialFloatingButton.animate().cancel();
        }
        // Stops the water-drop drawable that startTutorialAnimation started.
        this.views4.waterDropDrawable.stop();
        this.views4 = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The labels and the button visibility depend on loaded folders, so they are refreshed
        // only when folders exist; onServiceFoldersLoaded covers folders that arrive later.
        if (hasFolders()) {
            updateFolderLabels();
            updateFoldersButtonVisibility();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The up arrow uses its own ArrowDrawable in rotation mode 1, fixed at over-scroll
        // progress 1. This differs from the folders button's arrow, whose progress
        // applyOverScrollDown changes.
        this.views4.upArrowDrawable = new ArrowDrawable(getActivity());
        ArrowDrawable upArrowDrawable = this.views4.upArrowDrawable;
        // Invalidates only when the mode actually changes.
        if (upArrowDrawable.rotationMode != 1) {
            upArrowDrawable.rotationMode = 1;
            upArrowDrawable.invalidateSelf();
        }
        this.views4.upArrowDrawable.setOverScrollDown(1.0f);
        this.views4.upArrow.setImageDrawable(this.views4.upArrowDrawable);
        this.views4.tutorialFloatingButtonText1.setTextColor(Theme.DEFAULT_THEME.getForegroundColor());
        this.views4.tutorialFloatingButtonText2.setTextColor(Theme.DEFAULT_THEME.getForegroundColor());
        // Light foreground text (luminance above 0.5) gets a black shadow with an 8 px radius so
        // it stays legible over light content.
        if (ColorUtils.calculateLuminance(Theme.DEFAULT_THEME.getForegroundColor()) > 0.5d) {
            this.views4.tutorialFloatingButtonText1.setShadowLayer(8.0f, 0.0f, 0.0f, Color.BLACK);
            this.views4.tutorialFloatingButtonText2.setShadowLayer(8.0f, 0.0f, 0.0f, Color.BLACK);
        }
    }

    /**
     * Snaps the tab bar when the list stops moving. newState 1 cancels both tab animations so the
     * drag moves the tabs through onHeaderScrolled, and other nonzero states do nothing. State 0
     * snaps the tabs unless a tab animation is already running: tabs more than half hidden are
     * hidden fully, and otherwise they are shown. Example with 120 px tabs: at -80 the hide runs
     * for (1 - 80/120) × 250 ≈ 83 ms, and at -40 showTabs runs for 40/120 × 250 ≈ 83 ms.
     */
    @Override
    public final void onPageScrolled(RecyclerView view, int newState, int scrollX, int scrollY) {
        Animator tabsHideAnimator;
        if (this.views4 == null) {
            return;
        }
        HomeViews homeViews = this.views4;
        homeViews.isScrolling = newState != 0;
        if (newState != 0) {
            if (newState == 1) {
                if (this.views4.tabsShowAnimator != null) {
                    this.views4.tabsShowAnimator.cancel();
                }
                if (this.views4.tabsHideAnimator != null) {
                    this.views4.tabsHideAnimator.cancel();
                    return;
                }
                return;
            }
            return;
        }
        float curY = this.views4.tabLayout.getTranslationY();
        int state = getTabsState();
        if (state == 1 || state == 3) {
            return;
        }
        boolean scrollToEndCurrentPage = false;
        // True only when scrollX is 0 and scrollY exceeds the top padding minus the tab height. In
        // that case the list is scrolled by the tab offset instead of animating the tabs.
        if (this.views4 != null && scrollX == 0 && scrollY > view.getPaddingTop() - this.views4.tabLayout.getHeight()) {
            scrollToEndCurrentPage = true;
        }
        if (curY <= (-this.views4.tabLayout.getHeight()) / 2.0f) {
            if (scrollToEndCurrentPage) {
                // Scrolls by the still-visible part of the tabs, which is 40 px for tabs at -80 of
                // 120.
                view.smoothScrollBy(0, this.views4.tabLayout.getHeight() + ((int) this.views4.tabLayout.getTranslationY()));
            } else if (this.views4 != null && ((tabsHideAnimator = this.views4.tabsHideAnimator) == null || !tabsHideAnimator.isRunning())) {
                if (this.views4.tabsShowAnimator != null) {
                    this.views4.tabsShowAnimator.cancel();
                }
                // The duration scales with the part still to hide; fully shown tabs would take 250
                // ms.
                long duration = (long) ((1.0f - (this.views4.tabLayout.getTranslationY() / (-this.views4.tabLayout.getHeight()))) * 250.0f);
                int folderState = getCurrentFolderState();
                if (folderState == 0 || folderState == 1) {
                    if (this.views4.currentFolderSlideAnimator != null) {
                        this.views4.currentFolderSlideAnimator.cancel();
                    }
                    // The label follows the tabs to their hidden offset over the same duration.
                    animateCurrentFolderTranslation(-this.views4.tabLayout.getHeight(), duration);
                }
                AnimatorSet tabsAnimSet = new AnimatorSet();
                // An empty ofInt(0) animator anchors the builder so the tab, shadow and
                // sliding-view animators can all be added with with().
                AnimatorSet.Builder animBuilder = tabsAnimSet.play(ValueAnimator.ofInt(0));
                animBuilder.with(ObjectAnimator.ofFloat(this.views4.tabLayout, View.TRANSLATION_Y, -this.views4.tabLayout.getHeight()));
                animBuilder.with(ObjectAnimator.ofFloat(this.views4.tabsShadow, View.TRANSLATION_Y, -this.views4.tabLayout.getHeight()));
                Iterator slidingViewIt = this.views4.slidingViews.iterator();
                while (slidingViewIt.hasNext()) {
                    animBuilder.with(ObjectAnimator.ofFloat((View) slidingViewIt.next(), View.TRANSLATION_Y, 0.0f));
                }
                tabsAnimSet.addListener(new TabsHideListener(this));
                tabsAnimSet.setDuration(duration);
                this.views4.tabsHideAnimator = tabsAnimSet;
                tabsAnimSet.start();
            }
            return;
        }
        if (scrollToEndCurrentPage) {
            // The offset is negative, so the list scrolls back by the hidden part of the tabs: 40
            // px for tabs at -40.
            view.smoothScrollBy(0, (int) this.views4.tabLayout.getTranslationY());
        } else {
            showTabs();
        }
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onViewReady() {
    }

    @Override
    public final void setButtonAlpha(float value) {
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        FolderItemPresenter folderItemPresenter = homeViews.foldersButton;
        folderItemPresenter.imageButton.setAlpha(value);
        folderItemPresenter.imageView.setAlpha(value);
    }

    @Override
    public final void onClosed() {
        // Only sets the flag; unlike markNeedsRefresh it touches no views.
        needsRefresh = true;
    }

    @Override
    public final void onFolderChosen(Service service, Folder folder) {
        if (this.views4 == null) {
            return;
        }
        // Opens the chosen folder through a deep link built from the service and the folder key,
        // using the presenter's context.
        DeepLinkHandler.launch(this.views4.foldersButton.context, DeepLinkFactory.INSTANCE.createFolderLink(service, folder.getKey()));
    }

    @Override
    public final void setButtonColor(int color) {
        if (this.views4 == null) {
            return;
        }
        // Sets the same background tint that applyTheme sets from the accent colour.
        ViewCompat.setBackgroundTintList(this.views4.foldersButton.imageButton, ColorStateList.valueOf(color));
    }

    @Override
    public final void onServiceFoldersLoaded(Service service) {
        // Refreshes the button visibility and labels without checking which service the folders
        // belong to.
        updateFoldersButtonVisibility();
        updateFolderLabels();
    }

    /**
     * Brings the folder UI up to date and shows it. It refreshes the button and labels, restarts
     * the 2 s auto-hide of the label, and slides the label in when it has text or hides it when
     * the text is empty. It then shows the tabs and posts the tutorial runnable after 1250 ms.
     */
    @Override
    public final void markNeedsRefresh() {
        needsRefresh = true;
        if (this.views4 == null) {
            return;
        }
        updateFoldersButtonVisibility();
        updateFolderLabels();
        this.handler.removeCallbacks(this.hideFoldersRunnable);
        this.handler.postDelayed(this.hideFoldersRunnable, 2000L);
        if (hasFolders() && !TextUtils.isEmpty(this.views4.currentFolder.getText())) {
            if (this.views4 != null) {
                int state = getTabsState();
                // The label goes to 0 when the tabs are shown or showing, and to minus the tab
                // height otherwise. showTabs below may then cancel this slide and retarget it to
                // 0.
                float endY = (state == 0 || state == 1) ? 0.0f : -this.views4.tabLayout.getHeight();
                animateCurrentFolderTranslation(endY, 250L);
            }
        } else {
            hideFolderLabel();
        }
        showTabs();
        requireView().postDelayed(new FloatingButtonTutorialRunnable(this), 1250L);
    }

    /**
     * Adds two colour animations to the caller's builder, running between the themes of
     * fromService and toService. One animates the folders button through
     * ButtonTarget.BUTTON_COLOR, the other the label background at alpha 230. ofArgb blends each
     * channel, so colours pass through intermediate hues instead of interpolating the packed int.
     */
    @Override
    public final void addTransitionAnimations(AnimatorSet.Builder builder, Service fromService, Service toService) {
        if (this.views4 == null) {
            return;
        }
        Theme fromTheme = Service.themeOf(fromService);
        Theme toTheme = Service.themeOf(toService);
        FolderItemPresenter folderItemPresenter = this.views4.foldersButton;
        Property buttonColorProperty = FolderListDialogFragment.ButtonTarget.BUTTON_COLOR;
        int[] buttonColors = {fromTheme.getAccentColor(), toTheme.getAccentColor()};
        TimeInterpolator interpolator = AnimationProperties.interpolator;
        builder.with(ObjectAnimator.ofArgb(folderItemPresenter, buttonColorProperty, buttonColors));
        builder.with(ObjectAnimator.ofArgb(this.views4.currentFolder, AnimationProperties.backgroundColorProperty, new int[]{ColorUtils.setAlphaComponent(fromTheme.getBackgroundColor(), 230), ColorUtils.setAlphaComponent(toTheme.getBackgroundColor(), 230)}));
    }

    /**
     * On a service switch, the tabs are shown if they are hidden or hiding, and both over-scroll
     * visuals are reset to 0. The reset waits for layout because applyOverScrollUp and
     * applyOverScrollDown divide by view heights.
     */
    @Override
    public final void trackService(Service service) {
        boolean tabsVisible;
        super.trackService(service);
        int state = getTabsState();
        if (state != 0 && state != 1) {
            tabsVisible = false;
        } else {
            tabsVisible = true;
        }
        if (!tabsVisible) {
            showTabs();
        }
        if (getView() != null && getView().isLaidOut()) {
            applyOverScroll(1, 0.0f);
            applyOverScroll(2, 0.0f);
        }
    }

    /**
     * 0: label shown, 1: label sliding, 3: label hiding, 2: label hidden.
     */
    public final int getCurrentFolderState() {
        // Running animators are checked before visibility, and the slide before the hide. Each of
        // the two starters cancels the other, so normally at most one is running. Without views
        // the label counts as hidden.
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return 2;
        }
        if (homeViews.currentFolderSlideAnimator != null && this.views4.currentFolderSlideAnimator.isRunning()) {
            return 1;
        }
        if (this.views4.currentFolderHideAnimator != null && this.views4.currentFolderHideAnimator.isRunning()) {
            return 3;
        }
        if (this.views4.currentFolder.getVisibility() == View.VISIBLE) {
            return 0;
        }
        return 2;
    }

    /**
     * Direction 1 means previous and 2 means next, matching applyOverScroll. With one folder or
     * none there is no neighbour, and any other direction gives false. This gate makes every
     * over-scroll callback ignore a pull toward a folder that does not exist.
     */
    public final boolean hasFolderInDirection(int direction) {
        if (!hasFolders() || getFolders().size() <= 1) {
            return false;
        }
        switch (direction) {
            case 1:
                return getPreviousFolder() != null;
            case 2:
                return getNextFolder() != null;
            default:
                return false;
        }
    }

    /**
     * Slides the label over 250 ms to one label height above the tab layout's current offset, then
     * sets it GONE unless that animation was cancelled. The call is ignored while a hide is
     * running. Otherwise it cancels any slide and removes the pending auto-hide, so a manual hide
     * is not followed by a second one.
     */
    public final void hideFolderLabel() {
        if (this.views4 == null) {
            return;
        }
        if (this.views4.currentFolderHideAnimator == null || !this.views4.currentFolderHideAnimator.isRunning()) {
            this.handler.removeCallbacks(this.hideFoldersRunnable);
            if (this.views4.currentFolderSlideAnimator != null) {
                this.views4.currentFolderSlideAnimator.cancel();
            }
            ObjectAnimator currentFolderAnimator = ObjectAnimator.ofFloat(this.views4.currentFolder, View.TRANSLATION_Y, this.views4.tabLayout.getTranslationY() + (-this.views4.currentFolder.getHeight()));
            currentFolderAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    HomeViews homeViews = HomeMobileFragment.this.views4;
                    if (homeViews != null) {
                        homeViews.currentFolderHideAnimator = null;
                    }
                    // A hide cancelled by animateCurrentFolderTranslation or onDestroyView leaves
                    // the label visible.
                    if (!canceled) {
                        homeViews.currentFolder.setVisibility(View.GONE);
                    }
                }
            });
            currentFolderAnimator.setDuration(250L);
            this.views4.currentFolderHideAnimator = currentFolderAnimator;
            currentFolderAnimator.start();
        }
    }

    public final void updateFoldersButtonVisibility() {
        if (this.views4 == null) {
            return;
        }
        boolean multipleFolders = hasMultipleFolders();
        // INVISIBLE keeps the button's layout space.
        this.views4.foldersButton.setVisibility2(multipleFolders ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onOverScrollChanged(OverScrollable overScrollable, int position, float value) {
        if (!hasFolderInDirection(position)) {
            return;
        }
        applyOverScroll(position, value);
    }

    /**
     * Decides on release whether the pull opens a folder. The thresholds are the points where
     * applyOverScrollUp and applyOverScrollDown reach full progress. Up needs a positive value of
     * at least the arrow height divided by 0.85; down needs a negative value at or below minus a
     * quarter of the button height. Example with a 160 px button: the threshold is -40, so a
     * release at -55 opens the next folder and a release at -30 opens nothing.
     */
    @Override
    public final boolean onOverScrollEnd(OverScrollable overScrollable, int position, boolean returnAnimated) {
        if (!hasFolderInDirection(position)) {
            return returnAnimated;
        }
        Folder folder = null;
        float value = overScrollable.getOverScrollValue();
        currentFolder();
        switch (position) {
            case 1: {
                float threshold;
                if (this.views4 != null) {
                    threshold = this.views4.upArrow.getHeight() / 0.85f;
                } else {
                    threshold = 0.0f;
                }
                if (value >= threshold) {
                    folder = getPreviousFolder();
                }
                break;
            }
            case 2: {
                float threshold;
                if (this.views4 != null) {
                    threshold = -(float) this.views4.foldersButton.imageButton.getHeight() / 4.0f;
                } else {
                    threshold = 0.0f;
                }
                if (value <= threshold) {
                    folder = getNextFolder();
                }
                break;
            }
        }
        // The method returns true only when the return is animated and no folder was opened.
        boolean unconsumeEventValue = folder == null;
        if (!unconsumeEventValue) {
            TaggingPlanSet.INSTANCE.reportFolderOverscroll(currentService(), folder);
            openFolder(currentService(), folder);
        }
        if (returnAnimated) {
            long duration = overScrollable.getAnimationDuration();
            Property<HomeMobileFragment, Float> property = null;
            // position can only be 1 or 2 here, because hasFolderInDirection is false for any
            // other value, so property is never null.
            switch (position) {
                case 1:
                    property = OVER_SCROLL_UP;
                    break;
                case 2:
                    property = OVER_SCROLL_DOWN;
                    break;
            }
            // Runs from the live value to 0 through the same apply methods, easing out with
            // LinearOutSlowIn over the duration set by the over-scrollable.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, overScrollable.getOverScrollValue(), 0.0f).setDuration(duration);
            animator.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
            animator.start();
        } else {
            // Without an animated return the visuals snap back at once.
            applyOverScroll(position, 0.0f);
        }
        return returnAnimated && unconsumeEventValue;
    }

    /**
     * Runs one pulse of the folders-button tutorial after startDelay. The pulse adds two
     * water-drop circles at the button centre, the second given startDelay plus 250, and bounces
     * the button to scale 1.5 and back. Each pulse that finishes on its own schedules the next one
     * 5 s later; a cancel from hideTutorialButton or onDestroyView ends the chain.
     */
    public final void startTutorialAnimation(long startDelay) {
        HomeViews homeViews = this.views4;
        if (homeViews == null) {
            return;
        }
        // Old circles are cleared so repeated pulses do not pile up.
        homeViews.waterDropDrawable.stop();
        homeViews.waterDropDrawable.circles.clear();
        // The centre is taken from the button's layout bounds, in its parent's coordinates.
        float center_x = this.views4.foldersButton.imageButton.getLeft() + (this.views4.foldersButton.imageButton.getWidth() / 2.0f);
        float center_y = this.views4.foldersButton.imageButton.getTop() + (this.views4.foldersButton.imageButton.getHeight() / 2.0f);
        this.views4.waterDropDrawable.addCircle(center_x, center_y, 1.0f, startDelay);
        this.views4.waterDropDrawable.addCircle(center_x, center_y, 0.5f, startDelay + 250);
        this.views4.waterDropDrawable.start();
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ValueAnimator.ofInt(0));
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f);
        ObjectAnimator bounceOut = ObjectAnimator.ofPropertyValuesHolder(this.views4.foldersButton.imageButton, scaleX1, scaleY1).setDuration(250L);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);
        ObjectAnimator bounceIn = ObjectAnimator.ofPropertyValuesHolder(this.views4.foldersButton.imageButton, scaleX2, scaleY2).setDuration(250L);
        bounceIn.setStartDelay(250L);
        builder.with(bounceOut).with(bounceIn);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                if (HomeMobileFragment.this.views4 != null) {
                    // The scale is reset on end so a cancelled pulse does not leave the button
                    // enlarged.
                    HomeMobileFragment.this.views4.foldersButton.imageButton.setScaleX(1.0f);
                    HomeMobileFragment.this.views4.foldersButton.imageButton.setScaleY(1.0f);
                    HomeMobileFragment.this.views4.tutorialAnimatorSet = null;
                    if (!canceled) {
                        // Repeat the tutorial pulse until it is cancelled
                        HomeMobileFragment.this.startTutorialAnimation(5000L);
                    }
                }
            }
        });
        this.views4.tutorialAnimatorSet = animatorSet;
        animatorSet.setDuration(750L);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }

    /**
     * Stops the pulse and the drops, then fades the tutorial button out over 250 ms. At the end
     * the button is set GONE, its alpha is restored to 1 for any later show, and a
     * default-preference flag records that the tutorial was shown. The end handler returns early
     * once the views are gone or the fragment has no context.
     */
    public final void hideTutorialButton() {
        if (this.views4 == null || !isTutorialButtonVisible()) {
            return;
        }
        if (this.views4.tutorialAnimatorSet != null) {
            this.views4.tutorialAnimatorSet.cancel();
        }
        this.views4.waterDropDrawable.stop();
        this.views4.tutorialFloatingButton.setAlpha(1.0f);
        this.views4.tutorialFloatingButton.animate().alpha(0.0f).withLayer().setDuration(250L).setListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                if (HomeMobileFragment.this.views4 == null || HomeMobileFragment.this.getContext() == null) {
                    return;
                }
                HomeMobileFragment.this.views4.tutorialFloatingButton.setVisibility(View.GONE);
                HomeMobileFragment.this.views4.tutorialFloatingButton.setAlpha(1.0f);
                Context context = HomeMobileFragment.this.getContext();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.settings_account_restriction_has_shown_floating_button_tutorial_key), true).apply();
            }
        }).start();
    }

    /**
     * Position 1 goes to the up visuals and 2 to the down ones; any other position is ignored.
     */
    public final void applyOverScroll(int position, float value) {
        if (this.views4 == null) {
            return;
        }
        switch (position) {
            case 1:
                applyOverScrollUp(value);
                return;
            case 2:
                applyOverScrollDown(value);
                return;
            default:
                return;
        }
    }

    /**
     * 0: tabs shown, 1: tabs showing, 3: tabs hiding, 2: tabs hidden.
     */
    public final int getTabsState() {
        // Any nonzero tab offset reports hidden (2), so tabs partly slid by onHeaderScrolled count
        // as hidden. trackService then shows them, and markNeedsRefresh sends the label to the
        // hidden offset.
        if (this.views4 == null) {
            return 2;
        }
        if (this.views4.tabsShowAnimator != null && this.views4.tabsShowAnimator.isRunning()) {
            return 1;
        }
        if (this.views4.tabsHideAnimator != null && this.views4.tabsHideAnimator.isRunning()) {
            return 3;
        }
        if (this.views4.tabLayout.getTranslationY() != 0.0f) {
            return 2;
        }
        return 0;
    }

    /**
     * Animates the tabs, the shadow and a visible label to 0, and the sliding views to the tab
     * height. The call is ignored while a show runs, and a running hide is cancelled. The duration
     * is the hidden fraction of 250 ms: tabs at -60 of 120 take 125 ms, and tabs already at 0 take
     * 0 ms.
     */
    public final void showTabs() {
        if (this.views4 == null) {
            return;
        }
        if (this.views4.tabsShowAnimator == null || !this.views4.tabsShowAnimator.isRunning()) {
            if (this.views4.tabsHideAnimator != null) {
                this.views4.tabsHideAnimator.cancel();
            }
            long duration = (long) ((this.views4.tabLayout.getTranslationY() / (-this.views4.tabLayout.getHeight())) * 250.0f);
            int folderState = getCurrentFolderState();
            if (folderState == 0 || folderState == 1) {
                if (this.views4.currentFolderSlideAnimator != null) {
                    this.views4.currentFolderSlideAnimator.cancel();
                }
                animateCurrentFolderTranslation(0.0f, duration);
            }
            this.views4.tabLayout.setVisibility(View.VISIBLE);
            AnimatorSet tabsAnimSet = new AnimatorSet();
            AnimatorSet.Builder animBuilder = tabsAnimSet.play(ValueAnimator.ofInt(0));
            animBuilder.with(ObjectAnimator.ofFloat(this.views4.tabLayout, View.TRANSLATION_Y, 0.0f)).with(ObjectAnimator.ofFloat(this.views4.tabsShadow, View.TRANSLATION_Y, 0.0f));
            Iterator slidingViewIt = this.views4.slidingViews.iterator();
            while (slidingViewIt.hasNext()) {
                animBuilder.with(ObjectAnimator.ofFloat((View) slidingViewIt.next(), View.TRANSLATION_Y, this.views4.tabLayout.getHeight()));
            }
            tabsAnimSet.setDuration(duration);
            tabsAnimSet.addListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (HomeMobileFragment.this.views4 != null) {
                        HomeMobileFragment.this.views4.tabsShowAnimator = null;
                    }
                }
            });
            this.views4.tabsShowAnimator = tabsAnimSet;
            tabsAnimSet.start();
        }
    }

    /**
     * A missing folder leaves empty text; markNeedsRefresh hides the label when the current title
     * is empty.
     */
    public final void updateFolderLabels() {
        if (this.views4 == null) {
            return;
        }
        Folder folder = currentFolder();
        Folder previousFolder = getPreviousFolder();
        Folder nextFolder = getNextFolder();
        this.views4.currentFolder.setText(folder != null ? folder.getTitle() : "");
        this.views4.previousFolder.setText(previousFolder != null ? previousFolder.getTitle() : "");
        this.views4.nextFolder.setText(nextFolder != null ? nextFolder.getTitle() : "");
    }

    /**
     * Only a pull toward an existing previous folder (position 1) brings the tabs back; a downward
     * pull leaves them as they are.
     */
    @Override
    public final void onOverScrollStart(OverScrollable overScrollable, int position) {
        if (!hasFolderInDirection(position)) {
            return;
        }
        if (position == 1) {
            showTabs();
        }
    }
}
