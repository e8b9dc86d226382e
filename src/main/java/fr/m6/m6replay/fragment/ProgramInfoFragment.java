/*
 * Dialog fragment that shows details of the Program passed in its arguments under "ARG_PROGRAM":
 * title, category, description, service logos, social links and the next broadcast. onCreate
 * injects the tagging listener, reads the program and reports it. onCreateView binds the views
 * into a holder, and onViewCreated fills them, hiding each section that has no data. On tablets a
 * click on the background notifies the listener and removes the fragment.
 */
package fr.m6.m6replay.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.utils.toothpick.ScopeExt;

import app.listener.ReplayListener;
import app.policy.DeviceInfo;
import app.util5.CommonUtilsKt;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import toothpick.Toothpick;

/**
 * Each group of views in the holder is filled or hidden independently in onViewCreated.
 */
public class ProgramInfoFragment extends CallbackDialogFragment {
    public static final class ProgramInfoViews {
        public TextView title;
        public TextView copyright;
        public TextView description;
        public View extraServices;
        public ViewGroup servicesContainer;
        public View extraSocial;
        public View facebook;
        public View twitter;
        public View instagram;
        public View pinterest;
        public View extraBroadcast;
        public TextView broadcast;
    }

    public ProgramInfoViews views;

    /**
     * Formats the broadcast start as the full day name, day/month and 24-hour time, in the device
     * locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd'/'LL HH:mm", Locale.getDefault());

    /**
     * The current program
     */
    public Program program;

    /**
     * Set by injection in onCreate, just before it is told about the program.
     */
    public ReplayListener taggingPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        // The arguments must hold a Program under "ARG_PROGRAM"; onViewCreated reads its fields
        // with no null check.
        program = getArguments().getParcelable("ARG_PROGRAM");
        // Must come after Toothpick.inject, which is what sets taggingPlan.
        taggingPlan.onProgramAdded(program);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_info_fragment, container, false);

        // Init views
        views = new ProgramInfoViews();
        views.title = view.findViewById(R.id.title);
        views.copyright = view.findViewById(R.id.copyright);
        views.description = view.findViewById(R.id.description);
        views.extraServices = view.findViewById(R.id.extra_services);
        views.servicesContainer = view.findViewById(R.id.services_container);
        views.extraSocial = view.findViewById(R.id.extra_social);
        views.facebook = view.findViewById(R.id.facebook);
        views.twitter = view.findViewById(R.id.twitter);
        views.instagram = view.findViewById(R.id.instagram);
        views.pinterest = view.findViewById(R.id.pinterest);
        views.extraBroadcast = view.findViewById(R.id.extra_broadcast);
        views.broadcast = view.findViewById(R.id.broadcast);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown runs.
        views = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On tablets, a click outside the content dismisses the fragment
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // Manage click on the background
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify the listener of this dialog fragment
                    if (getListener() != null) {
                        // The listener is optional; the fragment is still removed when none is
                        // set.
                        getListener().onDismiss();
                    }

                    // Hide from the manager
                    removeFromManager();
                }
            });
            // Force the scroll content not to use the onClickListener from the background
            view.findViewById(R.id.scrollview).setOnClickListener(new NoOpClickListener());
        } else {
            // On phones there is no background click handling, and the scroll view is made to fill
            // its parent's height.
            view.findViewById(R.id.scrollview).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Add content
        views.title.setText(program.title);
        views.copyright.setText(program.category);
        views.description.setText(program.shortDescription);

        // A program without extra is treated as having no services, which hides the services
        // section.
        List<Service> services = (program.extra != null ? program.extra.services : new ArrayList<Service>());
        if (!services.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            Drawable serviceDrawable;
            ImageView imageView;

            for (Service service : services) {
                // Each service gets its own ImageView, inflated without attaching and then added
                // to the container explicitly.
                imageView = (ImageView) inflater.inflate(R.layout.program_info_service_item, views.servicesContainer, false);
                BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
                // Uses the 20-size logo of each service as the bundled image path.
                builder.path = Service.logoPathOf(service, BundlePath.LogoSize.S20, true);
                serviceDrawable = builder.build();
                imageView.setImageDrawable(serviceDrawable);
                views.servicesContainer.addView(imageView);
            }
        } else {
            views.extraServices.setVisibility(View.GONE);
        }

        // The social section is hidden only when all four fields are empty; otherwise each button
        // is shown or hidden on its own.
        if (TextUtils.isEmpty(program.genre) && TextUtils.isEmpty(program.slug) && TextUtils.isEmpty(program.dateLabel) && TextUtils.isEmpty(program.coverLabel)) {
            views.extraSocial.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(program.genre)) {
                final String uri = String.format("https://www.facebook.com/%s", program.genre);

                views.facebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtilsKt.openUri(getContext(), Uri.parse(uri));
                    }
                });
            } else {
                views.facebook.setVisibility(View.GONE);
            }
            // Twitter is hidden whenever the social section is shown.
            views.twitter.setVisibility(View.GONE);
            // The dateLabel field holds the Instagram link
            if (!TextUtils.isEmpty(program.dateLabel)) {
                views.instagram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads program.dateLabel when the click happens, not when the listener is
                        // set.
                        CommonUtilsKt.openUri(getContext(), Uri.parse(program.dateLabel));
                    }
                });
            } else {
                views.instagram.setVisibility(View.GONE);
            }
            // The coverLabel field holds the Pinterest link
            if (!TextUtils.isEmpty(program.coverLabel)) {
                views.pinterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads program.coverLabel when the click happens.
                        CommonUtilsKt.openUri(getContext(), Uri.parse(program.coverLabel));
                    }
                });
            } else {
                views.pinterest.setVisibility(View.GONE);
            }
        }

        // A null result means there is no broadcast, which hides the broadcast section.
        Program.Extra.Broadcast broadcast = program.getFirstBroadcast();
        if (broadcast != null) {
            // Fills the message template with the formatted start time and the service title.
            String message = getString(R.string.program_infoNextBroadcast_message, dateFormat.format(broadcast.startTime), Service.titleOf(broadcast.service));
            // Upper-cases only the first character, so a message that starts with a lowercase day
            // name begins with a capital.
            message = Character.toUpperCase(message.charAt(0)) + message.substring(1);
            views.broadcast.setText(message);
        } else {
            views.extraBroadcast.setVisibility(View.GONE);
        }
    }
}
