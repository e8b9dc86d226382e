package app.browse;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Service;

import java.util.List;

/**
 * Base of the folder and home adapters: the items, the service they belong to and the size each
 * item is drawn at. Subclasses choose how setItems stores the list.
 *
 * @param <T> the type of the items
 * @param <VH> the type of the view holder
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final Service service;
    public List<T> itemList;

    // Pixel values or WRAP_CONTENT; the folder adapters bind nothing until they are positive.
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseAdapter(Context context, Service service) {
        this.context = context;
        this.service = service;
    }

    public abstract void setItems(List<T> items);

    /**
     * There is no bounds or null check, so callers must pass a position below getItemCount().
     */
    public T itemAt(int position) {
        return itemList.get(position);
    }

    /**
     * A null list counts as empty, so the adapter can be attached before setItems is called.
     */
    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * Rebinding every item applies the new size to views already on screen.
     */
    public void setItemSize(int width, int height) {
        this.width = width;
        this.height = height;
        notifyDataSetChanged();
    }

    public void setItemHeight(int height) {
        setItemSize(width, height);
    }

    public int getSpanSize(int position) { // one column unless a subclass spans more
        return 1;
    }
}
