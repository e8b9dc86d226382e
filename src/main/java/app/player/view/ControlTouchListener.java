/*
 * Feeds the touch events of a control's root view to a gesture detector, but only while the
 * control reports gestures as enabled. Otherwise the event is returned as not consumed.
 */
package app.player.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ControlTouchListener
  implements View.OnTouchListener
{
  public final TouchControlBase control;
  public final GestureDetector detector;

  public ControlTouchListener(TouchControlBase control, GestureDetector detector)
  {
    this.control = control;
    this.detector = detector;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    TouchControlBase control = this.control;
    GestureDetector detector = this.detector;
    return (control.isGestureEnabled()) && (detector.onTouchEvent(event));
  }
}
