/*
 * Opens the premium checkout for a paired box when its highlight card is tapped. The highlight's
 * ready pairing state supplies the identifiers, the adapter's URI factory builds the link and
 * DeepLinkHandler launches it. The click is then reported to tagging.
 */
package app.folder;

import android.view.View;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.highlight.BellaVioHighlight;

public final class HighlightBellaVioClickListener implements View.OnClickListener {
    public final HighlightsPagerAdapter adapter;
    public final BellaVioHighlight highlight;

    @Override
    public final void onClick(View view) {
        // setItems builds this highlight from a ready pairing state, and that ready data is read
        // back here.
        BellaVioReady bellaVioReady = this.highlight.getBellaVioReady();
        DeepLinkHandler.launch(view.getContext(), this.adapter.deepLinkFactory.premiumCheckoutUri(bellaVioReady.getUid(), bellaVioReady.getNetwork(), bellaVioReady.getNetworkId(), bellaVioReady.getBoxType(), bellaVioReady.getBoxId()));
        TaggingPlanSet.INSTANCE.reportBellaVioClick(bellaVioReady.getNetwork(), bellaVioReady.getBoxType());
    }

    public HighlightBellaVioClickListener(HighlightsPagerAdapter highlightsPagerAdapter, BellaVioHighlight highlight) {
        this.adapter = highlightsPagerAdapter;
        this.highlight = highlight;
    }
}
