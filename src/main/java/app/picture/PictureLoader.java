package app.picture;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures by their address through Picasso's shared instance. Each load makes a new
 * {@link PictureRequest}, whose options are set on its fields and applied before it is shown.
 */
public final class PictureLoader {

    private static final PictureLoader INSTANCE = new PictureLoader();

    private PictureLoader() {
    }

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A null address makes a request that loads nothing: showing it only clears the view.
     */
    public PictureRequest load(String url) {
        return new PictureRequest(Picasso.get().load(url));
    }
}
