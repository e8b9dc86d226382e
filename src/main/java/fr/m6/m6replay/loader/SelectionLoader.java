/*
 * Builds the selection screen data in the background: a pair of the user's clip history and one
 * program list, with subscribed programs followed by recommended ones. Recommended programs come
 * from the shared cache in AccountProvider when that cache is valid. Otherwise they come from a
 * web request for programs of interest. Every read and write of that cache happens under
 * AccountProvider.sRecommendedProgramsLock. A failed request that was not an interruption puts
 * AccountProvider into degraded mode, and after that no new request is made. Clip timecodes are
 * requested before the clip history.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import androidx.core.util.Pair;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.replay.ProgramsParser;
import fr.m6.m6replay.provider.AccountProvider;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SelectionLoader contains all the programs for the selection.
 * It's the aggregation of recommendedPrograms and subscribedPrograms
 * as well as the history.
 */
public class SelectionLoader extends AbstractAsyncTaskLoader<Pair<List, List<Program>>> {

  public AuthenticationInfo mAuthInfo;

  /**
   * Number of medias to load per program; after loading it is also recorded as the media count the
   * recommended cache holds.
   */
  public int mMediaCount;

  public SelectionLoader(Context context, AuthenticationInfo authInfo, SelectionFolder folder, int mediaCount) {
    super(context);

    mAuthInfo = authInfo;
    mMediaCount = mediaCount;
  }

  @Override
  public Pair<List, List<Program>> loadInBackground() {
    // Fetched before and outside the recommended-programs lock; a null result just adds nothing to
    // the final list.
    List<Program> subscribedPrograms = AccountProvider.getSubscribedPrograms(mAuthInfo, mMediaCount, true);

    List<Program> recommendedPrograms;
    // The lock covers the cache check, the fetch and the cache update, so two loaders cannot
    // interleave writes to sRecommendedPrograms and its flags.
    synchronized (AccountProvider.sRecommendedProgramsLock) {
      recommendedPrograms = null;
      // Only a signed-in user info can ask for recommendations; for any other AuthenticationInfo
      // the list stays null and the cache is only marked valid.
      if (mAuthInfo instanceof AuthenticationUserInfoBase) {
        if (!AccountProvider.sRecommendedProgramsCacheInvalid) {
          // Copied so that later changes to the shared list do not change this result.
          recommendedPrograms = new ArrayList<>(AccountProvider.sRecommendedPrograms);
        }
        boolean degraded;
        boolean fetched;
        // The request is made only on a cache miss and outside degraded mode.
        if (recommendedPrograms == null && !AccountProvider.isDegraded()) {
          try {
            recommendedPrograms = (List<Program>) MediaTrackExtKt.downloadAndParseResponse(
                WebServices.getProgramsOfInterest((AuthenticationUserInfoBase) mAuthInfo, 0, 5), new ProgramsParser()).data;
            // A null parsed result counts as a service failure.
            degraded = recommendedPrograms == null;
          } catch (Exception e) {
            // An interruption is not blamed on the service, so it does not trigger degraded mode.
            degraded = !(e instanceof InterruptedIOException);
          }
          // Reset to 0 so that the check below loads medias for freshly fetched programs whenever
          // mMediaCount is above zero.
          AccountProvider.sRecommendedProgramsMediaCount = 0;
          fetched = true;
        } else {
          degraded = false;
          fetched = false;
        }
        if (recommendedPrograms != null) {
          // Medias are loaded only when this loader asks for more than the cache already holds.
          // For example, with a cache at 3, an mMediaCount of 5 loads each program with 5, while
          // an mMediaCount of 2 skips loading.
          if (mMediaCount > AccountProvider.sRecommendedProgramsMediaCount) {
            for (Program program : recommendedPrograms) {
              AccountProvider.loadProgramMedias(program, mMediaCount);
            }
          }
          // Only a fresh fetch replaces the shared list.
          if (fetched) {
            AccountProvider.sRecommendedPrograms.clear();
            AccountProvider.sRecommendedPrograms.addAll(recommendedPrograms);
          }
          AccountProvider.sRecommendedProgramsCacheInvalid = false;
          // Overwritten even when lower: a load at 5 followed by a load at 2 leaves 2.
          AccountProvider.sRecommendedProgramsMediaCount = mMediaCount;
        } else if (degraded) {
          AccountProvider.setDegraded();
        }
      } else {
        AccountProvider.sRecommendedProgramsCacheInvalid = false;
      }
    }

    // Load clip timecodes
    AccountProvider.getClipTimecodes(mAuthInfo, true);
    // The clip history becomes the first element of the returned pair.
    List clips = AccountProvider.getClipsHistory(mAuthInfo, mMediaCount, true);

    ArrayList<Program> programs = new ArrayList<>();
    if (subscribedPrograms != null) {
      programs.addAll(subscribedPrograms);
    }
    if (recommendedPrograms != null) {
      programs.addAll(recommendedPrograms);
    }

    return new Pair<>(clips, programs);
  }
}
