/*
 * Recommendation selection handler: each selected program is reported to tagging, and a clip deep
 * link built from the program's id is launched from the owner's context.
 */
package fr.m6.m6replay.fragment;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.replay.Program;

import tagging.TaggingPlanSet;
import app.browse.RelatedProgramAdapter;

public final class RecommendationListener implements RelatedProgramAdapter.ProgramSelectListener {
    public final ProgramFragment fragment;

    public RecommendationListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgramSelected(Program program) {
        TaggingPlanSet.INSTANCE.reportRecommendationClick(program);
        // The fixed label passed with the program id goes into the clip link for every
        // recommendation.
        DeepLinkHandler.launch(this.fragment.getContext(), this.fragment.mDeepLinkCreator.clipUri(program.programId, "Reco_VousAimerezAussi"));
    }
}
