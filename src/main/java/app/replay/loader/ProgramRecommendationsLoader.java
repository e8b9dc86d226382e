/*
 * Fetches a programme of the default service by id and, when its extra lists the RECOMMENDATION
 * right, fetches recommended programmes and appends them to program.extra.programs. The request
 * URL is built from the middleware base URL, the platform code, the service code, the programme id
 * and the current content rating code. A null programme is returned unchanged.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import fr.m6.m6replay.manager.M6ContentRatingManager;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.folder2.ApiRequests;

import app.data.ApiClient;
import app.data.ReplayAssets;

import app.json.parsers.ProgramListParser;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;

import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import task.AsyncTask2;

public final class ProgramRecommendationsLoader extends AsyncTask2<Program> {

    public long programId;

    public ProgramRecommendationsLoader(Context ctx, long programId) {
        super(ctx);
        this.programId = programId;
    }

    @Nullable
    @Override
    public Program load() {
        Program program = ReplayAssets.fetchProgram(Service.codeOf(Service.defaultService), programId);
        if (program != null) {
            Program.Extra.FunctionalityRight recommendation = Program.Extra.FunctionalityRight.RECOMMENDATION;
            // Without extra or functionality rights, the programme is returned as fetched.
            boolean hasRecommendations = program.extra != null && program.extra.functionalityRights != null && program.extra.functionalityRights.contains(recommendation);
            if (hasRecommendations) {
                if (program.extra == null) {
                    program.extra = new Program.Extra();
                }
                String serviceId = Service.codeOf(Service.defaultService);
                // The csa parameter carries the current rating code from M6ContentRatingManager,
                // so the recommendations follow the rating in force.
                String url = String.format(Locale.US,
                        "%1$s/platforms/%2$s/services/%3$s/programs/%4$d/recommendations/programs?type=vi&csa=%5$s",
                        ApiRequests.getMiddlewareBaseUrl(), ApiRequests.getPlatformCode(), serviceId, program.programId,
                        M6ContentRatingManager.sInstance.getRating().getCode());
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                // The GET request is built through the New Relic OkHttp wrapper before ApiClient
                // runs it.
                List<Program> list = (List<Program>) ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder), new ProgramListParser());
                // A failed call leaves the list as it was; results are appended, not replaced.
                if (list != null) {
                    program.extra.programs.addAll(list);
                }
            }
        }
        return program;
    }
}
