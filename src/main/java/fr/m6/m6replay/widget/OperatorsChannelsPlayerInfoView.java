/*
 * A scrollable panel that inflates the operators-and-channels layout into itself. It keeps the
 * cover image, caption text and grid as public fields for callers to fill, and attaches no
 * listeners or content itself.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.evradex.app.R;

public class OperatorsChannelsPlayerInfoView extends ScrollView {

    public ImageView mCoverImageView;

    public TextView mCaptionTextView;

    public GridLayout mGridLayout;

    public OperatorsChannelsPlayerInfoView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.player_info_operators_channels, this, true);

        mCoverImageView = findViewById(R.id.cover);
        mCaptionTextView = findViewById(R.id.caption);
        mGridLayout = findViewById(R.id.gridlayout);
    }

}
