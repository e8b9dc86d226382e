/*
 * Shows related programs as images in a RecyclerView and reports a tap on one through
 * ProgramSelectListener. Each bind builds a logo for the program's main service, which is used as
 * the placeholder while Picasso loads the main image. The image is requested at the ImageView's
 * layout width and cropped to 16:9; when the program has no image, the logo is shown instead.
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

public final class RelatedProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Program> programs;
    public Context context;

    public static final class RelatedProgramImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public RelatedProgramImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.program_image);
        }
    }

    /**
     * Receives the Program whose item was tapped; ProgramClickListener calls it only when it is
     * not null.
     */
    public interface ProgramSelectListener {
        void onProgramSelected(Program program);
    }

    public ProgramSelectListener listener;

    public RelatedProgramAdapter(Context context, List<Program> programs, ProgramSelectListener listener) {
        this.context = context;
        this.programs = programs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedProgramImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_program_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelatedProgramImageHolder programImageHolder = (RelatedProgramImageHolder) holder;
        Program program = programs.get(position);

        Service service = program.getMainService();
        // Unlike the link adapter, the logo reflects the program's own main service, so the
        // fallback differs from one program to another.
        Drawable logoDrawable = Service.createLogoDrawable(context, service);
        Image image = program.getMainImage();
        if (image != null) {
            // The layout-param width is used, not the measured width, so the request size is fixed
            // by the item layout and known before layout happens.
            int imageWidth = programImageHolder.imageView.getLayoutParams().width;
            ImageRequest imageRequest = ImageRequest.create(image.url);
            imageRequest.width = imageWidth;
            imageRequest.fit = Fit.MAX;
            // The image URL is rebuilt to carry the requested width and the MAX fit, so the
            // server-side image matches the size being displayed.
            String imageUrl = imageRequest.toString();

            RequestCreator imageCreator = Picasso.get().load(imageUrl);
            imageCreator.placeholder(logoDrawable);
            // Integer arithmetic gives the 16:9 height: a width of 480 gives 270, and a width of
            // 50 gives 28.
            imageCreator.resize(imageWidth, imageWidth * 9 / 16);
            imageCreator.centerCrop();
            imageCreator.into(programImageHolder.imageView, null);

        } else {
            programImageHolder.imageView.setImageDrawable(logoDrawable);
        }

        // A fresh listener on each bind binds a recycled view to the program now at its position.
        programImageHolder.itemView.setOnClickListener(new ProgramClickListener(this, program));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return programs != null ? programs.size() : 0;
    }
}
