/*
 * Reports list taps to the owning info view's listener with positions counted from the first
 * adapter item, because header views take the leading positions. E.g. with one header, tapped
 * position 3 is reported as 2.
 */
package app.player.view;

import android.view.View;
import android.widget.AdapterView;

public final class InfoListItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final PlayerInfoView owner;

  public InfoListItemClickListener(PlayerInfoView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    PlayerInfoView owner = this.owner;
    PlayerInfoView.PlayerInfoListener listener = owner.listener;
    if (listener != null)
      listener.onItemSelected(position - owner.list.getHeaderViewsCount());
  }
}
