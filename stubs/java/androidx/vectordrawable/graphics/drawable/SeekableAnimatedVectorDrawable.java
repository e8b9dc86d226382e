// Stand-in for androidx vectordrawable-seekable's SeekableAnimatedVectorDrawable: an animated vector
// whose animation is moved to a play time instead of run. It reads the <animated-vector> resource,
// inflates its vector as a VectorDrawableCompat and its animators with AnimatorInflaterCompat
// (both from the served vectordrawable packages; this class sits in their package to reach the
// vector's named targets), and seeks them together.
package androidx.vectordrawable.graphics.drawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SeekableAnimatedVectorDrawable extends Drawable implements Animatable {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final VectorDrawableCompat mVectorDrawable;
    private final AnimatorSet mAnimatorSet;
    private long mCurrentPlayTime;
    private boolean mRunning;

    private SeekableAnimatedVectorDrawable(VectorDrawableCompat vectorDrawable, AnimatorSet animatorSet) {
        mVectorDrawable = vectorDrawable;
        mAnimatorSet = animatorSet;
        // The animators change the vector's paths, which its cached picture would not show.
        mVectorDrawable.setAllowCaching(false);
        mVectorDrawable.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    /** Null when the resource can't be read as an animated vector. */
    public static SeekableAnimatedVectorDrawable create(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        try (XmlResourceParser parser = resources.getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            VectorDrawableCompat vector = null;
            List<String> targetNames = new ArrayList<>();
            List<Integer> targetAnimations = new ArrayList<>();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("animated-vector".equals(parser.getName())) {
                    int drawableRes = attrs.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    if (drawableRes != 0) {
                        vector = inflateVector(resources, theme, drawableRes);
                    }
                } else if ("target".equals(parser.getName())) {
                    targetNames.add(attrs.getAttributeValue(ANDROID_NS, "name"));
                    targetAnimations.add(attrs.getAttributeResourceValue(ANDROID_NS, "animation", 0));
                }
            }
            if (vector == null) {
                return null;
            }
            List<Animator> animators = new ArrayList<>();
            for (int i = 0; i < targetNames.size(); i++) {
                Object target = vector.getTargetByName(targetNames.get(i));
                if (target == null || targetAnimations.get(i) == 0) {
                    continue;
                }
                Animator animator = AnimatorInflaterCompat.loadAnimator(context, resources, theme, targetAnimations.get(i));
                animator.setTarget(target);
                animators.add(animator);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            SeekableAnimatedVectorDrawable drawable = new SeekableAnimatedVectorDrawable(vector, set);
            drawable.setCurrentPlayTime(0);
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    private static VectorDrawableCompat inflateVector(Resources resources, Resources.Theme theme, int resId)
            throws Exception {
        try (XmlResourceParser parser = resources.getXml(resId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // Skip to the root element.
            }
            // createFromXmlInner keeps the compat tree (create() would hand on to the platform
            // drawable on newer APIs), so its named targets can be animated here.
            return VectorDrawableCompat.createFromXmlInner(resources, parser, Xml.asAttributeSet(parser), theme);
        }
    }

    public long getTotalDuration() {
        return mAnimatorSet.getTotalDuration();
    }

    public long getCurrentPlayTime() {
        return mCurrentPlayTime;
    }

    public void setCurrentPlayTime(long playTime) {
        long total = getTotalDuration();
        mCurrentPlayTime = total >= 0 ? Math.max(0, Math.min(playTime, total)) : Math.max(0, playTime);
        mAnimatorSet.setCurrentPlayTime(mCurrentPlayTime);
        invalidateSelf();
    }

    @Override
    public void start() {
        mRunning = true;
        mAnimatorSet.start();
    }

    @Override
    public void stop() {
        mRunning = false;
        mAnimatorSet.end();
    }

    @Override
    public boolean isRunning() {
        return mRunning && mAnimatorSet.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        mVectorDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mVectorDrawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mVectorDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mVectorDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mVectorDrawable.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mVectorDrawable.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mVectorDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
