/*
 * A NestedScrollView that reports touch interception, over-scroll and scroll changes to optional
 * listeners kept in a ScrollListenerHolder, where it also records the latest scroll offsets.
 * Callers install listeners through the setters and read the offsets of the most recent
 * onScrollChanged through the scroll-origin getters. setOnTouchListener also stores its listener
 * so it can be read back.
 */
package app.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import fr.m6.tornado.widget.interceptor.OnInterceptTouchEventListener;
import scroll.OnOverScrolledListener;
import scroll.OnScrollChangedListener;
import scroll.ScrollListenerHolder;

public class ObservableNestedScrollView extends NestedScrollView
{
  public ScrollListenerHolder listeners = new ScrollListenerHolder();

  public ObservableNestedScrollView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }

  public int getHorizontalScrollOrigin()
  {
    return this.listeners.horizontalScrollOrigin;
  }

  public OnInterceptTouchEventListener getOnInterceptTouchEventListener()
  {
    return this.listeners.onInterceptTouchEventListener;
  }

  public OnOverScrolledListener getOnOverScrolledListener()
  {
    return this.listeners.onOverScrolledListener;
  }

  public OnScrollChangedListener getOnScrollChangedListener()
  {
    return this.listeners.onScrollChangedListener;
  }

  public View.OnTouchListener getOnTouchListener()
  {
    return this.listeners.onTouchListener;
  }

  public int getVerticalScrollOrigin()
  {
    return this.listeners.verticalScrollOrigin;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // The scroll view's own decision comes first. The listener is asked only when that decision is
    // no, so it can add interception but never prevent it.
    boolean intercepted = super.onInterceptTouchEvent(event);
    if (!intercepted)
    {
      OnInterceptTouchEventListener listener = this.listeners.onInterceptTouchEventListener;
      intercepted = listener != null && listener.shouldInterceptTouchEvent();
    }
    return intercepted;
  }

  @Override
  @TargetApi(9)
  public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
  {
    // The listener gets no arguments; it learns only that an over-scroll happened.
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    OnOverScrolledListener listener = this.listeners.onOverScrolledListener;
    if (listener != null)
      listener.onOverScrolled();
  }

  @Override
  public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
  {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    // The offsets are stored before the listener runs, so a listener reading the getters sees the
    // new origin; only the vertical offset is passed on.
    this.listeners.horizontalScrollOrigin = scrollX;
    this.listeners.verticalScrollOrigin = scrollY;
    OnScrollChangedListener listener = this.listeners.onScrollChangedListener;
    if (listener != null)
      listener.onScrollChanged(scrollY);
  }

  public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener)
  {
    this.listeners.onInterceptTouchEventListener = listener;
  }

  public void setOnOverScrolledListener(OnOverScrolledListener listener)
  {
    this.listeners.onOverScrolledListener = listener;
  }

  public void setOnScrollChangedListener(OnScrollChangedListener listener)
  {
    this.listeners.onScrollChangedListener = listener;
  }

  @Override
  public void setOnTouchListener(View.OnTouchListener listener)
  {
    // super keeps the normal touch handling; the copy in the holder is what getOnTouchListener
    // returns.
    super.setOnTouchListener(listener);
    this.listeners.onTouchListener = listener;
  }
}
