/*
 * Shows a list of program links as images in a RecyclerView and attaches a LinkClickListener to
 * each item. Each bind loads the link's main image with Picasso, requested at the ImageView's
 * layout width and cropped to 16:9, with a generic logo as the placeholder. When the link has no
 * image, the logo is shown instead. A null list counts as empty.
 */
package app.browse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.helper.image.ImageRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.List;
import android.view.LayoutInflater;

public final class ProgramLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Program.Extra.Link> links;
    public Context context;

    public static final class ProgramImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ProgramImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.program_image);
        }
    }

    /**
     * Set by the constructor and read at click time by LinkClickListener, which skips the click
     * when it is null.
     */
    public LinkListener listener;

    /**
     * Declares no methods; the click handling casts the listener to ProgramFragment instead.
     */
    public interface LinkListener {
    }

    public ProgramLinkAdapter(Context context, List<Program.Extra.Link> links, LinkListener listener) {
        this.context = context;
        this.links = links;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.program_link_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramImageHolder programImageHolder = (ProgramImageHolder) holder;
        Program.Extra.Link link = links.get(position);

        // Passing a null service gives a logo that is not tied to any service. The same drawable
        // serves as the Picasso placeholder and as the image when none exists.
        Drawable logoDrawable = Service.createLogoDrawable(context, null);
        Image image = link.getMainImage();
        if (image != null) {
            // The width comes from the ImageView's layout params rather than its measured size, so
            // it is the value set in the item layout and is available before the view is laid out.
            int imageWidth = programImageHolder.imageView.getLayoutParams().width;
            ImageRequest imageRequest = ImageRequest.create(image.url);
            imageRequest.width = imageWidth;
            imageRequest.fit = Fit.MAX;
            String imageUrl = imageRequest.toString();

            RequestCreator imageCreator = Picasso.get().load(imageUrl);
            imageCreator.placeholder(logoDrawable);
            // The height is the width times 9/16 in integer arithmetic: a width of 320 gives 180,
            // and a width of 100 gives 56.
            imageCreator.resize(imageWidth, imageWidth * 9 / 16);
            imageCreator.centerCrop();
            imageCreator.into(programImageHolder.imageView, null);

        } else {
            programImageHolder.imageView.setImageDrawable(logoDrawable);
        }

        // A new listener is created on each bind so that a recycled item view opens the link now
        // at its position, not the one it showed before.
        programImageHolder.itemView.setOnClickListener(new LinkClickListener(this, link));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the RecyclerView shows nothing instead of throwing.
        return links != null ? links.size() : 0;
    }
}
