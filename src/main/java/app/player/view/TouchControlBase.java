/*
 * Base for player touch controls that swap a set of image views with the muted state and show or
 * hide a set of clickable views. bindPlayer must run first: it stores the player, builds the root
 * view and routes the view's touches through a gesture detector, so single taps toggle the
 * controls. Views registered through the add methods are updated together in onMutedChanged, which
 * reads the player's overlay on each call.
 */
package app.player.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.layout.view.ViewAttachStateListener;
import tagging.TaggingPlanSet;
import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.ui.listeners2.DispatchingClickListener;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.control.widget.BaseTouchControl;
import navigation.NavigationTarget;

import java.util.HashSet;
import java.util.Set;

public abstract class TouchControlBase extends BaseTouchControl
{
  /**
   * Image shown on every registered image view while muted; inactiveImageRes is shown while not
   * muted.
   */
  public int activeImageRes;
  /**
   * Sets, so adding the same view twice registers it once, though its click listener is replaced
   * each time.
   */
  public final HashSet<View> clickableViews = new HashSet<>();
  public int inactiveImageRes;
  public final HashSet<ImageView> imageViews = new HashSet<>();

  public final void addImageView(ImageView imageView)
  {
    if (imageView != null)
    {
      this.imageViews.add(imageView);
      // A tap on an image view reports the click, restarts the hide timer and pauses playback.
      imageView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          TouchControlBase.this.onControlClicked();
          TouchControlBase.this.scheduleHide();
          TouchControlBase.this.mediaPlayer.pause();
        }
      });
    }
  }

  public final <T extends View> void setAllVisibility(Set<T> views, int visibility)
  {
    for (T view : views)
      view.setVisibility(visibility);
  }

  public final void addClickableView(View view)
  {
    if (view != null)
    {
      this.clickableViews.add(view);
      view.setOnClickListener(new DispatchingClickListener(this, 11));
    }
  }

  /**
   * Images show as VISIBLE; subclasses override this to show them some other way.
   */
  public int getVisibilityWhenShown()
  {
    return View.VISIBLE;
  }

  public boolean isGestureEnabled()
  {
    return true;
  }

  public void onControlClicked()
  {
    TaggingPlanSet.INSTANCE.reportPlayerFullscreenClick(this.mediaPlayer.isFullScreen());
  }

  @Override
  public void onMutedChanged(boolean muted)
  {
    int imageRes = muted ? this.activeImageRes : this.inactiveImageRes;
    for (ImageView imageView : this.imageViews)
      imageView.setImageResource(imageRes);

    int shownVisibility = getVisibilityWhenShown();
    FullscreenOverlay overlay = this.mediaPlayer.getPlaybackTracker();
    // Images appear only when an overlay exists and can rotate to portrait; otherwise they are
    // GONE.
    int imageVisibility = (overlay != null && ((ActivityOverlayController) overlay).canRotatePortrait()) ? shownVisibility : View.GONE;
    setAllVisibility(this.imageViews, imageVisibility);

    // Clickable views are visible only when muted and there is no portrait-capable overlay.
    int clickableVisibility = View.GONE;
    if (muted)
    {
      FullscreenOverlay currentOverlay = this.mediaPlayer.getPlaybackTracker();
      clickableVisibility = (currentOverlay != null && ((ActivityOverlayController) currentOverlay).canRotatePortrait()) ? View.GONE : View.VISIBLE;
    }
    setAllVisibility(this.clickableViews, clickableVisibility);
  }

  public boolean onSingleTap(MotionEvent event)
  {
    // While the controls are visible, a tap hides them only when touch is disabled; while they are
    // hidden, a tap shows them only if the surface is visible. The hide timer is rescheduled in
    // either case, and the tap is always consumed.
    if (isControlVisible() && isTouchDisabled())
      hide();
    else if (!isControlVisible() && isSurfaceVisible())
      setControlVisible(true);
    scheduleHide();
    return true;
  }

  public void onViewTapped(View view)
  {
    // Stops playback, whereas a tap on an image view only pauses it.
    this.mediaPlayer.stop();
  }

  /**
   * The up button leaves the player the way a tapped clickable view does, without joining the
   * views that follow the muted state.
   */
  public final void bindUpButton(View upButton)
  {
    upButton.setOnClickListener(new DispatchingClickListener(this, 11));
  }

  @Override
  public void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget navigationTarget)
  {
    this.mediaPlayer = mediaPlayer;
    this.mediaView = navigationTarget;
    this.rootView = createView(getContext());
    this.rootView.addOnAttachStateChangeListener(new ViewAttachStateListener(this));
    // Returning true from onDown lets the touch listener consume ACTION_DOWN, so the rest of the
    // gesture reaches the detector and single taps can be confirmed.
    this.rootView.setOnTouchListener(new ControlTouchListener(this, new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public final boolean onDown(MotionEvent event)
      {
        return true;
      }

      @Override
      public final boolean onSingleTapConfirmed(MotionEvent event)
      {
        return TouchControlBase.this.onSingleTap(event);
      }
    })));
  }
}
