package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * ViewPager lets the views under the finger keep a drag that they can scroll along its paging
     * axis. Here x and y come swapped: the views are found at the real point and asked whether
     * they scroll vertically, so a flick over a list that can still scroll is the list's.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        float width = getWidth();
        float height = getHeight();
        return canScrollVertically(v, checkV, dx, (int) (y / height * width), (int) (x / width * height));
    }

    /** ViewPager.canScroll with the vertical question, at the real point. */
    private static boolean canScrollVertically(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + v.getScrollX() - child.getLeft();
                int childY = y + v.getScrollY() - child.getTop();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScrollVertically(child, true, dy, childX, childY)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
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
