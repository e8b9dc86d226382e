/*
 * Base view for a media control that shows a next-media tile with a countdown ring and a caption.
 * The constructor inflates the subclass layout, finds the child views and installs an ImageView
 * holding a ProgressDrawable as the tile's custom overlay. bindMedia pushes the stored Media and
 * Program into the MediaView. startCountdown drives the drawable through a ProgressAnimation,
 * whose ControlAnimationListener clears mCountdownAnimation when it ends. reset cancels the
 * countdown and empties the MediaView and its MediaImage. A confirmed single tap goes through the
 * gesture detector to the owning LegacyTouchClipControl, which starts the next media.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.m6.m6replay.animation.BetterAnimation;
import app.pairing2.DispatchClickListener;
import app.layout.view.ProgressAnimation;
import androidx.core.view.GestureDetectorCompat;
import app.loading.ProgressDrawable;
import app.util5.CommonUtilsKt;
import tagging.TaggingPlanSet;

import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaImage;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

public abstract class BaseMediaControlView extends RelativeLayout implements MediaControl {

    public TextView mCaption;
    public MediaView mMediaView;
    public MediaImage mMediaImage;
    public View mUpButton;

    public Media mMedia;
    public Program mProgram;

    public CountdownListener mCountdownListener;
    public ClicksListener mClicksListener;

    public ProgressAnimation mCountdownAnimation;
    public ProgressDrawable mCountdownDrawable;
    public ImageView mProgressOverlay;

    /**
     * Handles taps on the control itself. Clicks on the tile image have their own listener, set in
     * the constructor.
     */
    public GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
        // Returning true on the down event makes onTouchEvent report the gesture as handled. The
        // view then keeps getting the rest of the gesture, so a single tap can be confirmed.
        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        // The tap only has an effect when a clicks listener is set, the owner has a next media and
        // the current media is not null. The event is consumed in every case.
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            ClicksListener clicksListener = BaseMediaControlView.this.mClicksListener;
            if (clicksListener != null) {
                // Expects the clicks listener to be a LegacyTouchClipControl.ResumeListener; its
                // owner supplies the flipper, the end views and the next-media state.
                LegacyTouchClipControl.ResumeListener resumeListener = (LegacyTouchClipControl.ResumeListener) clicksListener;
                LegacyTouchClipControl control = resumeListener.owner;
                Media media = control.getCurrentMedia();
                if (resumeListener.owner.nextMedia != null && media != null) {
                    TaggingPlanSet.INSTANCE.reportNextMediaClicked();
                    // Only the large and medium end screens are animated before switching
                    int displayedChild = control.flipper.getDisplayedChild();
                    MediaControl endControl;
                    if (displayedChild == 3) {
                        endControl = control.largeEndView;
                    } else if (displayedChild == 4) {
                        endControl = control.mediumEndView;
                    } else {
                        endControl = null;
                    }
                    // With an end screen displayed, the switch waits for that screen's end
                    // animation: ClipEndCallback cancels this countdown when it starts and plays
                    // the next-media transition when it ends. Otherwise the switch happens right
                    // away.
                    if (endControl != null) {
                        endControl.setEndCallback(new ClipEndCallback(resumeListener, endControl));
                    } else {
                        control.resetEndViews();
                        control.isNextMediaPending = true;
                        control.showCastView();
                    }
                }
            }
            return true;
        }
    });

    public BaseMediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId runs inside the superclass constructor, before any subclass field
        // initialisers, so it must not depend on subclass state. The layout must contain caption,
        // next_media, media_container and up_button, because the lines below look them up by id.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        mCaption = (TextView) findViewById(R.id.caption);

        mMediaView = (MediaView) findViewById(R.id.next_media);
        mMediaView.getMediaImage().setOnClickListener(new DispatchClickListener(this, 8));

        mMediaImage = (MediaImage) findViewById(R.id.media_container);

        mCountdownDrawable = new ProgressDrawable(getContext(), 2f);
        // The highlight is cleared and the alpha applied again only when the drawable did not
        // start with a zero highlight.
        if (mCountdownDrawable.highlight != 0) {
            mCountdownDrawable.highlight = 0;
            mCountdownDrawable.applyAlpha(mCountdownDrawable.alpha);
        }

        mProgressOverlay = new ImageView(getContext());
        // Pads a third of the tile image width on each side, so the ring fills the middle third: a
        // width of 300 px gives 100 px padding and a 100 px wide ring. A negative special width
        // such as MATCH_PARENT (-1) gives 0 padding under integer division.
        int padding = mMediaView.getMediaImage().getLayoutParams().width / 3;
        mProgressOverlay.setPadding(padding, 0, padding, 0);
        mProgressOverlay.setImageDrawable(mCountdownDrawable);

        mMediaView.setCustomOverlay(mProgressOverlay);

        mUpButton = findViewById(R.id.up_button);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first; the default RelativeLayout handling runs only if the
        // detector does not report it as handled.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * @return the layout resource id to inflate
     */
    public abstract int getLayoutId();

    public void setClicksListener(ClicksListener clicksListener) {
        mClicksListener = clicksListener;
    }

    public ClicksListener getClicksListener() {
        return mClicksListener;
    }

    public final void bindMedia() {
        final MediaView mediaView = mMediaView;

        mediaView.setMedia(mMedia);
        mediaView.setProgram(mProgram);

        // The image size is the longer real screen side, capped at 2048 px: 1080x2400 gives 2048,
        // and 720x1280 gives 1280.
        Point realScreenSize = CommonUtilsKt.getRealScreenSize(getContext());
        int cap = 2048;
        int maxDimen = Math.max(realScreenSize.x, realScreenSize.y);
        int imageSize = Math.min(maxDimen, cap);
        mediaView.update(imageSize);
    }

    @Override
    public abstract Drawable getNextMediaDrawable();

    /**
     * Order matters: the countdown is stopped and the control hidden and switched to its end state
     * before the media view is emptied, so nothing animates or draws stale content during the
     * clearing.
     */
    public void reset() {
        // Cancel countdown animation
        resetCountdown();
        cancelCountdownAnimation();

        // Hide the control
        hide();

        // Show the end view
        showEnd();

        // Reset the media view
        MediaView mediaView = mMediaView;
        // A running MediaView animator is cancelled and dropped so that it cannot write into the
        // views after they have been cleared.
        Animator animator = mediaView.animator;
        if (animator != null) {
            animator.cancel();
            mediaView.animator = null;
        }
        MediaImage mediaImage = mediaView.mediaImage;
        mediaImage.hideOverlay();
        mediaImage.customOverlay.setVisibility(View.GONE);
        mediaImage.image.setImageDrawable(null);
        if (mediaImage.serviceLogo != null) {
            mediaImage.serviceLogo.setImageDrawable(null);
        }
        if (mediaImage.durationView != null) {
            mediaImage.durationView.setText(null);
            mediaImage.durationView.setVisibility(View.GONE);
        }
        if (mediaImage.bigContentRatingIcon != null) {
            mediaImage.bigContentRatingIcon.setVisibility(View.GONE);
        }
        if (mediaImage.contentRatingIcon != null) {
            mediaImage.contentRatingIcon.setVisibility(View.GONE);
        }
        mediaImage.theme = Theme.DEFAULT_THEME;
        mediaImage.media = null;
        mediaImage.program = null;
        mediaImage.clip = null;
        mediaImage.chapter = null;
        if (mediaView.programTitle != null) {
            mediaView.programTitle.setText(null);
        }
        if (mediaView.mediaTitle != null) {
            mediaView.mediaTitle.setText(null);
        }
        if (mediaView.mediaDescription != null) {
            mediaView.mediaDescription.setText(null);
        }
        if (mediaView.mediaBroadcast != null) {
            mediaView.mediaBroadcast.setText(null);
        }
        if (mediaView.mediaDurationAlternate != null) {
            mediaView.mediaDurationAlternate.setText(null);
            // Unlike the other fields, the alternate duration view is not simply hidden; its
            // visibility goes back to whatever the showDuration flag asks for.
            mediaView.mediaDurationAlternate.setVisibility(mediaView.showDuration ? View.VISIBLE : View.GONE);
        }
        if (mediaView.serviceLogoAlternate != null) {
            mediaView.serviceLogoAlternate.setImageDrawable(null);
            mediaView.serviceLogoAlternate.setVisibility(View.GONE);
        }
        if (mediaView.premiumIndicator != null) {
            mediaView.premiumIndicator.setVisibility(View.GONE);
        }
        mediaView.theme = MediaView.DEFAULT_THEME;
        mediaView.media = null;
        mediaView.program = null;
        mediaView.clip = null;
        mediaView.chapter = null;
        mediaView.previousMedia = null;
        // The clearing above set the custom overlay to GONE, so the countdown overlay from the
        // constructor is attached again.
        mMediaView.setCustomOverlay(mProgressOverlay);
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    public Media getMedia() {
        return mMedia;
    }

    public void setProgram(Program program) {
        mProgram = program;
    }

    public Program getProgram() {
        return mProgram;
    }

    /**
     * Does nothing when no countdown is running. The listener is detached after cancel, so the
     * cancelled animation delivers no further callbacks to ControlAnimationListener. The field is
     * nulled so the next startCountdown always builds a fresh animation.
     */
    public final void cancelCountdownAnimation() {
        if (mCountdownAnimation != null) {
            clearAnimation();
            mCountdownAnimation.cancel();
            mCountdownAnimation.setAnimationListener(null);
            mCountdownAnimation = null;
        }
    }

    /**
     * Returns the animation duration scaled by the part of the drawable's progress still left, or
     * 0 with no running animation. For example, a duration of 4000 ms at progress 0.25 gives 3000
     * ms.
     */
    private long getAnimatedCountdownRemainingDuration() {
        long currentRemainingDuration = 0;
        if (mCountdownAnimation != null && mCountdownDrawable != null) {
            currentRemainingDuration = (long) (mCountdownAnimation.getDuration() - (mCountdownAnimation.getDuration() * mCountdownDrawable.progress));
        }
        return currentRemainingDuration;
    }

    /**
     * The listener is stored on every call, even when the running animation is kept.
     */
    public final void startCountdown(long totalDuration, long remainingDuration, CountdownListener countdownListener) {
        mCountdownListener = countdownListener;

        // Clamping keeps the start fraction below at 0 or above: with a total of 10000 ms, a
        // remaining 12000 ms becomes 10000 ms and the ring starts empty.
        remainingDuration = Math.min(remainingDuration, totalDuration);

        /*
                   A new animation is launched when there is no animation yet, or when the remaining
                   duration is more than 2500ms above the existing animation duration and differs by
                   more than 500ms from the animated remaining duration.
                 */
        boolean startNewAnimation = mCountdownAnimation == null;
        if (!startNewAnimation) {
            // The existing animation is kept if the remaining duration is at most 2500ms above its duration
            // or if the difference with the animated remaining duration is at most 500ms
            boolean isAnimationTooShortForResume = remainingDuration <= mCountdownAnimation.getDuration() + 2500;
            // Example: a running animation of 4000 ms and a new remaining 7000 ms. Since 7000 >
            // 6500, the first check is false. At drawable progress 0.7, the animated remaining is
            // 4000 - 2800 = 1200 ms, the difference of 5800 ms exceeds 500 ms, and a new animation
            // is started.
            boolean isSignificantDiff = Math.abs(remainingDuration - getAnimatedCountdownRemainingDuration()) > 500;
            startNewAnimation = !isAnimationTooShortForResume && isSignificantDiff;
        }

        if (startNewAnimation) {
            cancelCountdownAnimation();

            // The animation starts at the fraction already elapsed and runs only for the remaining
            // time: a total of 10000 ms with 4000 ms left starts at 0.6 and lasts 4000 ms,
            // advancing linearly.
            ProgressAnimation animation = new ProgressAnimation(this, (float) (totalDuration - remainingDuration) / totalDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new ControlAnimationListener(this));
            animation.setDuration(remainingDuration);
            // Store it so that we can cancel it long before it's done
            mCountdownAnimation = animation;
            // And launch
            startAnimation(mCountdownAnimation);
        }
    }

    /**
     * Stops any running countdown and empties the ring, so the next startCountdown begins from a
     * clean drawable.
     */
    public final void resetCountdown() {
        cancelCountdownAnimation();
        mCountdownDrawable.setProgress(0f);
    }

    public void setCountdownProgress(float countdownProgress) {
        mCountdownDrawable.setProgress(countdownProgress);
    }

    public void setCaption(int captionResId) {
        mCaption.setText(captionResId);
    }

    public void setCaption(CharSequence caption) {
        mCaption.setText(caption);
    }

    /**
     * Returns this control's {@link MediaImage}
     *
     * @return The {@link MediaImage}
     */
    public MediaImage getMediaImage() {
        return mMediaImage;
    }

    public View getUpButton() {
        return mUpButton;
    }

    public Rect getPlayerAnchorLocation() {
        // Returns null here; subclasses can override this to give an anchor rectangle.
        return null;
    }
}
