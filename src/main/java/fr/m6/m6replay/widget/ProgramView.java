/*
 * Program card: XML attributes choose the layout, image aspect ratio, logo size and subscribe
 * button visibility. bind then loads the program image through Picasso at a size derived from the
 * container ratio, shows the service logo at one of three sizes, hands the program to the
 * subscribe button, and sets the hidden title. setProgram, and optionally setImageRole, must be
 * called before bind, which reads program directly.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.m6.m6replay.helper.image.ImageRequest;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

public class ProgramView extends RelativeLayout {

    public Program program;
    public AspectRatioFrameLayout imageContainer;
    public ImageView programImage;
    public ImageView serviceLogo;
    public TextView titleView;
    public SubscribeProgramButton subscribeButton;
    /**
     * When null, bind uses the program's main image.
     */
    public Image.Role imageRole;
    /**
     * Logo size code: 0 maps to S16, 1 to S20 and any other value to S24. The XML default is 1;
     * without attributes it stays 0.
     */
    public int logoSize;

    /**
     * Sets the logo's visibility from the image load result, independently of the displayService
     * flag given to bind.
     */
    public Callback imageListener = new Callback() {
        @Override
        public final void onSuccess() {
            serviceLogo.setVisibility(VISIBLE);
        }

        @Override
        public final void onError(Exception e) {
            serviceLogo.setVisibility(GONE);
        }
    };

    public ProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by position in the ProgramView styleable array, so these indices follow
        // its attribute order. Defaults are the program_view layout, a 16:9 ratio with ratio
        // enabled, logo size 1 and a visible subscribe button.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgramView, 0, 0);
            try {
                int resId = a.getResourceId(0, R.layout.program_view);
                // The layout is inflated first because the setters below act on the views it
                // provides.
                setLayoutId(resId);

                float ratioWidth = a.getFloat(3, 16f);
                float ratioHeight = a.getFloat(2, 9f);
                boolean ratioEnabled = a.getBoolean(1, true);
                // With the defaults, the ratio is 16 / 9 ≈ 1.78.
                setImageRatio(ratioWidth / ratioHeight);
                setRatioEnabled(ratioEnabled);

                int logoSize = a.getInt(4, 1);
                setLogoSize(logoSize);

                boolean subscribeButtonVisible = a.getBoolean(5, true);
                setSubscribeButtonVisisble(subscribeButtonVisible);
            } finally {
                a.recycle();
            }
        } else {
            // Without attributes only the layout is inflated; the ratio settings are left as the
            // layout defines them.
            setLayoutId(R.layout.program_view);
        }
    }

    /**
     * removeAllViews makes re-inflation replace the content. Views missing from the layout come
     * back null, which the container and button setters tolerate.
     */
    private void setLayoutId(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        imageContainer = (AspectRatioFrameLayout) findViewById(R.id.image_container);
        programImage = (ImageView) findViewById(R.id.program_image);
        serviceLogo = (ImageView) findViewById(R.id.program_service);
        subscribeButton = (SubscribeProgramButton) findViewById(R.id.subscribe);
        titleView = (TextView) findViewById(R.id.program_title);
    }

    private void setImageRatio(float ratio) {
        if (imageContainer != null) {
            imageContainer.setRatio(ratio);
        }
    }

    private void setRatioEnabled(boolean enabled) {
        if (imageContainer != null) {
            imageContainer.setRatioEnabled(enabled);
        }
    }

    private void setSubscribeButtonVisisble(boolean visible) {
        if (subscribeButton != null) {
            subscribeButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * imageWidth is in pixels. The height comes from the container ratio: 320 with a 16:9 ratio
     * gives 320 / 1.78 = 180. The URL also requests quality 80.
     */
    public final void bind(int imageWidth, boolean displayService) {
        serviceLogo.setVisibility(GONE);

        programImage.setContentDescription(program.title);

        Service service = program.getMainService();

        final ImageView imageView = programImage;

        Drawable fallbackDrawable = Service.createLogoDrawable(imageView.getContext(), service);

        Image image = (imageRole != null) ? program.getImage(imageRole) : program.getMainImage();
        String imageUrl = null;
        if (image != null) {
            ImageRequest imageRequest = ImageRequest.create(image.url);
            imageRequest.fit = Fit.MAX;
            imageRequest.width = imageWidth;
            imageRequest.setQuality(80);
            imageUrl = imageRequest.toString();
        }

        // With no image, imageUrl stays null and is still passed to Picasso, with the fallback
        // drawable as placeholder.
        RequestCreator request = Picasso.get().load(imageUrl);
        request.placeholder(fallbackDrawable);
        request.resize(imageWidth, (int) ((float) imageWidth / imageContainer.getRatio()));
        request.centerInside();
        request.into(imageView, imageListener);

        // The logo's visibility follows displayService here; the image callback may change it
        // again.
        serviceLogo.setVisibility(displayService ? VISIBLE : GONE);
        if (displayService) {
            String serviceLogoPath;
            Service serviceImageServiceDefault = program.getMainService();
            switch (logoSize) {
                case 0:
                    serviceLogoPath = Service.logoPathOf(serviceImageServiceDefault, BundlePath.LogoSize.S16, true);
                    break;
                case 1:
                    serviceLogoPath = Service.logoPathOf(serviceImageServiceDefault, BundlePath.LogoSize.S20, true);
                    break;
                default:
                    serviceLogoPath = Service.logoPathOf(serviceImageServiceDefault, BundlePath.LogoSize.S24, true);
                    break;
            }

            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = serviceLogoPath;
            serviceLogo.setImageDrawable(builder.build());
        } else {
            serviceLogo.setImageDrawable(null);
        }

        // Only a visible subscribe button receives the program.
        if (subscribeButton != null && subscribeButton.getVisibility() == VISIBLE) {
            subscribeButton.setProgram(program);
        }

        // The title text is set while the view stays hidden.
        titleView.setVisibility(GONE);
        titleView.setText(program.title);
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Program getProgram() {
        return program;
    }

    public void setImageRole(Image.Role imageRole) {
        this.imageRole = imageRole;
    }

    private void setLogoSize(int size) {
        logoSize = size;
    }
}
