/*
 * Builds a vertical, white info panel from a layout. The header fields (image, title, subtitle,
 * episode, duration, description and list title) come from a separate header view added to the
 * list, while the start and end labels and the live progress bar come from the main layout. The
 * list shows an adapter of type T, and item clicks and the close button are forwarded to one
 * optional Listener. reset blanks every text, clears the image and the adapter, and hides the
 * optional views, so the same instance can be filled again.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.evradex.app.R;

public class BasePlayerInfoView<T extends ListAdapter> extends LinearLayout {

    public View mHeaderView;
    public ImageView mImageView;
    public TextView mTitleView;
    public TextView mSubTitleView;
    public TextView mEpisodeView;
    public TextView mDurationView;
    public TextView mDescriptionView;
    public ListView mInfoListView;
    public View mListTitleView;

    public TextView mStartView;
    public TextView mEndView;
    public LiveProgressBar mProgressBar;

    public T mAdapter;

    public Listener mListener;

    public BasePlayerInfoView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.player_info_view, this, true);

        // Set background color
        setBackgroundColor(Color.WHITE);

        // Add dividers
        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.player_info_divider_horizontal, null));

        // Compute padding
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        mHeaderView = findViewById(R.id.info_header);
        // Only the outer header and the list are looked up here, because the remaining header
        // fields live inside the list header inflated below.
        mInfoListView = findViewById(R.id.list);

        // Add the list header view directly to the ListView
        View listHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.player_info_header_view,
                mInfoListView, false);
        // Added as a non-selectable header with no data, so it scrolls with the list and is
        // counted by getHeaderViewsCount.
        mInfoListView.addHeaderView(listHeaderView, null, false);

        mListTitleView = listHeaderView.findViewById(R.id.list_title);
        mImageView = listHeaderView.findViewById(R.id.image);
        mTitleView = listHeaderView.findViewById(R.id.title);
        mSubTitleView = listHeaderView.findViewById(R.id.subtitle);
        mEpisodeView = listHeaderView.findViewById(R.id.episode);
        mDurationView = listHeaderView.findViewById(R.id.duration);
        mDescriptionView = listHeaderView.findViewById(R.id.description);
        // Start, end and progress bar come from the main layout, outside the list.
        mStartView = findViewById(R.id.start);
        mEndView = findViewById(R.id.end);
        mProgressBar = findViewById(R.id.progress_bar);

        View closeView = findViewById(R.id.close);

        // The image starts hidden, and setEmbedded hides it again in either mode.
        mImageView.setVisibility(View.GONE);
        mProgressBar.setMax(10000);
        mProgressBar.setProgressDrawable(R.drawable.bg_live_progressbar);

        mInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mListener != null) {
                    // List positions include the header rows, so the header count is subtracted.
                    // With one header, the first adapter item arrives as 1 and is passed on as 0,
                    // which makes the listener's position an adapter position.
                    mListener.onListItemClick(position - mInfoListView.getHeaderViewsCount());
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCloseViewClick();
                }
            }
        });
    }

    public T getAdapter() {
        return mAdapter;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public TextView getEpisodeView() {
        return mEpisodeView;
    }

    public TextView getDurationView() {
        return mDurationView;
    }

    public TextView getDescriptionView() {
        return mDescriptionView;
    }

    public ListView getInfoListView() {
        return mInfoListView;
    }

    public View getListTitleView() {
        return mListTitleView;
    }

    public LiveProgressBar getLiveProgressBar() {
        return mProgressBar;
    }

    public TextView getStartView() {
        return mStartView;
    }

    public TextView getEndView() {
        return mEndView;
    }

    public void reset() {
        mImageView.setImageBitmap(null);
        mTitleView.setText(null);
        mSubTitleView.setText(null);
        mEpisodeView.setText(null);
        mDurationView.setText(null);
        mDescriptionView.setText(null);
        mStartView.setText(null);
        mEndView.setText(null);
        // Passing null also detaches the adapter from the list, which empties it.
        setAdapter(null);

        mDurationView.setVisibility(View.GONE);
        mListTitleView.setVisibility(View.GONE);
        mStartView.setVisibility(View.GONE);
        mEndView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void setAdapter(T adapter) {
        mAdapter = adapter;
        mInfoListView.setAdapter(adapter);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setEmbedded(boolean embedded) {
        // Embedded mode hides the top header, and the image is hidden in both modes.
        mHeaderView.setVisibility(embedded ? View.GONE : View.VISIBLE);
        mImageView.setVisibility(View.GONE);
    }

    /**
     * Receives list clicks as adapter positions, and close-button clicks.
     */
    public interface Listener {

        void onListItemClick(int position);

        void onCloseViewClick();
    }
}
