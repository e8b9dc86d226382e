/*
 * Runs a home screen for one service's folders: a tab strip that collapses with the list, a
 * short-lived current-folder label, over-scroll gestures that switch to the previous or next
 * folder, and a one-time tutorial that pulses the floating folders button. Views are gathered into
 * a ViewHolder in onCreateView, and nearly every method checks it for null because onDestroyView
 * cancels all stored animators and then drops it. List scroll callbacks move the tabs, shadow,
 * label and anchor views by translation, then snap the tabs fully shown or hidden when scrolling
 * goes idle. Over-scroll callbacks pass through setOverScroll, which sends position 1 to the
 * previous-folder effect and position 2 to the next-folder effect. The stored animators and their
 * running state are what getTabsVisibility and getCurrentLabelVisibility report, so starting or
 * clearing one changes how later calls branch.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.animation.SimpleAnimatorListener;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkFactory;
import fr.m6.m6replay.drawable.MenuArrowDrawable;
import fr.m6.m6replay.drawable.WaterDropDrawable;
import fr.m6.m6replay.fragment.FolderListFragment;
import fr.m6.m6replay.helper.FoldersFloatingButtonHelper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.util.AnimatorUtils;
import fr.m6.m6replay.util.FloatPropertyCompat;
import fr.m6.m6replay.widget.ViewPagerSlidingTabLayout;
import fr.m6.m6replay.widget.overscroll.VerticalOverScrollWidget;
import fr.evradex.app.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFragment extends BaseHomeFragment implements FolderListFragment.ItemClickListener, FolderListFragment.VisibilityChangeListener, FolderListFragment.AnimationCallback, FoldersFloatingButtonHelper.Callbacks, VerticalOverScrollWidget.OverScrollListener {

    /**
     * Animatable property that forwards to setOverScrollDown. Its getter always returns 0, so an
     * animator built on it must be given explicit start and end values, as onOverScrollStopped
     * does.
     */
    public static final Property<HomeFragment, Float> OVER_SCROLL_DOWN_PROPERTY = MediaTrackExtKt.createFloatProperty(new FloatPropertyCompat<HomeFragment>("overScrollDown") {
        @Override
        public Float get(HomeFragment object) {
            return 0.f;
        }

        @Override
        public void setValue(HomeFragment object, float value) {
            object.setOverScrollDown(value);
        }
    });

    /**
     * Same as the down property but forwards to setOverScrollUp; the getter likewise always
     * reports 0.
     */
    public static final Property<HomeFragment, Float> OVER_SCROLL_UP_PROPERTY = MediaTrackExtKt.createFloatProperty(new FloatPropertyCompat<HomeFragment>("overScrollUp") {
        @Override
        public Float get(HomeFragment object) {
            return 0.f;
        }

        @Override
        public void setValue(HomeFragment object, float value) {
            object.setOverScrollUp(value);
        }
    });

    /**
     * Holds the views, drawables, button helper and in-flight animators for one view lifetime. It
     * is created in onCreateView and set to null in onDestroyView, so its fields can be used only
     * while mViewHolder is non-null.
     */
    public static class ViewHolder {

        public ImageView upArrow;
        public TextView currentFolder;
        public TextView nextFolder;
        public TextView previousFolder;
        public ViewPagerSlidingTabLayout slidingTabLayout;
        public View tabsShadow;
        public View floatingButtonTutorialView;
        public TextView floatingButtonTutorialTextView1;
        public TextView floatingButtonTutorialTextView2;
        public ImageView floatingButtonTutorialDropImageView;

        public MenuArrowDrawable upArrowDrawable;
        public WaterDropDrawable waterDropDrawable;
        public FoldersFloatingButtonHelper floatingButtonHelper;

        public Animator showLabelAnimator;
        public Animator hideLabelAnimator;
        public Animator showTabsAnimator;
        public Animator hideTabsAnimator;
        public Animator floatingButtonAnimator;

        /**
         * Views that follow the tabs: showTabs moves them to the tab height, hiding moves them to
         * 0, and onScrolled sets them to the visible part of the tab strip. onDestroyView clears
         * the set.
         */
        public Set<View> slidingTabAnchors = new HashSet<>();

        /**
         * Set to true while the list is not idle; isOverScrolling is true while the last
         * over-scroll value was non-zero.
         */
        public boolean isScrolling;
        public boolean isOverScrolling;

    }

    /**
     * Created in onCreate rather than with the views, so it survives view recreation; it carries
     * the delayed label-hide runnable.
     */
    public Handler mHandler;
    public HomeFragment.ViewHolder mViewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mViewHolder = new HomeFragment.ViewHolder();
        mViewHolder.upArrow = (ImageView) view.findViewById(R.id.up_arrow);
        mViewHolder.currentFolder = (TextView) view.findViewById(R.id.current_folder);
        mViewHolder.previousFolder = (TextView) view.findViewById(R.id.previous_folder);
        mViewHolder.nextFolder = (TextView) view.findViewById(R.id.next_folder);
        // The tab strip is taken from the base class's holder instead of being looked up here. It
        // is null when that holder is null, and later methods use it without checking.
        mViewHolder.slidingTabLayout = super.mViewHolder != null ? super.mViewHolder.slidingTabLayout : null;
        mViewHolder.tabsShadow = view.findViewById(R.id.tabs_shadow);

        mViewHolder.floatingButtonTutorialView = view.findViewById(R.id.tutorial_floating_button);
        mViewHolder.floatingButtonTutorialTextView1 = (TextView) view.findViewById(R.id.tutorial_floating_button_text_1);
        mViewHolder.floatingButtonTutorialTextView2 = (TextView) view.findViewById(R.id.tutorial_floating_button_text_2);
        mViewHolder.floatingButtonTutorialDropImageView = (ImageView) view.findViewById(R.id.water_drop_effect);
        mViewHolder.waterDropDrawable = new WaterDropDrawable();
        // The second tutorial line is formatted with the app display name inserted into the
        // message string.
        mViewHolder.floatingButtonTutorialTextView2.setText(getString(R.string.home_floatingButtonTutorial_message, getString(R.string.all_appDisplayName)));
        mViewHolder.floatingButtonTutorialDropImageView.setImageDrawable(mViewHolder.waterDropDrawable);

        // The helper gets this fragment as its callbacks, together with the folders button, its
        // image view and a fresh arrow drawable.
        mViewHolder.floatingButtonHelper = new FoldersFloatingButtonHelper(getContext(), this,
                (ImageButton) view.findViewById(R.id.folders_btn), (ImageView) view.findViewById(R.id.folders_btn_image), new MenuArrowDrawable(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create menu up arrow drawable
        mViewHolder.upArrowDrawable = new MenuArrowDrawable(getActivity());
        MenuArrowDrawable upArrowDrawable = mViewHolder.upArrowDrawable;
        // mSpin is set directly, and the drawable is invalidated so it redraws. Both steps are
        // skipped when the value is already 1; setProgress(1) then sets the arrow's drawn state.
        if (upArrowDrawable.mSpin != 1) {
            upArrowDrawable.mSpin = 1;
            upArrowDrawable.invalidateSelf();
        }
        mViewHolder.upArrowDrawable.setProgress(1.f);
        mViewHolder.upArrow.setImageDrawable(mViewHolder.upArrowDrawable);

        mViewHolder.floatingButtonTutorialTextView1.setTextColor(Theme.DEFAULT_THEME.mT1Color);
        mViewHolder.floatingButtonTutorialTextView2.setTextColor(Theme.DEFAULT_THEME.mT1Color);

        // When the theme text colour is light (luminance above 0.5), both tutorial lines get a
        // black shadow with radius 8 and no offset so they keep contrast.
        if (ColorUtils.calculateLuminance(Theme.DEFAULT_THEME.mT1Color) > 0.5) {
            mViewHolder.floatingButtonTutorialTextView1.setShadowLayer(8, 0, 0, Color.BLACK);
            mViewHolder.floatingButtonTutorialTextView2.setShadowLayer(8, 0, 0, Color.BLACK);
        }
    }

    @Override
    public void onDestroyView() {
        // Every stored animator is cancelled while mViewHolder is still set, because their end
        // listeners read the holder to clear their own fields. The holder is nulled before
        // super.onDestroyView, so later callbacks and runnables see null and return early.
        mViewHolder.slidingTabAnchors.clear();

        if (mViewHolder.showLabelAnimator != null) {
            mViewHolder.showLabelAnimator.cancel();
        }

        if (mViewHolder.hideLabelAnimator != null) {
            mViewHolder.hideLabelAnimator.cancel();
        }

        if (mViewHolder.showTabsAnimator != null) {
            mViewHolder.showTabsAnimator.cancel();
        }

        if (mViewHolder.hideTabsAnimator != null) {
            mViewHolder.hideTabsAnimator.cancel();
        }

        if (mViewHolder.floatingButtonAnimator != null) {
            mViewHolder.floatingButtonAnimator.cancel();
        }
        mViewHolder.waterDropDrawable.stop();

        mViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_mobile;
    }

    @Override
    public void onFolderChanged(Folder folder) {
        // The tutorial flag is re-armed on each folder change. The rest runs only while views
        // exist: it refreshes the button and the three labels, restarts the label-hide timer,
        // positions the label and shows the tabs.
        sCanShownTutorial = true;

        if (mViewHolder != null) {
            updateFoldersButtonVisibility();
            updatePreviousAndNextFolders();

            // Schedule the folder label to hide
            mHandler.removeCallbacks(mHideLabelRunnable);
            mHandler.postDelayed(mHideLabelRunnable, 2000L);

            // The label is shown only when there are folders and the label text is not empty,
            // which updatePreviousAndNextFolders guarantees when no current folder exists. Its
            // target is 0 while the tabs are shown or showing, and otherwise minus the tab height.
            // For example, with 48px tabs hidden, the label slides to -48 over 250ms.
            if (hasFolders() && !TextUtils.isEmpty(mViewHolder.currentFolder.getText())) {
                if (mViewHolder != null) {
                    final int tabsVisibility = getTabsVisibility();
                    float toValue = 0;
                    if (tabsVisibility != 0 && tabsVisibility != 1) {
                        toValue = -mViewHolder.slidingTabLayout.getHeight();
                    }
                    showCurrentLabel(toValue, 250);
                }
            } else {
                hideCurrentLabel();
            }

            // Show tabs
            showTabs();

            // After 1250ms the tutorial is shown only if the views still exist, there are several
            // folders, the flag is set, preferences do not yet record it as shown, and it is not
            // already visible. It fades in over 250ms while the button pulse starts with the same
            // 250ms delay.
            mBaseFragmentHelper.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mViewHolder != null && hasMultipleFolders()
                            && HomeFragment.sCanShownTutorial) {
                        Context context = getContext();
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean hasShownTutorial = sharedPrefs.getBoolean(
                                context.getString(R.string.settings_account_restriction_has_shown_floating_button_tutorial_key),
                                false);
                        if (!hasShownTutorial && !isFloatingButtonTutorialVisible()) {
                            long startDelay = 250;
                            mViewHolder.floatingButtonTutorialView.setVisibility(View.VISIBLE);
                            mViewHolder.floatingButtonTutorialView.setAlpha(0.f);
                            mViewHolder.floatingButtonTutorialView.animate().alpha(1.f)
                                    .withLayer()
                                    .setDuration(250)
                                    .setListener(null)
                                    .start();
                            startFloatingButtonAnimator(startDelay);
                            TaggingPlanSet.INSTANCE.reportFloatingButtonTutorialPageOpen();
                        }
                    }
                    HomeFragment.sCanShownTutorial = true;
                }
            }, 1250L);
        }
    }

    @Override
    public void onServiceChanged(Service service) {
        super.onServiceChanged(service);

        // Tabs are forced back in unless they are shown or showing. The over-scroll reset waits
        // for layout because setOverScrollUp and setOverScrollDown derive their triggers from view
        // heights.
        final int tabsVisibility = getTabsVisibility();
        if (tabsVisibility != 0 && tabsVisibility != 1) {
            showTabs();
        }
        if (getView() != null && getView().isLaidOut()) {
            setOverScroll(1, 0.f);
            setOverScroll(2, 0.f);
        }
    }

    @Override
    public void updateTheme(int colorIndex) {
        super.updateTheme(colorIndex);

        if (mViewHolder != null) {
            // A colorIndex past the end of mServices falls back to the default service's theme.
            // The label background uses the second theme colour at alpha 230 of 255.
            final Theme theme = Service.themeOf(mServices.length > colorIndex ? mServices[colorIndex] : Service.sDefaultService);
            int color = theme.mC1Color;

            if (mViewHolder != null) {
                ViewCompat.setBackgroundTintList(mViewHolder.floatingButtonHelper.mButtonView, ColorStateList.valueOf(color));
            }

            mViewHolder.currentFolder.setBackgroundColor(ColorUtils.setAlphaComponent(theme.mC2Color, 230));
        }
    }

    @Override
    public void fillAnimationBuilder(AnimatorSet.Builder builder, Service oldService, Service newService) {
        // Adds the button tint and label background colour changes to the shared builder so they
        // run with the rest of the theme transition. It uses the same alpha of 230 as updateTheme,
        // so the animated end state matches a direct update.
        if (mViewHolder != null) {
            // Fire theme changed animations
            final Theme oldTheme = Service.themeOf(oldService);
            final Theme newTheme = Service.themeOf(newService);
            builder.with(ObjectAnimator.ofArgb(mViewHolder.floatingButtonHelper, FolderListFragment.AnimationCallback.BUTTON_COLOR_PROPERTY,
                    new int[]{oldTheme.mC1Color, newTheme.mC1Color}));
            builder.with(ObjectAnimator.ofArgb(mViewHolder.currentFolder, AnimatorUtils.VIEW_BACKGROUND_COLOR_PROPERTY,
                    new int[]{ColorUtils.setAlphaComponent(oldTheme.mC2Color, 230), ColorUtils.setAlphaComponent(newTheme.mC2Color, 230)}));
        }
    }

    @Override
    public void onFoldersLoaded(Service service, List<Folder> folders) {
        // No null check is needed here because both callees return early when the views are gone.
        updateFoldersButtonVisibility();
        updatePreviousAndNextFolders();
    }

    @Override
    public void onFolderItemClicked(Service service, Folder folder) {
        // Open folder
        if (mViewHolder != null) {
            // The folder is opened by launching a deep link built from the service and the folder
            // key, using the context the button helper was created with.
            Context context = mViewHolder.floatingButtonHelper.mContext;
            DeepLinkHandler.launch(context, DeepLinkFactory.INSTANCE.createFolderLink(service, folder.getKey()));
        }
    }

    @Override
    public void onFolderPageScrollStateChanged(int state) {
        // Nothing
    }

    @Override
    public void onFoldersDialogShown() {

    }

    @Override
    public void onFoldersDialogDismissed() {
        // Dismissing the folders dialog re-arms the tutorial check in onFolderChanged.
        sCanShownTutorial = true;
    }

    /**
     * Over-scroll is allowed only with several folders: position 1 needs a previous folder and
     * position 2 a next one. Any other position, or a single folder, gives false.
     */
    public boolean canOverScroll(int position) {
        if (hasMultipleFolders()) {
            switch (position) {
                case 1:
                    return getPreviousFolder() != null;

                case 2:
                    return getNextFolder() != null;
            }
        }
        return false;
    }

    public final void updatePreviousAndNextFolders() {
        if (mViewHolder != null) {
            Folder currentFolder = getCurrentFolder();
            Folder previousFolder = getPreviousFolder();
            Folder nextFolder = getNextFolder();
            // A missing folder becomes an empty string, which onFolderChanged treats as "no label
            // to show".
            mViewHolder.currentFolder.setText(currentFolder != null ? currentFolder.getDisplayName() : "");
            mViewHolder.previousFolder.setText(previousFolder != null ? previousFolder.getDisplayName() : "");
            mViewHolder.nextFolder.setText(nextFolder != null ? nextFolder.getDisplayName() : "");
        }
    }

    public final void updateFoldersButtonVisibility() {
        if (mViewHolder != null) {
            final boolean showButton = canShowFolders();
            // INVISIBLE rather than GONE keeps the button's place in the layout when folders
            // cannot be shown.
            mViewHolder.floatingButtonHelper.setButtonVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onOverScrollStarted(VerticalOverScrollWidget overScrollWidget, int position) {
        if (!canOverScroll(position)) {
            return;
        }
        // Pulling on the previous-folder side first brings the tabs back, so the folder switch
        // starts with tabs visible.
        if (position == 1) {
            showTabs();
        }
    }

    @Override
    public boolean onOverScrollStopped(VerticalOverScrollWidget overScrollWidget, int position, boolean hasAnimation) {
        // A disallowed position leaves the widget's own animation decision unchanged.
        if (!canOverScroll(position)) {
            return hasAnimation;
        }

        boolean swipedFolder = false;
        float value = overScrollWidget.getOverScrollValue();
        getCurrentFolder();
        Folder nextFolder;
        switch (position) {
            case 1:
                // The previous-folder side triggers at a positive value at or above
                // getTriggerValueUp. For example, a 34px arrow gives a trigger of 40, so releasing
                // at 45 switches folder. The next-folder side triggers at or below a negative
                // value: a 56px button gives -14, so -20 switches folder.
                if (value >= getTriggerValueUp()) {
                    Folder previousFolder = getPreviousFolder();
                    if (previousFolder != null) {
                        swipedFolder = true;
                        TaggingPlanSet.INSTANCE.reportFolderOverscroll(getCurrentService(), previousFolder);
                        goToFolder(getCurrentService(), previousFolder);
                    }
                }
                break;

            case 2:
                if (value <= getTriggerValueDown()) {
                    nextFolder = getNextFolder();
                    if (nextFolder != null) {
                        swipedFolder = true;
                        TaggingPlanSet.INSTANCE.reportFolderOverscroll(getCurrentService(), nextFolder);
                        goToFolder(getCurrentService(), nextFolder);
                    }
                }
                break;
        }

        // When the widget animates its release, the matching property is animated from the current
        // over-scroll value back to 0 over the widget's duration with an ease-out curve. Without
        // animation, the views reset at once.
        if (hasAnimation) {
            long duration = overScrollWidget.getAnimationDuration();
            Property<HomeFragment, Float> property = null;
            switch (position) {
                case 1:
                    property = OVER_SCROLL_UP_PROPERTY;
                    break;

                case 2:
                    property = OVER_SCROLL_DOWN_PROPERTY;
                    break;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, overScrollWidget.getOverScrollValue(), 0)
                    .setDuration(duration);
            animator.setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();
        } else {
            // Reset over scroll
            setOverScroll(position, 0.f);
        }

        // Returns true only if the widget animated and no folder switch happened.
        return !swipedFolder && hasAnimation;
    }

    @Override
    public void onOverScrolled(VerticalOverScrollWidget overScrollWidget, int position, float value) {
        if (!canOverScroll(position)) {
            return;
        }
        setOverScroll(position, value);
    }

    public final void setOverScroll(int position, float value) {
        if (mViewHolder == null) {
            return;
        }

        // Positions other than 1 and 2 are ignored.
        switch (position) {
            case 1:
                setOverScrollUp(value);
                break;

            case 2:
                setOverScrollDown(value);
                break;
        }
    }

    public final void setOverScrollDown(float value) {
        if (mViewHolder == null) {
            return;
        }

        // Progress is the pull distance divided by the trigger distance, capped at 1, and the
        // button fades as it rises. A zero trigger, before layout, gives progress 0 instead of
        // dividing by zero. The int cast truncates the trigger, so a 58px button gives 14, not
        // 14.5.
        mViewHolder.isOverScrolling = value != 0.f;

        int triggerValueDown = (int) Math.abs(getTriggerValueDown());
        float progress = triggerValueDown != 0 ? Math.abs(value) / triggerValueDown : 0.f;
        progress = Math.min(1.f, progress);

        float buttonTranslationY = 0;
        float nextTranslationY = 0;
        float buttonAlpha = 1.f - progress;
        float nextAlpha = 0.f;

        // Only past the trigger does the extra distance move the button image (0.85 of it) and the
        // next label (0.65) and fade the label in. With trigger 14 and value -20, the extra is -6:
        // the image moves -5.1, the label -3.9, and with a 40px label its alpha is 6/54, about
        // 0.11.
        if (progress == 1.f) {
            buttonTranslationY = (value + triggerValueDown) * 0.85f;
            nextTranslationY = (value + triggerValueDown) * 0.65f;
            nextAlpha = Math.min(1.f, Math.abs(value + triggerValueDown) / (mViewHolder.nextFolder.getHeight() + triggerValueDown));
        }

        mViewHolder.floatingButtonHelper.mButtonDrawable.setProgress(progress);
        mViewHolder.floatingButtonHelper.mButtonView.setAlpha(buttonAlpha);
        mViewHolder.floatingButtonHelper.mButtonImageView.setTranslationY(buttonTranslationY);
        mViewHolder.nextFolder.setTranslationY(nextTranslationY);
        mViewHolder.nextFolder.setAlpha(nextAlpha);
    }

    public final float getTriggerValueDown() {
        // Negative a quarter of the button height, because this side pulls in the negative
        // direction; it is 0 without views.
        return mViewHolder != null ? -mViewHolder.floatingButtonHelper.mButtonView.getHeight() / 4.f : 0.f;
    }

    public final void setOverScrollUp(float value) {
        if (mViewHolder == null) {
            return;
        }

        mViewHolder.isOverScrolling = value != 0.f;

        // With a 40px trigger, a value of 20 gives progress 0.5, so the arrow moves 17px, the
        // previous label 13px, and both reach alpha 0.5.
        float progress = Math.abs(value / getTriggerValueUp());
        progress = Math.min(1.f, progress);

        mViewHolder.upArrow.setTranslationY(value * 0.85f);
        mViewHolder.upArrow.setAlpha(progress);
        mViewHolder.previousFolder.setTranslationY(value * 0.65f);
        mViewHolder.previousFolder.setAlpha(progress);
    }

    public final float getTriggerValueUp() {
        // Dividing by 0.85 makes the arrow, which moves at 0.85 of the value, travel exactly its
        // own height at the trigger: 34 / 0.85 = 40, and 40 × 0.85 = 34.
        return mViewHolder != null ? mViewHolder.upArrow.getHeight() / 0.85f : 0.f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState, int dx, int dy) {
        if (mViewHolder == null) {
            return;
        }
        // On idle the tabs snap unless they are already showing (1) or hiding (3). Past half the
        // tab height they hide, otherwise they show. For 48px tabs at -30, -30 ≤ -24, so they
        // hide.
        mViewHolder.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            float translationY = mViewHolder.slidingTabLayout.getTranslationY();
            final int tabsVisibility = getTabsVisibility();
            if (tabsVisibility != 1 && tabsVisibility != 3) {
                // When snapToBottom holds, the list itself is scrolled by the remaining distance
                // and onScrolled moves the tabs. Otherwise the tabs are animated.
                boolean snapToBottom = mViewHolder != null && dx == 0 && dy > recyclerView.getPaddingTop() - mViewHolder.slidingTabLayout.getHeight();
                if (translationY <= -mViewHolder.slidingTabLayout.getHeight() / 2.f) {
                    // Hide
                    if (snapToBottom) {
                        // For 48px tabs at -30, this scrolls the list 18px. onScrolled negates
                        // that to -18 and brings the tabs to -48, fully hidden.
                        recyclerView.smoothScrollBy(0, mViewHolder.slidingTabLayout.getHeight() + (int) mViewHolder.slidingTabLayout.getTranslationY());
                    } else {
                        // A hide already in progress is left alone. A running show is cancelled so
                        // the two do not fight over translation.
                        if (mViewHolder != null && (mViewHolder.hideTabsAnimator == null || !mViewHolder.hideTabsAnimator.isRunning())) {
                            if (mViewHolder.showTabsAnimator != null) {
                                mViewHolder.showTabsAnimator.cancel();
                            }

                            // The duration scales with the distance left: at -30 of 48 it is (1 -
                            // 0.625) × 250 = 93ms.
                            long duration = (long) ((1.f - mViewHolder.slidingTabLayout.getTranslationY() / -mViewHolder.slidingTabLayout.getHeight()) * 250L);

                            int currentLabelVisibility = getCurrentLabelVisibility();
                            if (currentLabelVisibility == 0 || currentLabelVisibility == 1) {
                                if (mViewHolder.showLabelAnimator != null) {
                                    mViewHolder.showLabelAnimator.cancel();
                                }
                                showCurrentLabel(-mViewHolder.slidingTabLayout.getHeight(), duration);
                            }

                            AnimatorSet animatorSet = new AnimatorSet();
                            // A dummy int animator anchors play() so the real animators can be
                            // attached with with(). The set's duration then applies to all of
                            // them.
                            AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofInt(0));
                            builder.with(ObjectAnimator.ofFloat(mViewHolder.slidingTabLayout, View.TRANSLATION_Y, -mViewHolder.slidingTabLayout.getHeight()));
                            builder.with(ObjectAnimator.ofFloat(mViewHolder.tabsShadow, View.TRANSLATION_Y, -mViewHolder.slidingTabLayout.getHeight()));
                            for (View view : mViewHolder.slidingTabAnchors) {
                                builder.with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0));
                            }
                            animatorSet.addListener(new SimpleAnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (mViewHolder != null) {
                                        mViewHolder.hideTabsAnimator = null;
                                    }
                                    // The final position is pinned only when the animation was not
                                    // cancelled. A cancellation by showTabs or by dragging must
                                    // keep the position it was interrupted at.
                                    if (!canceled) {
                                        mViewHolder.slidingTabLayout.setTranslationY(-mViewHolder.slidingTabLayout.getHeight());
                                        mViewHolder.tabsShadow.setTranslationY(-mViewHolder.slidingTabLayout.getHeight());
                                    }
                                }
                            });
                            animatorSet.setDuration(duration);
                            mViewHolder.hideTabsAnimator = animatorSet;
                            animatorSet.start();
                        }
                    }
                } else {
                    // Show
                    if (snapToBottom) {
                        // The translation is negative, for example -10, so the list scrolls back
                        // 10px and onScrolled returns the tabs to 0.
                        recyclerView.smoothScrollBy(0, (int) (mViewHolder.slidingTabLayout.getTranslationY()));
                    } else {
                        showTabs();
                    }
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Stop tabs animations while the list is dragged
            if (mViewHolder.showTabsAnimator != null) {
                // While the user drags, both tab animations stop so that onScrolled alone sets the
                // translation.
                mViewHolder.showTabsAnimator.cancel();
            }
            if (mViewHolder.hideTabsAnimator != null) {
                mViewHolder.hideTabsAnimator.cancel();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy, int pastVisibleItems, int totalItemCount) {
        // Negated so that scrolling content forward (positive dy) moves the tabs up, into negative
        // translation.
        dy = -dy;

        if (mViewHolder != null) {
            float currentTranslationY = mViewHolder.slidingTabLayout.getTranslationY();
            // Clamped to [-height, 0]. With 48px tabs at -10 and a 20px scroll, the tabs go to -30
            // and the anchors to max(0, 48 - 30) = 18.
            float newTranslationY = Math.max(-mViewHolder.slidingTabLayout.getHeight(), Math.min(0, currentTranslationY + dy));
            mViewHolder.slidingTabLayout.setTranslationY(newTranslationY);
            mViewHolder.tabsShadow.setTranslationY(newTranslationY);

            boolean fadeInCurrentLabel = false;
            int currentLabelVisibility = getCurrentLabelVisibility();
            if (currentLabelVisibility == 0 || currentLabelVisibility == 1) {
                fadeInCurrentLabel = true;
            }
            // The label follows the tabs only while it is shown or showing, under the same clamp,
            // so it stays against the tab strip's lower edge.
            if (fadeInCurrentLabel) {
                float currentLabelTranslationY = mViewHolder.currentFolder.getTranslationY();
                float newLabelTranslationY = Math.max(-mViewHolder.slidingTabLayout.getHeight(), Math.min(0, currentLabelTranslationY + dy));
                mViewHolder.currentFolder.setTranslationY(newLabelTranslationY);
            }

            for (View view : mViewHolder.slidingTabAnchors) {
                view.setTranslationY(Math.max(0, mViewHolder.slidingTabLayout.getHeight() + newTranslationY));
            }
        }
    }

    public final void showCurrentLabel(float toValue, long duration) {
        if (mViewHolder != null) {
            // A show already running is not restarted, so callers that need a new target cancel it
            // first, as showTabs and the scroll-idle hide do.
            if (mViewHolder.showLabelAnimator != null && mViewHolder.showLabelAnimator.isRunning()) {
                return;
            }

            // Prepare animation
            boolean showAnimation = getCurrentLabelVisibility() == 2;
            if (mViewHolder.hideLabelAnimator != null) {
                mViewHolder.hideLabelAnimator.cancel();
            }
            // A hidden label is first placed just above the tabs' current top (minus its height
            // plus the tab translation) and made visible, so it slides out from behind the tabs.
            if (showAnimation) {
                float translationY = -mViewHolder.currentFolder.getHeight() + mViewHolder.slidingTabLayout.getTranslationY();
                mViewHolder.currentFolder.setTranslationY(translationY);
                mViewHolder.currentFolder.setVisibility(View.VISIBLE);
            }

            // Animate label translation
            Animator animator = ObjectAnimator.ofFloat(mViewHolder.currentFolder, View.TRANSLATION_Y, toValue);
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mViewHolder != null) {
                        // Clearing the field here is what lets getCurrentLabelVisibility stop
                        // reporting "showing".
                        mViewHolder.showLabelAnimator = null;
                    }
                }
            });
            animator.setDuration(duration);
            mViewHolder.showLabelAnimator = animator;
            animator.start();
        }
    }

    public final void hideCurrentLabel() {
        if (mViewHolder != null) {
            if (mViewHolder.hideLabelAnimator != null && mViewHolder.hideLabelAnimator.isRunning()) {
                return;
            }

            // The pending timed hide is removed so it cannot start a second hide after this one.
            mHandler.removeCallbacks(mHideLabelRunnable);
            if (mViewHolder.showLabelAnimator != null) {
                mViewHolder.showLabelAnimator.cancel();
            }

            Animator animator = ObjectAnimator.ofFloat(mViewHolder.currentFolder, View.TRANSLATION_Y,
                    -mViewHolder.currentFolder.getHeight() + mViewHolder.slidingTabLayout.getTranslationY());
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mViewHolder != null) {
                        mViewHolder.hideLabelAnimator = null;
                    }
                    // GONE is applied only on a natural end, so a show that cancels this hide
                    // keeps the label visible.
                    if (!canceled) {
                        mViewHolder.currentFolder.setVisibility(View.GONE);
                    }

                }
            });
            animator.setDuration(250);
            mViewHolder.hideLabelAnimator = animator;
            animator.start();
        }
    }

    /**
     * Posted by onFolderChanged 2000ms after each change. It re-checks the views through
     * hideCurrentLabel, so it can safely fire after the views are gone.
     */
    public Runnable mHideLabelRunnable = new Runnable() {
        @Override
        public void run() {
            hideCurrentLabel();
        }
    };

    public final void showTabs() {
        if (mViewHolder != null) {
            if (mViewHolder.showTabsAnimator != null && mViewHolder.showTabsAnimator.isRunning()) {
                return;
            }

            // Prepare animation
            if (mViewHolder.hideTabsAnimator != null) {
                mViewHolder.hideTabsAnimator.cancel();
            }

            // The duration is proportional to the distance still hidden: at -24 of 48 it is 125ms,
            // and tabs already at 0 take 0ms.
            long duration = (long) (((mViewHolder.slidingTabLayout.getTranslationY()) / -mViewHolder.slidingTabLayout.getHeight()) * 250L);

            // Move the label along with the tabs if it is visible
            int currentLabelVisibility = getCurrentLabelVisibility();
            // If the label is visible or appearing, it is retargeted to 0 with the same duration
            // so it moves down together with the tabs.
            if (currentLabelVisibility == 0 || currentLabelVisibility == 1) {
                if (mViewHolder.showLabelAnimator != null) {
                    mViewHolder.showLabelAnimator.cancel();
                }
                showCurrentLabel(0, duration);
            }

            // Animate tabs visibility
            mViewHolder.slidingTabLayout.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofInt(0));
            builder.with(ObjectAnimator.ofFloat(mViewHolder.slidingTabLayout, View.TRANSLATION_Y, 0)).with(ObjectAnimator.ofFloat(mViewHolder.tabsShadow, View.TRANSLATION_Y, 0));
            for (View view : mViewHolder.slidingTabAnchors) {
                // The anchors move to the full tab height, which is the same value onScrolled
                // gives them when the tabs are at 0.
                builder.with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, mViewHolder.slidingTabLayout.getHeight()));
            }
            animatorSet.setDuration(duration);
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mViewHolder != null) {
                        mViewHolder.showTabsAnimator = null;
                    }
                }
            });
            mViewHolder.showTabsAnimator = animatorSet;
            animatorSet.start();
        }
    }

    // Visibility states: 0 shown, 1 showing, 2 hidden, 3 hiding
    public final int getCurrentLabelVisibility() {
        // A running animator takes precedence over the view's visibility, so a label fading out
        // still reports 3 even though it is VISIBLE. No holder, or a label that is not VISIBLE,
        // reports 2.
        if (mViewHolder != null) {
            if (mViewHolder.showLabelAnimator != null && mViewHolder.showLabelAnimator.isRunning()) {
                return 1;
            } else if (mViewHolder.hideLabelAnimator != null && mViewHolder.hideLabelAnimator.isRunning()) {
                return 3;
            } else if (mViewHolder.currentFolder.getVisibility() == View.VISIBLE) {
                return 0;
            }
        }
        return 2;
    }

    /**
     * Same ordering as the label. Only an exact translation of 0 counts as shown, so tabs stopped
     * partway report 2, and onServiceChanged then shows them again.
     */
    public final int getTabsVisibility() {
        if (mViewHolder != null) {
            if (mViewHolder.showTabsAnimator != null && mViewHolder.showTabsAnimator.isRunning()) {
                return 1;
            } else if (mViewHolder.hideTabsAnimator != null && mViewHolder.hideTabsAnimator.isRunning()) {
                return 3;
            } else if (mViewHolder.slidingTabLayout.getTranslationY() == 0) {
                return 0;
            }
        }
        return 2;
    }

    @Override
    public void setButtonColor(int color) {
        if (mViewHolder != null) {
            // The colour is applied as a background tint on the button view, as updateTheme does.
            ViewCompat.setBackgroundTintList(mViewHolder.floatingButtonHelper.mButtonView, ColorStateList.valueOf(color));
        }
    }

    @Override
    public void setButtonAlpha(float alpha) {
        if (mViewHolder != null) {
            // The button and its image are faded together so they stay in sync.
            mViewHolder.floatingButtonHelper.mButtonView.setAlpha(alpha);
            mViewHolder.floatingButtonHelper.mButtonImageView.setAlpha(alpha);
        }
    }

    @Override
    public void setButtonVisibility(int visibility) {
        if (mViewHolder != null) {
            mViewHolder.floatingButtonHelper.mButtonView.setVisibility(visibility);
            mViewHolder.floatingButtonHelper.mButtonImageView.setVisibility(visibility);
        }
    }

    public final boolean isFloatingButtonTutorialVisible() {
        // The tutorial still counts as visible during its fade-out, until the fade's end listener
        // sets it GONE.
        return mViewHolder != null
                && mViewHolder.floatingButtonTutorialView != null
                && mViewHolder.floatingButtonTutorialView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onBackPressed() {
        // Back first dismisses the tutorial and consumes the press, so the base handling runs only
        // when no tutorial is shown.
        if (isFloatingButtonTutorialVisible()) {
            hideFloatingButtonTutorial();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    public final void startFloatingButtonAnimator(long startDelay) {
        if (mViewHolder != null) {
            // The drop drawable is stopped and its state list cleared, so each pulse starts from
            // two fresh drops.
            mViewHolder.waterDropDrawable.stop();
            mViewHolder.waterDropDrawable.mWaterDropStates.clear();
            // The centre of the button in its parent's coordinates. Drops start there: a full-size
            // one after startDelay and a half-size one 250ms later.
            float x = mViewHolder.floatingButtonHelper.mButtonView.getLeft() + mViewHolder.floatingButtonHelper.mButtonView.getWidth() / 2f;
            float y = mViewHolder.floatingButtonHelper.mButtonView.getTop() + mViewHolder.floatingButtonHelper.mButtonView.getHeight() / 2f;
            mViewHolder.waterDropDrawable.addWaterDrop(x, y, 1f, -1, 500L, startDelay);
            mViewHolder.waterDropDrawable.addWaterDrop(x, y, 0.5f, -1, 500L, startDelay + 250L);

            mViewHolder.waterDropDrawable.start();

            AnimatorSet animatorSet = new AnimatorSet();
            // A dummy int animator anchors the set. Growing to 1.5× and shrinking back to 1
            // (delayed by 250ms) are then attached to it.
            AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofInt(0));
            builder.with(ObjectAnimator.ofPropertyValuesHolder(mViewHolder.floatingButtonHelper.mButtonView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f))
                    .setDuration(250L));

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mViewHolder.floatingButtonHelper.mButtonView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.f))
                    .setDuration(250L);
            animator.setStartDelay(250L);
            builder.with(animator);
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mViewHolder != null) {
                        mViewHolder.floatingButtonHelper.mButtonView.setScaleX(1.f);
                        mViewHolder.floatingButtonHelper.mButtonView.setScaleY(1.f);
                        mViewHolder.floatingButtonAnimator = null;
                        // Scale is reset on every end. Only a natural end re-schedules the pulse,
                        // 5000ms later, so it loops until hideFloatingButtonTutorial or
                        // onDestroyView cancels it.
                        if (!canceled) {
                            startFloatingButtonAnimator(5000);
                        }
                    }
                }
            });
            mViewHolder.floatingButtonAnimator = animatorSet;
            animatorSet.setDuration(750);
            animatorSet.setStartDelay(startDelay);
            animatorSet.start();
        }
    }

    public void hideFloatingButtonTutorial() {
        if (mViewHolder != null && isFloatingButtonTutorialVisible()) {

            // Cancelling stops the loop, because the end listener only re-schedules when not
            // cancelled.
            if (mViewHolder.floatingButtonAnimator != null) {
                mViewHolder.floatingButtonAnimator.cancel();
            }
            mViewHolder.waterDropDrawable.stop();

            mViewHolder.floatingButtonTutorialView.setAlpha(1.f);
            mViewHolder.floatingButtonTutorialView.animate().alpha(0.f)
                    .withLayer()
                    .setDuration(250)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the 250ms fade, the view is set GONE and its alpha restored
                            // for the next show. The preference is written as true, so the check
                            // in onFolderChanged never shows the tutorial again.
                            mViewHolder.floatingButtonTutorialView.setVisibility(View.GONE);
                            mViewHolder.floatingButtonTutorialView.setAlpha(1.f);
                            Context context = getContext();
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putBoolean(context.getString(R.string.settings_account_restriction_has_shown_floating_button_tutorial_key), true)
                                    .apply();
                        }
                    })
                    .start();
        }
    }

}
