/*
 * Turns a click on the info view's close button into the owner's listener onClose callback; with
 * no listener set, the click does nothing.
 */
package app.player.view;

import android.view.View;

public final class InfoCloseClickListener
  implements View.OnClickListener
{
  public final PlayerInfoView owner;

  public InfoCloseClickListener(PlayerInfoView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    PlayerInfoView.PlayerInfoListener listener = this.owner.listener;
    if (listener != null)
      listener.onClose();
  }
}
