/*
 * Base layout for the end screen that shows the next media with a countdown overlay. init inflates
 * the subclass layout, finds the caption, media view and up button, and installs an ImageView
 * drawing a ResumePlaybackDrawable as the media view's custom overlay. startCountdown drives that
 * drawable's progress with a linear view animation and calls the CountdownListener when the
 * animation ends without being cancelled; stopCountdown and reset cancel it. A gesture detector
 * reports single taps to the ClicksListener. Callers set the media and program, then call display
 * to load them; reset stops the countdown and animations and clears the media view's fields so the
 * view can be reused.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import fr.m6.m6replay.animation.BetterAnimation;
import fr.m6.m6replay.animation.SimpleAnimationListener;
import fr.m6.m6replay.drawable.ResumePlaybackDrawable;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaImage;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

public abstract class BaseEndScreenView extends RelativeLayout implements EndScreenView {
    // Drawable
    public ResumePlaybackDrawable mCountdownDrawable;

    // Elements
    public TextView mCaptionTextView;
    public MediaView mMediaView;
    public MediaImage mMediaImage;
    public ImageView mCountdownImageView;
    public View mUpButton;

    // Gesture detector
    public GestureDetectorCompat mGestureDetector =
        new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the rest of the gesture,
                // which onSingleTapConfirmed depends on.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once no double tap follows; without a listener,
                // the tap is still consumed.
                if (mClicksListener != null) {
                    mClicksListener.onImageClick();
                }

                return true;
            }
        });

    // Object attributes
    public Media mMedia;
    public Program mProgram;
    public EndScreenView.ClicksListener mClicksListener;
    public EndScreenView.CountdownListener mCountdownListener;
    /**
     * Non-null only while a countdown animation is running; it is cleared on cancel and when the
     * animation ends.
     */
    public BetterAnimation mCountdownAnimation;

    public BaseEndScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called on the subclass from here, before the subclass constructor body
        // has run, so it must not depend on subclass fields.
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(getLayoutId(), this, true);

        mCaptionTextView = findViewById(R.id.caption);

        mMediaView = findViewById(R.id.next_media);
        mMediaView.getMediaImage().setOnClickListener(new MediaClickListener(this));

        mMediaImage = findViewById(R.id.media_container);

        mCountdownDrawable = new ResumePlaybackDrawable(getContext(), 2.0F);
        // Switch the drawable to mode 0 and refresh its paints
        if (mCountdownDrawable.mMode != 0) {
            mCountdownDrawable.mMode = 0;
            mCountdownDrawable.updatePaintsAlpha(mCountdownDrawable.mAlpha);
        }
        mCountdownImageView = new ImageView(context);
        // Side padding is a third of the media image's layout width: a width of 300 px gives 100
        // px on each side, while MATCH_PARENT (-1) or WRAP_CONTENT (-2) divide to 0, giving no
        // padding.
        int padding = mMediaView.getMediaImage().getLayoutParams().width / 3;
        mCountdownImageView.setPadding(padding, 0, padding, 0);
        mCountdownImageView.setImageDrawable(mCountdownDrawable);
        mMediaView.setCustomOverlay(mCountdownImageView);

        // Up button
        mUpButton = findViewById(R.id.up_button);
    }

    public abstract int getLayoutId();

    /**
     * This base class returns no anchor; subclasses can override it to return one.
     */
    public Rect getPlayerAnchorLocation() {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the base handler runs only if the detector did not
        // consume the event.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void reset() {
        // Stop countdown and animations
        stopCountdown();
        cancelCountdownAnimation();
        cancelAppearanceAnimation();
        cancelNextMediaToFullScreenAnimation();

        // Reset media view
        MediaView mediaView = mMediaView;
        // A resume-playback animator still running on the media view is cancelled and dropped
        // before the view's fields are cleared.
        ObjectAnimator resumePlaybackAnimator = mediaView.mResumePlaybackAnimator;
        if (resumePlaybackAnimator != null) {
            resumePlaybackAnimator.cancel();
            mediaView.mResumePlaybackAnimator = null;
        }

        // Reset the image of the media view
        MediaImage mediaImage = mediaView.mMediaImage;
        // The image's overlays, texts and indicators are cleared directly through its fields, and
        // its theme falls back to the default.
        mediaImage.hideDefaultOverlay();
        mediaImage.mCustomOverlayContainer.setVisibility(View.GONE);
        mediaImage.mImageView.setImageDrawable(null);
        if (mediaImage.mServiceImageView != null) {
            mediaImage.mServiceImageView.setImageDrawable(null);
        }
        if (mediaImage.mDurationTextView != null) {
            mediaImage.mDurationTextView.setText(null);
            mediaImage.mDurationTextView.setVisibility(View.GONE);
        }
        if (mediaImage.mTimeConstrainedContentRatingImageView != null) {
            mediaImage.mTimeConstrainedContentRatingImageView.setVisibility(View.GONE);
        }
        if (mediaImage.mContentRatingImageView != null) {
            mediaImage.mContentRatingImageView.setVisibility(View.GONE);
        }
        mediaImage.mTheme = Theme.DEFAULT_THEME;
        mediaImage.mMedia = null;
        mediaImage.mClip = null;
        mediaImage.mChapter = null;
        mediaImage.mProgram = null;

        // Reset the texts of the media view
        if (mediaView.mProgramTitleTextView != null) {
            mediaView.mProgramTitleTextView.setText(null);
        }
        if (mediaView.mTitleTextView != null) {
            mediaView.mTitleTextView.setText(null);
        }
        if (mediaView.mDescriptionTextView != null) {
            mediaView.mDescriptionTextView.setText(null);
        }
        if (mediaView.mAirDateTextView != null) {
            mediaView.mAirDateTextView.setText(null);
        }
        if (mediaView.mDurationTextView != null) {
            mediaView.mDurationTextView.setText(null);
            // The duration text is emptied, but its visibility follows the media view's
            // show-duration flag rather than always being hidden.
            mediaView.mDurationTextView.setVisibility(mediaView.mShowDuration ? View.VISIBLE : View.GONE);
        }
        if (mediaView.mServiceImageView != null) {
            mediaView.mServiceImageView.setImageDrawable(null);
            mediaView.mServiceImageView.setVisibility(View.GONE);
        }
        if (mediaView.mPremiumIndicator != null) {
            mediaView.mPremiumIndicator.setVisibility(View.GONE);
        }
        // The media view's theme and its media, clip, chapter and program references are cleared,
        // so the next display starts empty.
        mediaView.mTheme = MediaView.sDefaultTheme;
        mediaView.mDisplayedMedia = null;
        mediaView.mMedia = null;
        mediaView.mClip = null;
        mediaView.mChapter = null;
        mediaView.mProgram = null;

        // Restore countdown overlay
        mMediaView.setCustomOverlay(mCountdownImageView);
    }

    /**
     * @return the drawable of the next media.
     */
    @Override
    public abstract Drawable getNextMediaDrawable();

    public final void cancelCountdownAnimation() {
        if (mCountdownAnimation != null) {
            // The view animation is cleared and the countdown cancelled, then its listener is
            // removed and the reference dropped, so the next startCountdown builds a fresh
            // animation.
            clearAnimation();
            mCountdownAnimation.cancel();
            mCountdownAnimation.setAnimationListener(null);
            mCountdownAnimation = null;
        }
    }

    public void display() {
        mMediaView.setMedia(mMedia);
        mMediaView.setProgram(mProgram);
        Point screenSize = MediaTrackExtKt.getDisplaySize(getContext());
        // The longest screen side is capped at 2048: a 1080x2340 screen gives 2048, and a 720x1280
        // screen gives 1280.
        int maxSize = Math.min(Math.max(screenSize.x, screenSize.y), 2048);
        mMediaView.display(maxSize);
    }

    public Media getMedia() {
        return mMedia;
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    public Program getProgram() {
        return mProgram;
    }

    public MediaImage getMediaImage() {
        return mMediaImage;
    }

    public void setProgram(Program program) {
        mProgram = program;
    }

    public View getUpButton() {
        return mUpButton;
    }

    public void setClicksListener(EndScreenView.ClicksListener clicksListener) {
        mClicksListener = clicksListener;
    }

    public EndScreenView.ClicksListener getClicksListener() {
        return mClicksListener;
    }

    public void setCaption(int captionResId) {
        mCaptionTextView.setText(captionResId);
    }

    public void setCaption(CharSequence captionText) {
        mCaptionTextView.setText(captionText);
    }

    public void startCountdown(long requiredDuration, long remainingDuration, EndScreenView.CountdownListener listener) {
        mCountdownListener = listener;

        // Remaining time is capped at the required total: 15000 remaining of 10000 required
        // becomes 10000.
        remainingDuration = Math.min(remainingDuration, requiredDuration);

        boolean runAnimation;
        if (mCountdownAnimation == null) {
            runAnimation = true;
        } else {
            // Update animation only when necessary
            if (remainingDuration > (mCountdownAnimation.getDuration() + 2500)
                    && Math.abs(remainingDuration - getAnimatedCountdownRemainingDuration()) > 500) {
                runAnimation = true;
            } else {
                runAnimation = false;
            }
        }

        if (runAnimation) {
            cancelCountdownAnimation();

            // Starting progress is the elapsed fraction: with 10000 required and 4000 remaining it
            // is 0.6, and the drawable then moves linearly from 0.6 to 1 over 4000 ms. A required
            // duration of 0 makes this float division NaN or infinite.
            final float fromProgress = (float) (requiredDuration - remainingDuration) / requiredDuration;

            BetterAnimation animation = new BetterAnimation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    mCountdownDrawable.setProgress(fromProgress + (interpolatedTime * (1f - fromProgress)));
                }
            };
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The reference is cleared before notifying, and onCountdownEnded fires only
                    // when the animation was not cancelled.
                    mCountdownAnimation = null;
                    if (mCountdownListener != null && !isCanceled(animation)) {
                        mCountdownListener.onCountdownEnded();
                    }
                }
            });
            animation.setDuration(remainingDuration);

            mCountdownAnimation = animation;

            // Runs as a view animation on this layout, which is why cancelCountdownAnimation also
            // calls clearAnimation.
            startAnimation(mCountdownAnimation);
        }
    }

    public void stopCountdown() {
        // Cancelling alone would leave the drawable at its last progress, so the progress is reset
        // to 0 afterwards.
        cancelCountdownAnimation();

        // Reset countdown drawable
        mCountdownDrawable.setProgress(0f);
    }

    private long getAnimatedCountdownRemainingDuration() {
        if (mCountdownAnimation != null && mCountdownDrawable != null) {
            // The duration minus the part already covered by the drawable's progress: 4000 ms at
            // progress 0.25 gives 3000. The result is 0 when there is no animation or drawable.
            return (long) (mCountdownAnimation.getDuration() - (mCountdownAnimation.getDuration() * mCountdownDrawable.mProgress));
        } else {
            return 0;
        }
    }

    public void setCountdownProgress(float progress) {
        // The progress is written directly and the drawable redrawn only when the value changes,
        // so repeating an equal value triggers no redraw.
        if (progress != mCountdownDrawable.mProgress) {
            mCountdownDrawable.mProgress = progress;
            mCountdownDrawable.invalidateSelf();
        }
    }
}
