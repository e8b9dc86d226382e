/*
 * RxJava mapping function whose single apply switches on kind. Kind 1 turns an HTTP response into
 * a Completable, and kind 2 picks the first offer extra. Kind 3 unwraps an account response, and
 * every other kind, including 0, 4 and 5, maps a list of offers to the optional theme of its first
 * offer.
 */
package app.callback3;

import app.account.GigyaResponse;
import ixvizo.IxviZo;
import app.profile3.AccountInfo;

import kotlin.collections.CollectionsKt;
import retrofit2.Response;

import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.feature.norremex.domain.FetchNorreMexUseCase;
import fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;


import io.reactivex.rxjava3.functions.Function;
import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

public final class OfferFunctions implements Function {
  public static final OfferFunctions OFFER_LOOKUP = new OfferFunctions(0);
  public static final OfferFunctions LIVE_CHECK = new OfferFunctions(1);
  public static final OfferFunctions OFFER_EXTRA_COLLECTOR = new OfferFunctions(2);
  public static final OfferFunctions PARENTAL_FILTER_MAPPER = new OfferFunctions(3);
  public static final OfferFunctions PARENTAL_FILTER_STATE = new OfferFunctions(4);
  public static final OfferFunctions FIRST_THEME_OPTIONAL = new OfferFunctions(5);

  /**
   * Kinds 0, 4, 5 and any unknown value all reach the default branch of apply.
   */
  public final int kind;

  public OfferFunctions(int kind) {
    this.kind = kind;
  }

  @Override public Object apply(Object o) throws GigyaException {
    switch (kind){
      case 1: {
        // For example, code 200 completes, while 206 and 404 both error.
        Response response = (Response) o;
        // Completes only when response.isSuccessful() is true and code() is not 206. Otherwise it errors with
        // "Live not available".
        return response.isSuccessful() && response.code() != 206 ? io.reactivex.rxjava3.core.Completable.complete() : io.reactivex.rxjava3.core.Completable.error(new Throwable("Live not available"));
      }
      case 2: {
        List<Offer> offers = (List<Offer>) o;
        final List<Offer.Extra> extras = new ArrayList<>();

        for (Offer it : offers) {
          Offer.Extra extra = it.getExtra();
          // Offers without an extra are skipped before first is applied to the collected extras.
          if (extra != null) {
            extras.add(extra);
          }
        }
        // first throws NoSuchElementException when no offer has an extra, including when the list
        // is empty. Given [offer without extra, offer with extra E], the result is E.
        return (Offer.Extra) CollectionsKt.first(extras);
      }
      case 3: {
        // Throws ClassCastException if the response data is not an AccountInfo.
        return (AccountInfo) ((GigyaResponse) o).getData();
      }
      default: {
        List<Offer> offers = (List<Offer>) o;

        // Only the first offer is checked, and later offers are not searched as in kind 2. An
        // empty list, or a missing extra or theme, gives Optional.empty().
        final Offer offer = (Offer) CollectionsKt.firstOrNull(offers);
        final Offer.Extra extra = offer != null ? offer.getExtra() : null;
        final Optional<Offer.Extra.Theme> extraTheme = Optional.ofNullable(extra != null ? extra.getTheme() : null);
        return extraTheme;
      }
    }
  }
}
