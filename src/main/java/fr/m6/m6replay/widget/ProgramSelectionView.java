/*
 * Vertical card for a program selection: it sets a translucent black background (alpha 26 of 255),
 * inflates the layout from getLayoutId, and keeps references to its image, logo, description,
 * buttons and media row. It stores the program, service and theme for callers. The Picasso
 * callback shows or hides the service logo depending on whether an image load succeeded.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

public class ProgramSelectionView extends LinearLayout {
    public Program program;
    public Service service;
    public Theme theme;

    public ImageView image;
    public ImageView serviceLogo;
    public TextView descriptionView;
    public SubscribeProgramButton subscribeButton;
    public Button showAllButton;
    public LinearLayout mediasLayout;
    public View interestForeground;

    public ItemClickListener itemClickListener;

    /**
     * Shows the service logo only after an image load succeeds and hides it after a failure, so no
     * logo sits over a missing image.
     */
    public Callback loadListener = new Callback() {
        @Override
        public final void onSuccess() {
            serviceLogo.setVisibility(VISIBLE);
        }

        @Override
        public final void onError(Exception e) {
            serviceLogo.setVisibility(GONE);
        }
    };

    public ProgramSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.argb(26, 0, 0, 0));

        // Called from the constructor; an override must return a layout with the same view ids.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        image = (ImageView) findViewById(R.id.image);
        serviceLogo = (ImageView) findViewById(R.id.service_logo);
        descriptionView = (TextView) findViewById(R.id.interest_description);
        subscribeButton = (SubscribeProgramButton) findViewById(R.id.subscribe);
        showAllButton = (Button) findViewById(R.id.show_all);
        mediasLayout = (LinearLayout) findViewById(R.id.medias);
        interestForeground = findViewById(R.id.interest_foreground);
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setProgram(Program program) {
        this.program = program;

        // The theme is reset to the default whenever a program is set, whatever the program.
        theme = Theme.DEFAULT_THEME;
    }

    public int getLayoutId() {
        return R.layout.folder_program_selection_view;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked view together with its program.
     */
    public interface ItemClickListener {
        void onItemClick(View view, Program program);
    }
}
