/*
 * Loads one program of the default service by id. When the program grants the recommendation
 * right, it also adds related programs fetched from the middleware recommendations endpoint. That
 * request is built from the middleware base url, the platform, the service code, the program id
 * and the current content rating code, and is parsed with ProgramsParser. A null program is
 * returned as is, and no second request is made.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.replay.ProgramsParser;
import fr.m6.m6replay.provider.ReplayProvider;

import java.util.List;
import java.util.Locale;

import okhttp3.Request;

public class ProgramLoader extends AbstractAsyncTaskLoader<Program> {
    public long mProgramId;

    public ProgramLoader(Context context, long programId) {
        super(context);

        mProgramId = programId;
    }

    @Override
    public Program loadInBackground() {
        Program program = ReplayProvider.getProgram(Service.getCode(Service.sDefaultService), mProgramId);
        if (program != null) {
            if (program.hasFunctionalityRight(Program.Extra.FunctionalityRight.RECOMMENDATION)) {
                // Extra is created on demand because the related programs are stored in it.
                if (program.mExtra == null) {
                    program.mExtra = new Program.Extra();
                }

                // Locale.US keeps the %4$d program id in ASCII digits whatever the device locale.
                List<Program> relatedPrograms = MediaTrackExtKt.downloadAndParse(new Request.Builder().url(String.format(Locale.US, "%1$s/platforms/%2$s/services/%3$s/programs/%4$d/recommendations/programs?type=vi&csa=%5$s",
                        WebServices.getMiddlewareBaseUrl(),
                        WebServices.getPlatform(),
                        Service.getCode(Service.sDefaultService),
                        program.mId,
                        M6ContentRatingManager.sInstance.getRating().getCode()))
                        .get().build(), new ProgramsParser());

                // A null parse result leaves the program without related programs instead of
                // failing the load.
                if (relatedPrograms != null) {
                    program.mExtra.mRelatedPrograms.addAll(relatedPrograms);
                }
            }
        }
        return program;
    }
}
