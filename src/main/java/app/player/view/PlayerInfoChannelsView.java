/*
 * A scrolling view that inflates the operators-channels layout into itself. It exposes the
 * layout's cover image, caption text and grid layout as fields for callers to fill.
 */
package app.player.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.evradex.app.R;

public final class PlayerInfoChannelsView extends ScrollView
{
    public ImageView cover;
    public TextView caption;
    public GridLayout gridLayout;

    public PlayerInfoChannelsView(Context context)
    {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.player_info_operators_channels, this, true);
        this.cover = ((ImageView)findViewById(R.id.cover));
        this.caption = ((TextView)findViewById(R.id.caption));
        this.gridLayout = ((GridLayout)findViewById(R.id.gridlayout));
    }
}
