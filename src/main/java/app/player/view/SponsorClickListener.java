package app.player.view;

import android.content.Context;
import android.view.View;

import app.deeplink2.PremiumUriFactory;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.widget.SponsorView;
import toothpick.Toothpick;

/**
 * Click on the sponsor image. While the view shows a service it opens that service's premium
 * offers; an ad in the container takes its own clicks, so without a service a tap does nothing.
 */
public final class SponsorClickListener implements View.OnClickListener {
    public final SponsorView owner;

    public SponsorClickListener(SponsorView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Service service = this.owner.service;
        if (service != null) {
            Context context = view.getContext();
            // The application scope holds the deep link factory, as the pages' injectors read it.
            PremiumUriFactory uriFactory = Toothpick.openScope(context.getApplicationContext()).getInstance(PremiumUriFactory.class);
            DeepLinkHandler.launch(context, uriFactory.premiumServiceOffersUri(service));
        }
    }
}
