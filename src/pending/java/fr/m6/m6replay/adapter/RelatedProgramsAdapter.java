/*
 * Shows related programs as image tiles in a RecyclerView and passes the tapped program to the
 * listener. Each bind picks a placeholder from the program's service, loads the main image with
 * Picasso at the image view's layout width and a 16:9 height, and falls back to the placeholder
 * when the program has no image.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.ImageUri;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.List;

public class RelatedProgramsAdapter extends RecyclerView.Adapter {
    public interface Listener {
        /**
         * Receives the program of the tapped tile.
         */
        void onItemClick(Program program);
    }

    public Context mContext;
    public List<Program> mItems;
    public Listener mListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = ((ImageView) view.findViewById(R.id.program_image));
        }
    }

    public RelatedProgramsAdapter(Context context, List<Program> list, Listener listener) {
        mContext = context;
        mItems = list;
        mListener = listener;
    }

    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = ((ViewHolder) viewHolder);
        // Final so the click listener created below can capture the program of this position.
        final Program program = mItems.get(position);
        Service service = program.getService();
        // The placeholder depends on the program's service, so tiles of different services can
        // differ while loading or without an image.
        Drawable placeHolderDrawable = Service.getPlaceHolder(mContext, service);
        Image image = program.getMainImage();
        if (image != null) {
            // The layout width sets both the requested image width and the resize target; 320
            // gives 320 by 180, and integer division rounds down, so 300 gives 300 by 168.
            int width = holder.imageView.getLayoutParams().width;

            ImageUri imageUri = ImageUri.key(image.mKey);
            imageUri.width = width;
            imageUri.fit = Fit.MAX;
            RequestCreator requestCreator = Picasso.get().load(imageUri.toString());

            requestCreator.placeholder(placeHolderDrawable);
            requestCreator.resize(width, width * 9 / 16);
            // Center crop fills the 16:9 bounds after resize.
            requestCreator.centerCrop();
            requestCreator.into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(placeHolderDrawable);
        }

        // A new listener is set on each bind, so a recycled tile always reports the program now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (mListener != null) {
                    mListener.onItemClick(program);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView adds the view
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_program_item, parent, false));
    }
}
