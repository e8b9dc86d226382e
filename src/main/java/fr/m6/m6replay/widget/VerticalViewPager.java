package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose pages follow each other from top to bottom: touches are read with x and y
 * swapped, and each page is drawn shifted back horizontally and moved vertically instead.
 */
public class VerticalViewPager extends ViewPager {

    private final PageScroller mScroller;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        // The horizontal edge glow would show on the wrong sides.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mScroller = new PageScroller(context);
        try {
            // ViewPager has no setter for the Scroller that runs its page changes.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own durations.
        }
    }

    /**
     * Sets how long a page change takes for each page it crosses, in milliseconds; 0 keeps the
     * ViewPager's own duration.
     */
    public void setTransitionDurationPerPage(int durationPerPage) {
        mScroller.durationPerPage = durationPerPage;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event goes on to the children with its own coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Its pages follow each other vertically: it scrolls vertically where ViewPager would scroll
     * horizontally, and never sideways, so a parent pager takes the sideways swipes.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                // Cancels the horizontal slide and moves the page by the same fraction vertically.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    private final class PageScroller extends Scroller {
        int durationPerPage;

        PageScroller(Context context) {
            super(context, new Interpolator() {
                // ViewPager's own quintic ease-out.
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            int width = getWidth();
            if (durationPerPage > 0 && width > 0) {
                duration = Math.max(1, Math.round(durationPerPage * Math.abs(dx) / (float) width));
            }
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
