/*
 * Seek bar for a clip that can draw chapter markers along the track, show a chapter title on tap,
 * and place a progress bubble over the thumb. Chapters are drawn and hit-tested only while
 * canShowChapters holds. Both onDraw and findChapterAt map a chapter's startTime to an x position
 * by spreading the track width over duration / 1000. The theme color recolors the progress layer
 * and the bubble. setThemeColor rebuilds the progress drawable from the stored resource id, so the
 * drawable follows later color changes.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.callback4.MultiCallback;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.model.replay.Clip;
import fr.evradex.app.R;

import app.player.view.ClipSeekBarListener;


import app.util3.ViewUtils;
import androidx.core.content.ContextCompat;

@Instrumented
public class ClipSeekBar extends AppCompatSeekBar {

    /**
     * Declares no methods; the touch handler casts the stored listener to MultiCallback to reach
     * its target.
     */
    public interface OnChapterClickListener {
    }

    public Bitmap chapterThumb = null;
    /**
     * Half the chapter bitmap's width. It is used both to center the markers and as the tolerance
     * when hit-testing them.
     */
    public float chapterThumbRadius;

    public Clip clip;
    public long duration;
    public ProgressBubble progressBubble;
    public Drawable thumbDrawable;

    public int themeColor;
    /**
     * Kept so that setThemeColor can rebuild the progress drawable with the new color.
     */
    public int progressDrawableRes;

    public boolean chaptersEnabled = false;

    /**
     * The chapter under the finger since ACTION_DOWN, or null once the touch leaves it.
     */
    public Clip.Chapter selectedChapter = null;

    public OnChapterClickListener chapterClickListener;
    public OnSeekBarChangeListener seekBarChangeListener;

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipSeekBar, 0, 0);
            try {
                // Attribute 0 of the ClipSeekBar styleable picks the progress drawable, defaulting
                // to bg_clip_seekbar. themeColor is still 0 at this point, so no recoloring
                // happens yet.
                setProgressDrawable(a.getResourceId(0, R.drawable.bg_clip_seekbar));
            } finally {
                a.recycle();
            }
        }

        // Remove default padding
        setPadding(0, 0, 0, 0);

        // The superclass is called directly because this class's setOnSeekBarChangeListener only
        // stores the listener in seekBarChangeListener.
        super.setOnSeekBarChangeListener(new ClipSeekBarListener(this));
    }

    /**
     * This method does not call setProgress(). It considers the progress has already been changed
     *
     * @param bubble the seek bar
     */
    public static void updateProgressBubble(ClipSeekBar bubble) {
        if (bubble.progressBubble != null) {
            bubble.progressBubble.setVisibility(View.VISIBLE);
        }
        if (bubble.progressBubble != null) {
            int total = bubble.getMax();
            float time = 0;
            if (total != 0) {
                // The displayed time is the progress fraction of duration. For example, progress
                // 50 of max 100 with duration 120000 passes 60000 to formatHms. A max of 0 gives
                // time 0.
                time = bubble.getProgress() / (float) total;
            }

            String prettyTime = ViewUtils.formatHms((int) (time * bubble.duration));
            ProgressBubble progressBubble = bubble.progressBubble;
            int progress = bubble.getProgress();
            int max = bubble.getMax();
            int width = bubble.getWidth();
            Drawable seekThumb = bubble.getSeekThumb();
            int thumbWidth = 0;
            if (seekThumb != null) {
                thumbWidth = seekThumb.getIntrinsicWidth();
            }
            float ratio = max != 0 ? (float) progress / max : 0.0F;
            float thumbPosition = width * ratio;
            if (prettyTime != null) {
                progressBubble.setProgressText(prettyTime);
            }
            // Center the bubble on the thumb, keeping it inside the seek bar, and point the arrow at the thumb
            float maxTranslation = width - progressBubble.bubbleText.getWidth();
            float thumbSize = thumbWidth;
            // The thumb's center is taken as half its width plus the progress fraction of (width -
            // thumb width), and half the bubble text width is subtracted so the bubble sits
            // centered on it.
            float centeredTranslation = thumbSize / 2.0F + (thumbPosition - ratio * thumbSize - progressBubble.bubbleText.getWidth() / 2.0F);
            // Example with width 400, bubble text 100 wide, thumb 20 and arrow 20: at 50/100,
            // centered = 10 + (200 - 10 - 50) = 150, which lies within 0..300, so the arrow is at
            // 0 + 50 - 10 = 40. At 100/100, centered = 340 and is clamped to 300, so the arrow
            // moves to 40 + 50 - 10 = 80 to stay over the thumb.
            float translation = Math.max(0.0F, Math.min(maxTranslation, centeredTranslation));
            float arrowTranslation = centeredTranslation - translation + progressBubble.bubbleText.getWidth() / 2 - progressBubble.bubbleArrow.getWidth() / 2.0F;
            progressBubble.setTranslationX(translation);
            progressBubble.bubbleArrow.setTranslationX(arrowTranslation);
        }
    }

    public final boolean canShowChapters() {
        // Needs chapters switched on, a clip with at least one chapter, and a positive duration to
        // scale the start times against.
        return chaptersEnabled && clip != null && !clip.chapters.isEmpty() && duration > 0;
    }

    public final Clip.Chapter findChapterAt(float x) {
        // Returns the first chapter whose marker, at paddingLeft + startTime * pixelsPerSecond,
        // lies within chapterThumbRadius of x. Example: a 600 px track with duration 120000 gives
        // 5 px per unit, so a chapter starting at 30 sits 150 px past the padding and, with radius
        // 12, matches x from 138 to 162 past it.
        for (Clip.Chapter chapter : clip.chapters) {
            float seekBarWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
            float pixelsPerSecond = seekBarWidth / (float) (duration / 1000);
            float clipSeekBarX = getPaddingLeft() + chapter.startTime * pixelsPerSecond;
            float seekX = x;

            if (seekX >= clipSeekBarX - chapterThumbRadius && seekX <= clipSeekBarX + chapterThumbRadius) {
                return chapter;
            }
        }
        return null;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canShowChapters()) {
            float seekBarWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
            float pixelsPerSecond = seekBarWidth / (float) (duration / 1000);

            for (Clip.Chapter chapter : clip.chapters) {
                // Subtracting the radius puts the bitmap's center, not its left edge, on the
                // chapter position; the vertical offset centers the bitmap in the bar's height.
                float clipSeekBarX = getPaddingLeft() - chapterThumbRadius + chapter.startTime * pixelsPerSecond;

                canvas.drawBitmap(chapterThumb, clipSeekBarX, (getHeight() - chapterThumb.getHeight()) / 2, null);

            }
        }

        // The thumb is drawn a second time after the markers so it stays on top of them, shifted
        // by the left padding less the thumb offset and by the top padding.
        if (canShowChapters() && thumbDrawable != null) {
            canvas.save();
            // Move to the new cavnas position
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            // Draw the thumb to the current canvas position
            thumbDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (canShowChapters()) {
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // A press on a marker is consumed so the bar does not jump to that position; a
                    // press elsewhere falls through to normal seeking.
                    selectedChapter = findChapterAt(event.getX());
                    if (selectedChapter != null) {
                        // Consume the event so the seek bar does not handle it
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Clip.Chapter chapter = findChapterAt(event.getX());
                    // Moves are consumed only while the finger stays over the chapter that was
                    // pressed; leaving it drops the selection and hands events to the seek bar.
                    if (selectedChapter != null && selectedChapter == chapter) {
                        // Consume the event so the seek bar does not handle it
                        return true;
                    } else {
                        // User swipe out of the chapter
                        selectedChapter = null;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Clip.Chapter chapter = findChapterAt(event.getX());
                    // A release over the chapter that was pressed makes the listener's target
                    // control schedule its hiding and shows a short toast with the chapter title.
                    // The event is consumed even when no listener is set.
                    if (selectedChapter != null && selectedChapter == chapter) {
                        if (chapterClickListener != null) {
                            MultiCallback ev = ((MultiCallback) chapterClickListener);
                            LegacyTouchClipControl control = (LegacyTouchClipControl) ev.target;
                            control.scheduleHide();
                            Context context = control.getContext();
                            Toast.makeText(context, selectedChapter.title, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    selectedChapter = null;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setChapterThumb(int chapterThumb) {
        // If decoding returns null, the bitmap becomes null and the previous radius is kept.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), chapterThumb);

        this.chapterThumb = bitmap;
        if (bitmap != null) {
            chapterThumbRadius = bitmap.getWidth() / 2f;
        }
        invalidate();
    }

    public void setClip(Clip clip) {
        this.clip = clip;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public void setProgressBubble(ProgressBubble bubble) {
        progressBubble = bubble;
        if (bubble != null) {
            // A new bubble starts hidden and takes the current theme color; updateProgressBubble
            // makes it visible.
            progressBubble.setVisibility(INVISIBLE);
            progressBubble.setColor(themeColor);
        }
    }

    public void setProgressDrawable(int resId) {
        progressDrawableRes = resId;

        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
            // The progress layer is replaced only in a LayerDrawable, and only once a non-zero
            // theme color has been set.
            if (drawable instanceof LayerDrawable && themeColor != 0) {
                // Change color on the fly
                Drawable progressDrawable = new ColorDrawable(themeColor);
                // Resize width
                progressDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
                // Update LayerList
                ((LayerDrawable) drawable).setDrawableByLayerId(android.R.id.progress, progressDrawable);
            }
        }
        super.setProgressDrawable(drawable);
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;

        if (progressBubble != null) {
            progressBubble.setColor(themeColor);
        }
        // Rebuilt from the stored resource id so the new color reaches the progress layer. With id
        // 0 the progress drawable becomes null.
        setProgressDrawable(progressDrawableRes);
        invalidate();
    }

    @Override
    public void setThumb(Drawable d) {
        thumbDrawable = d;
        super.setThumb(d);
    }

    public Drawable getSeekThumb() {
        return thumbDrawable;
    }

    public void setChaptersEnabled(boolean enabled) {
        chaptersEnabled = enabled;
    }

    public void setOnChapterClickListener(OnChapterClickListener listener) {
        chapterClickListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // The listener is only stored; the ClipSeekBarListener installed in the constructor stays
        // the one the superclass calls.
        seekBarChangeListener = listener;
    }
}
