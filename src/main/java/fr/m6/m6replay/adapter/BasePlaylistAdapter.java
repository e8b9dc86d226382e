/*
 * Base for playlist adapters that hold a program, a media unit and a theme, and build their item
 * list from them. Subclasses implement setData to store the program and unit and pass a list to
 * setItems. When binding, they read getMedia, mSelectedPosition and mListener.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;

import java.util.List;

public abstract class BasePlaylistAdapter<T, VH extends RecyclerView.ViewHolder> extends AbstractRecyclerViewAdapter<T, VH> {
    public Program  mProgram;
    public MediaUnit mMediaUnit;
    public Theme    mTheme;
    public Listener<T> mListener;

    /**
     * Starts at NO_POSITION, so no row counts as selected until a caller sets it.
     */
    public int mSelectedPosition = RecyclerView.NO_POSITION;

    public BasePlaylistAdapter(Context context, Service service, Theme theme) {
        super(context, null);
        mTheme = theme;
    }

    @Override
    public void setItems(List<T> items) {
        // Replaces the list and redraws every row; a null list gives an item count of zero.
        mItems = items;
        notifyDataSetChanged();
    }

    public Media getMedia() {
        // Null when no media unit has been set.
        return mMediaUnit != null ? mMediaUnit.media : null;
    }

    public abstract void setData(Program program, MediaUnit mediaUnit);

    public interface Listener<T> {
        void onItemClick(View view, int position, T item);
    }
}
