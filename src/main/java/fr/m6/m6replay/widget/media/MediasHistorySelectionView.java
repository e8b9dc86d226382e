/*
 * Shows a folder's viewing history as a vertical panel. It inflates a layout into itself and keeps
 * references to the image, show-all button, media row container, divider, and the empty, loading
 * and content views for callers to fill. The media list, loading flag and item click listener are
 * only stored here. The click listeners in this package read mOnItemClickListener when a row,
 * header or show-all button is clicked.
 */
package fr.m6.m6replay.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.evradex.app.R;

import java.util.List;

public class MediasHistorySelectionView extends LinearLayout {

    public ImageView mImageView;
    public Button mShowAllButton;
    public LinearLayout mMediasLayout;
    public View mButtonDivider;
    public View mEmptyView;
    public View mLoadingView;
    public View mContentView;

    public Theme mTheme = Theme.DEFAULT_THEME;

    public boolean mIsLoading;

    public List<Media> mMedias;

    public OnItemClickListener mOnItemClickListener;

    /**
     * Declares no methods. It only marks the object passed to setOnItemClickListener, which the
     * click listeners cast to HistorySelectionListener.
     */
    public interface OnItemClickListener {
    }

    public MediasHistorySelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // An alpha of 26 out of 255 gives black at about ten percent opacity.
        setBackgroundColor(Color.argb(26, 0, 0, 0));

        // Attaching to this view puts the inflated children directly under it, so every
        // findViewById below depends on this call coming first.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mImageView = (ImageView) findViewById(R.id.image);

        mShowAllButton = (Button) findViewById(R.id.show_all);
        mMediasLayout = (LinearLayout) findViewById(R.id.medias);
        mButtonDivider = findViewById(R.id.button_divider);
        mEmptyView = findViewById(R.id.empty);
        mLoadingView = findViewById(R.id.loading);
        mContentView = findViewById(R.id.content);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are set.
     */
    public int getLayoutId() {
        return R.layout.folder_clips_history_selection_view;
    }

    public List<Media> getMedias() {
        return mMedias;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Keeps the given list itself, so getMedias returns the same instance.
     */
    public void setMedias(List<Media> medias) {
        mMedias = medias;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
