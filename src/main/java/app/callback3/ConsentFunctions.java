/*
 * Callback class for RxJava, ExoPlayer and Volley, with one shared instance per kind value. Kind 0
 * merges an account's consents with default consents, in the order of a list of supported types.
 * Kind 9 joins two lists, and every other kind returns the second argument of apply unchanged.
 * Kinds 1 and 2 rebuild playback exceptions from a Bundle, and the other kinds rebuild tracks. The
 * extractor factory builds one MP3 extractor per call, and Volley errors are only logged.
 */
package app.callback3;

import android.net.Uri;
import android.os.Bundle;

import ixvizo.IxviZo;

import com.android.volley.VolleyError;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.lorrovia.sdk.ixrarex.Logger;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import com.android.volley.Response;

import fr.m6.m6replay.feature.operator.OperatorDetector;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The shared callback's behaviour depends on kind only in apply(o1, o2) and fromBundle. The track
 * selection, extractor and onErrorResponse callbacks ignore it.
 */
public final class ConsentFunctions implements io.reactivex.rxjava3.functions.BiFunction, com.google.android.exoplayer2.Bundleable.Creator, ExtractorsFactory, TrackSelector.InvalidationListener, Response.ErrorListener {
  /**
   * Each constant only fixes kind. CONSENT_MERGER and ZIP_ITEMS have their own branches in apply,
   * and every other constant takes apply's default branch. EXO_PLAYBACK_EXCEPTION_PARSER and
   * PLAYBACK_EXCEPTION_PARSER pick exception creators in fromBundle, and the rest fall back to
   * Tracks.
   */
  public static final ConsentFunctions CONSENT_MERGER = new ConsentFunctions(0);
  public static final ConsentFunctions EXO_PLAYBACK_EXCEPTION_PARSER = new ConsentFunctions(1);
  public static final ConsentFunctions PLAYBACK_EXCEPTION_PARSER = new ConsentFunctions(2);
  public static final ConsentFunctions DEFAULT_BUNDLE_PARSER = new ConsentFunctions(4);
  public static final ConsentFunctions ITEM_PARSER = new ConsentFunctions(5);
  public static final ConsentFunctions LIST_PARSER = new ConsentFunctions(6);
  public static final ConsentFunctions MAP_PARSER = new ConsentFunctions(7);
  public static final ConsentFunctions PAIR_PARSER = new ConsentFunctions(8);
  public static final ConsentFunctions ZIP_ITEMS = new ConsentFunctions(9);
  public static final ConsentFunctions ERROR_IGNORER = new ConsentFunctions(10);

  /**
   * Set once by the constructor. Any int is accepted, and a value with no matching case falls to
   * the default branch.
   */
  public final int kind;

  public ConsentFunctions(int kind) {
    this.kind = kind;
  }

  @Override public Object apply(Object o1, Object o2) {
    switch (kind){
      case 0: {
        IxviZo initialIxviZo = (IxviZo) o1;
        Iterable supportedConsentTypes = (List) o2;
        // Index the account's consents and the default consents by their type.
        List consents = initialIxviZo.consents;
        // collectionSizeOrDefault uses the list size, or 10 if the input is not a Collection.
        // mapCapacity adds room for the load factor, and anything under 16 is raised to 16, so 3
        // consents still get a 16-slot map.
        int consentsCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(consents, 10));
        LinkedHashMap consentsByType = new LinkedHashMap<>(consentsCapacity < 16 ? 16 : consentsCapacity);
        for (Object consent : consents) {
          // If two consents share a type, the later one replaces the earlier, so the last consent
          // of each type wins.
          consentsByType.put(((ConsentDetails) consent).getType(), consent);
        }
        // Fallback values come from the consents of a newly built IxviZo, so a type missing from
        // the account can still be filled.
        List defaultConsents = new IxviZo().consents;
        int defaultsCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(defaultConsents, 10));
        // Same floor of 16 as above, with the comparison written the other way round.
        LinkedHashMap defaultConsentsByType = new LinkedHashMap<>(defaultsCapacity >= 16 ? defaultsCapacity : 16);
        for (Object consent : defaultConsents) {
          defaultConsentsByType.put(((ConsentDetails) consent).getType(), consent);
        }
        ArrayList<ConsentDetails> result = new ArrayList<>();
        // Output order follows supportedConsentTypes, and account types not in that list are
        // dropped. Example: supported [A, B], account has only B and defaults have A and B, giving
        // [default A, account B].
        for (ConsentDetails.ConsentType type : (Iterable<ConsentDetails.ConsentType>) supportedConsentTypes) {
          ConsentDetails details = (ConsentDetails) consentsByType.get(type);
          if (details == null) {
            details = (ConsentDetails) defaultConsentsByType.get(type);
          }
          // A type found in neither map is skipped, so the result can be shorter than the
          // supported list.
          if (details != null) {
            result.add(details);
          }
        }
        return new IxviZo(result);
      }
      case 9: {
        List items = (List) o1;
        List subs = (List) o2;
        // Builds a new list of items followed by subs, leaving both inputs as they are. For
        // example, [a, b] and [c] give [a, b, c].
        return CollectionsKt.plus(items, subs);
      }
      default: {
        // o1 must be a Throwable or null and o2 an Integer. A null o2 fails on unboxing with
        // NullPointerException.
        Throwable e = (Throwable) o1;
        int consecutiveErrorsCount = (int) o2;

        Long[] TIME_INTERVAL_RETRIES = OperatorDetector.RETRY_DELAYS;

        // The result is always the count it was given, whatever the error.
        return consecutiveErrorsCount;
      }
    }
  }

  // Exo

  @Override public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
    switch (kind){
      case 1: {
        // Kind 1 rebuilds the ExoPlayer-specific exception subtype.
        return ExoPlaybackException.CREATOR.fromBundle(bundle);
      }
      case 2: {
        // Kind 2 rebuilds the base PlaybackException.
        return PlaybackException.CREATOR.fromBundle(bundle);
      }
      // Kinds other than 1 and 2 rebuild the track groups from the list stored under key "0",
      // which is Integer.toString(0, 36). A missing list gives no groups.
      default: {
        return Tracks.CREATOR.fromBundle(bundle);
      }
    }
  }

  @Override
  public void onTrackSelectionsInvalidated() {
    DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
  }

  /**
   * Each call returns a new array holding a new Mp3Extractor, so callers never share an extractor
   * instance.
   */
  public Extractor[] createExtractors() {
    return new Extractor[] {new Mp3Extractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // uri and map are ignored, and the result is the same as the no-argument overload.
    return createExtractors();

  }

  // Volley
  @Override
  public void onErrorResponse(VolleyError error) {
    // Only logs the fixed prefix followed by the error's localized message.
    Logger.logError("error loading image " + error.getLocalizedMessage());
  }
}
