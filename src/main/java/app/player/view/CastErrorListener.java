/*
 * Bridges cast events to a touch control's error display. Stopping a cast shows the not-castable
 * message, and a cast error shows the message resource it carries.
 */
package app.player.view;

import app.cast.CastListener;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.evradex.app.R;

public final class CastErrorListener
  implements CastListener, fr.m6.m6replay.feature.cast.CastErrorView
{
  public final LegacySimpleTouchControl view;

  public CastErrorListener(LegacySimpleTouchControl control)
  {
    this.view = control;
  }

  @Override
  public final void stop()
  {
    this.view.showErrorMessage(R.string.cast_notCastable_message);
  }

  /** The cast controller's failures show their own message the same way. */
  @Override
  public final void showCastError(int messageResId)
  {
    this.view.showErrorMessage(messageResId);
  }
}
