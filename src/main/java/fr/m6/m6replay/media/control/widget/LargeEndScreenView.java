/*
 * Drives a large end-screen view. The constructor finds its child views, computes the rectangle
 * where the player should sit and wires the restart and share buttons. setPauseCallback grows the
 * media image to fill the screen while the buttons fade out, setEndCallback fades the whole view
 * out, and showEnd cancels a growth animation that is still running. Both animations report
 * through the ActionCallback they are given. reset() runs the base reset and then resetViews(),
 * which restores every alpha, translation, scale and scroll these animations change.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import app.ui.listeners2.DispatchingClickListener;

import fr.m6.m6replay.widget.media.MediaImage;
import fr.evradex.app.R;

import app.ui.listeners.ViewClickListener;

public class LargeEndScreenView extends BaseMediaControlView {

    public static final int ZERO_VALUE = 0;
    public ScrollView titleContainer;
    public View buttonsGroup;
    public View restartView;
    public View shareView;
    public View restartSmallView;
    public View captionView;
    public MediaImage mediaImage;

    public View programTitleView;
    public View mediaTitleView;
    public View mediaDescriptionView;
    public int padding;
    /**
     * Built once in the constructor and returned as is by getPlayerAnchorLocation, so a caller
     * that changes the returned Rect changes it for every later caller.
     */
    public Rect anchorLocation;

    public Animator fadeAnimator;
    public Animator pendingAnimator;
    public AnimatorSet scaleAnimatorSet;

    public LargeEndScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off clipping of children, so a transformed child such as the scaled media image is
        // not cut off at its bounds.
        setClipChildren(false);

        buttonsGroup = findViewById(R.id.buttons_group);
        restartView = findViewById(R.id.restart);
        shareView = findViewById(R.id.share);
        restartSmallView = findViewById(R.id.restart_small);
        captionView = findViewById(R.id.caption);
        programTitleView = findViewById(R.id.program_title);
        mediaTitleView = findViewById(R.id.media_title);
        mediaDescriptionView = findViewById(R.id.media_description);
        mediaImage = findViewById(R.id.media_container);
        titleContainer = findViewById(R.id.title_container);

        int anchorWidth = getResources().getDimensionPixelSize(R.dimen.player_large_end_view_anchor_width);
        int anchorHeight = getResources().getDimensionPixelSize(R.dimen.player_large_end_view_anchor_height);
        padding = getResources().getDimensionPixelSize(R.dimen.player_large_end_view_padding);
        // The anchor box is inset by the padding at the top and left; for example, a padding of 16
        // px and an anchor of 160×90 px give Rect(16, 16, 176, 106).
        anchorLocation = new Rect(padding, padding, padding + anchorWidth, padding + anchorHeight);

        restartView.setOnClickListener(new ViewClickListener(this, 4));
        restartSmallView.setOnClickListener(new DispatchingClickListener(this, 8));
        // Share goes to the control that owns the end screen, reached through its resume listener.
        shareView.setOnClickListener(v -> { if (getClicksListener() != null) ((LegacyTouchClipControl.ResumeListener) getClicksListener()).owner.shareContent(); });
    }

    @Override
    public final void setEndCallback(MediaControl.ActionCallback callback) {
        fadeAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f).setDuration(750);
        // The listener carrying the callback is attached before start() so that no animation event
        // is missed.
        fadeAnimator.addListener(new LargeEndScreenFadeListener(this, callback));
        fadeAnimator.start();
    }

    @Override
    public final void setPauseCallback(MediaControl.ActionCallback callback) {
        mediaImage.updateBadges(false, false, false, false, false);
        mediaImage.showOverlayImage(null, 0);
        float endScreenWidth = getWidth();
        float endScreenHeight = getHeight();
        float mediaWidth = mediaImage.getWidth();
        float mediaHeight = mediaImage.getHeight();

        // Without a measured image there is nothing to animate, so complete right away
        if (mediaWidth == 0 || mediaHeight == 0) {
            callback.onStart();
            callback.onEnd();
            return;
        }
        // Largest uniform scale that still fits both dimensions: a 1280×800 screen and a 320×180
        // image give min(4.0, 4.44) = 4.0, so the image grows to 1280×720.
        float scale = Math.min(endScreenWidth / mediaWidth, endScreenHeight / mediaHeight);

        float xOffset = padding;
        float yOffset = padding;

        // With the pivot at the image's bottom-right corner, scaling grows the image up and to the
        // left from that corner.
        mediaImage.setPivotX(mediaWidth);
        mediaImage.setPivotY(mediaHeight);
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, scale);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, scale);
        // Each translation is the padding minus half the space the scaled image leaves free; with
        // the numbers above and a padding of 16, x = 16 - (1280 - 1280) / 2 = 16 and y = 16 - (800
        // - 720) / 2 = -24.
        PropertyValuesHolder translateXValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, xOffset - (endScreenWidth - (mediaWidth * scale)) / 2);
        PropertyValuesHolder translateYValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yOffset - (endScreenHeight - (mediaHeight * scale)) / 2);
        ObjectAnimator mediaAnimator = ObjectAnimator.ofPropertyValuesHolder(
                mediaImage,
                scaleXValuesHolder,
                scaleYValuesHolder,
                translateYValuesHolder,
                translateXValuesHolder
        );
        ObjectAnimator buttonsAnimator = ObjectAnimator.ofFloat(buttonsGroup, View.ALPHA, 0f);
        ObjectAnimator restartAnimator = ObjectAnimator.ofFloat(restartView, View.ALPHA, 0f);

        scaleAnimatorSet = new AnimatorSet();
        // The image, the buttons group and the restart button animate together for 500 ms, and the
        // callback is attached through CallbackAnimatorListener before start.
        scaleAnimatorSet.playTogether(mediaAnimator, buttonsAnimator, restartAnimator);
        scaleAnimatorSet.setDuration(500);
        scaleAnimatorSet.addListener(new CallbackAnimatorListener(callback));
        scaleAnimatorSet.start();
    }

    // region Media handling

    @Override
    public final void showEnd() {
        // Only a running set is cancelled and cleared; cancelling leaves the views at the values
        // reached so far, which resetViews later restores. A finished set stays in the field.
        if (scaleAnimatorSet != null && scaleAnimatorSet.isRunning()) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }
    }

    @Override
    public final void reset() {
        super.reset();

        // Reset the views specific to this subclass
        resetViews();
    }

    @Override
    public final void hide() {
        // Same pattern as showEnd but for pendingAnimator; the fade started by setEndCallback is
        // not touched here.
        if (pendingAnimator != null && pendingAnimator.isRunning()) {
            pendingAnimator.cancel();
            pendingAnimator = null;
        }
    }

    // endregion Media handling

    // region Native view

    @Override
    public int getLayoutId() {
        return R.layout.player_clip_large_end_view;
    }

    @Override
    public Drawable getNextMediaDrawable() {
        return mediaImage.getImageDrawable();
    }

    @Override
    public Rect getPlayerAnchorLocation() {
        return anchorLocation;
    }

    // endregion Native view

    // region Animations

    public final Animator createDropInAnimator(View view, long duration, long delay) {
        // The start state is applied at once, not when the animator starts, so the view stays
        // hidden through the start delay. The offset uses integer division: a height of 201 px
        // gives -100, and a WRAP_CONTENT height of -2 gives +1, almost no drop.
        view.setTranslationY(-view.getLayoutParams().height / 2);
        view.setAlpha(0f);

        PropertyValuesHolder translateValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f);
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translateValuesHolder, alphaValuesHolder);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // A factor of 3 makes the ease-out steeper than the default factor of 1, so most of the
        // movement happens early.
        animator.setInterpolator(new DecelerateInterpolator(3));
        return animator;
    }

    public final Animator createDropInDpAnimator(View view, long duration, long delay) {
        // Uses a fixed 20 dp upward offset instead of half the height, converted to pixels by
        // screen density; at a density of 3.0 that is -60 px.
        float dp = -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                getResources().getDisplayMetrics()
        );
        view.setTranslationY(dp);
        view.setAlpha(0f);

        PropertyValuesHolder translateValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f);
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translateValuesHolder, alphaValuesHolder);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new DecelerateInterpolator(3));
        return animator;
    }

    public final void resetViews() {
        // Restores every property the animators above change, plus the title scroll, so the next
        // showing starts from the laid-out state whichever animation was cancelled or finished.
        setAlpha(1f);

        buttonsGroup.setAlpha(1f);
        restartView.setAlpha(1f);

        shareView.setTranslationY(ZERO_VALUE);
        shareView.setAlpha(1f);

        restartSmallView.setTranslationY(ZERO_VALUE);
        restartSmallView.setAlpha(1f);

        captionView.setTranslationY(ZERO_VALUE);
        captionView.setAlpha(1f);

        programTitleView.setTranslationY(ZERO_VALUE);
        programTitleView.setAlpha(1f);

        mediaTitleView.setTranslationY(ZERO_VALUE);
        mediaTitleView.setAlpha(1f);

        mediaDescriptionView.setTranslationY(ZERO_VALUE);
        mediaDescriptionView.setAlpha(1f);

        mediaImage.setAlpha(1f);
        mediaImage.setScaleX(1f);
        mediaImage.setScaleY(1f);
        mediaImage.setTranslationX(ZERO_VALUE);
        mediaImage.setTranslationY(ZERO_VALUE);
        titleContainer.setScrollY(0);
        titleContainer.setVerticalScrollBarEnabled(true);
    }

    // endregion
}
