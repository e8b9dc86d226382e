/*
 * Shows a program's extra links as image tiles in a RecyclerView and opens the tapped link through
 * an external redirection. Each bind loads the link's main image with Picasso at the image view's
 * layout width and a 16:9 height, or shows the generic placeholder when there is no image. The
 * click handler treats the listener as a ProgramFragment: it reports the click for tagging, builds
 * an ExternalRedirectionHelper with the deep link first and the web URL as fallback, runs it with
 * the fragment's launcher and child fragment manager, and stores it in the fragment's map under a
 * key numbered by the map's size.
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

import tagging.TaggingPlanSet;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.helper.ExternalRedirectionHelper;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.ImageUri;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.List;

public class ProgramLinksAdapter extends RecyclerView.Adapter {
    /**
     * Has no methods; the click handler casts the listener to ProgramFragment to reach what it
     * needs.
     */
    public interface Listener {
    }

    public Context mContext;
    public List<Program.Extra.Link> mItems;
    public Listener mListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = ((ImageView) view.findViewById(R.id.program_image));
        }
    }

    public ProgramLinksAdapter(Context context, List<Program.Extra.Link> list, Listener listener) {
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
        final ViewHolder holder = ((ViewHolder) viewHolder);
        final Program.Extra.Link link = mItems.get(position);
        // Links have no service, so null is passed in place of one.
        Drawable placeHolderDrawable = Service.getPlaceHolder(mContext, null);
        Image image = link.getMainImage();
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (mListener != null) {
                    ProgramFragment fragment = (ProgramFragment) mListener;
                    TaggingPlanSet.INSTANCE.reportProgramNewsClick(fragment.mProgram);

                    // The suffix is the number of helpers already stored; with two stored, the key
                    // ends in 2.
                    String externalRedirectionHelperKey = "TAG_CONNECT_EXTERNAL_CONFIRMATION" + fragment.mExternalRedirectionHelpers.size();
                    ExternalRedirectionHelper fallbackExternalRedirectionHelper = new ExternalRedirectionHelper(fragment.requireContext());
                    fallbackExternalRedirectionHelper.mUrl = link.mDeepLink;
                    fallbackExternalRedirectionHelper.mFallbackUrl = link.mUrl;
                    // The helper is stored after processing, so the fragment keeps a reference to
                    // it under the same key.
                    fallbackExternalRedirectionHelper.process(fragment.getContext(), fragment.mUriLauncher, fragment.getChildFragmentManager(), externalRedirectionHelperKey, true);
                    fragment.mExternalRedirectionHelpers.put(externalRedirectionHelperKey, fallbackExternalRedirectionHelper);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.program_link_item, parent, false));
    }
}
