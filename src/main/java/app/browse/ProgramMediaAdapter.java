/*
 * Binds Media items into MediaView rows of a fixed size read from dimension resources. A media is
 * shown with the adapter's program when one is set, otherwise with its own program. The row at
 * playingPosition is marked playing and gets no click listener, and every other row forwards
 * clicks through MediaClickListener. Subclasses can override getMediaCount, which bounds
 * getItemId.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;

import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

import java.util.List;

/**
 * Adapter for the medias of a program.
 * Clicks on medias that are not playing are passed to the listener.
 */
public class ProgramMediaAdapter extends AbstractRecyclerViewAdapter<Media, RecyclerView.ViewHolder> {

	/**
	 * Read in onCreateViewHolder, so a change applies only to media holders created afterwards.
	 */
	public int itemLayoutRes = R.layout.media_view_program_config_item;
	public MediaSelectionListener listener;
	public Program program;
	/**
	 * Starts at NO_POSITION, so every row is clickable until a playing position is set.
	 */
	public int playingPosition;

	public interface MediaSelectionListener {
		void onMediaClick(Media media);
	}

	public static final class MediaViewHolder extends RecyclerView.ViewHolder {

		public MediaView mediaView;

		public MediaViewHolder(View itemView) {
			super(itemView);
			mediaView = itemView.findViewById(R.id.media);
		}
	}

	public ProgramMediaAdapter(Context context) {
		super(context, null);
		Theme theme = Theme.DEFAULT_THEME;
		this.playingPosition = RecyclerView.NO_POSITION;
		setItemSize(context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width),
				context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_height));
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public final void setItems(List<Media> items) {
		this.mItems = items;
		notifyDataSetChanged();
	}

	public int getMediaCount() {
		return getItemCount();
	}

	@Override
	public long getItemId(int position) {
		// Stable id from the hash of the media key; positions outside the media count get 0.
		return 0 <= position && position < getMediaCount() ? getItem(position).mediaKey.hashCode() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MediaViewHolder mediaHolder = (MediaViewHolder) holder;
		Media media = getItem(position);

		if (mItemWidth > 0) {
			mediaHolder.itemView.getLayoutParams().width = mItemWidth;
		}
		if (mItemHeight > 0) {
			mediaHolder.itemView.getLayoutParams().height = mItemHeight;
		}
		// The width after the override, or the inflated layout's value when no item width is set;
		// it is passed to update.
		int width = mediaHolder.itemView.getLayoutParams().width;

		// Bind the different media
		if (program != null) {
			mediaHolder.mediaView.setMedia(media);
			mediaHolder.mediaView.setProgram(program);
		} else {
			mediaHolder.mediaView.setMediaWithProgram(media);
		}

		mediaHolder.mediaView.setPlaying(position == playingPosition);
		mediaHolder.mediaView.update(width);

		if (position != playingPosition) {
			mediaHolder.itemView.setOnClickListener(new MediaClickListener(this, media));
		} else {
			// Cleared so a recycled holder does not keep a listener from an earlier media.
			mediaHolder.itemView.setOnClickListener(null);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
		return new MediaViewHolder(itemView);
	}

}
