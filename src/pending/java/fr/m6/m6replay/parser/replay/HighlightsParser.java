/*
 * Parses a JSON array of highlight objects into Highlight models field by field, keeping only
 * those with a recognised action type that R$style.shouldIgnore does not reject for the given
 * Config. Nested media, program, images, services and premium products or offers are handed to
 * other parsers, with the premium helper obtained from PremiumContentParserHelperLocator at parse
 * time. After each object closes, a program logo is copied onto the highlight and the program is
 * attached to the media when the media has none.
 */
package fr.m6.m6replay.parser.replay;

import androidx.annotation.Nullable;

import fr.m6.m6replay.R$style;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.premium.data.api.PremiumContentParserHelperLocator;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.premium.data.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class HighlightsParser extends AbstractJsonPullParser {
    public Config mConfig;

    public HighlightsParser(Config config) {
        mConfig = config;
    }

    @Override
    public Object parse(SimpleJsonReader jsonReader, HttpResponse response) throws Exception {
        Config config = mConfig;

        List<Highlight> highlights = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            // Rejected highlights come back as null and are left out, so the list can be shorter
            // than the JSON array.
            Highlight highlight = parseHighlight(jsonReader, response, config);
            if (highlight != null) {
                highlights.add(highlight);
            }
        }
        jsonReader.endArray();

        return highlights;
    }

    /**
     * Expects the reader at an object start and consumes the whole object even when the result is
     * null, so the array loop stays in step.
     */
    private @Nullable
    static Highlight parseHighlight(SimpleJsonReader jsonReader, HttpResponse response, Config config) throws Exception {
        // Kept in a local rather than on the highlight so that a missing or unrecognised
        // action_type can be detected after the object ends.
        Highlight.ActionType actionType = null;

        jsonReader.beginObject();

        Highlight highlight = new Highlight();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "mea_id": {
                    highlight.mId = jsonReader.optInt();
                    break;
                }
                case "title": {
                    highlight.mTitle = jsonReader.optString();
                    break;
                }
                case "title_long": {
                    highlight.mTitleLong = jsonReader.optString();
                    break;
                }
                case "subtitle": {
                    highlight.mSubTitle = jsonReader.optString();
                    break;
                }
                case "subtitle_long": {
                    highlight.mSubTitleLong = jsonReader.optString();
                    break;
                }
                case "video": {
                    // Media and program are linked only after the loop, so this works whichever of
                    // "video" or "program" comes first.
                    highlight.mMedia = MediaParser.parseMedia(jsonReader, null, response, config);
                    break;
                }
                case "program": {
                    highlight.mProgram = ProgramParser.parseProgram(jsonReader);
                    break;
                }
                case "url": {
                    highlight.mUrl = jsonReader.optString();
                    break;
                }
                case "deeplink": {
                    highlight.mDeepLink = jsonReader.optString();
                    break;
                }
                case "action_type": {
                    String actionTypeString = jsonReader.optString();
                    // An unknown action type clears any previously matched one
                    actionType = null;
                    for (Highlight.ActionType candidate : Highlight.ActionType.values()) {
                        // Matching ignores case, so values differing only in letter case pick the
                        // same constant; the first enum value whose mType matches wins.
                        if (candidate.mType.equalsIgnoreCase(actionTypeString)) {
                            actionType = candidate;
                            break;
                        }
                    }
                    break;
                }
                case "action_label": {
                    highlight.mActionLabel = jsonReader.optString();
                    break;
                }
                case "display_image": {
                    // The return value is not assigned; parseImage is given the highlight's own
                    // image collection to work on.
                    MediaTrackExtKt.parseImage(jsonReader, highlight.getImages(), true);
                    break;
                }
                case "display_service": {
                    highlight.mDisplayService = MediaTrackExtKt.parseService(jsonReader);
                    break;
                }
                case "service": {
                    highlight.mService = MediaTrackExtKt.parseService(jsonReader);
                    break;
                }
                case "freemium_products": {
                    List<Product> products = PremiumContentParserHelperLocator.getPremiumContentParserHelper().parseProducts(jsonReader);
                    PremiumContentHelper premiumContentHelper = highlight.mPremiumContentHelper;
                    // Clearing before adding means a repeated freemium_products key replaces the
                    // earlier products instead of appending to them.
                    premiumContentHelper.mProducts.clear();
                    premiumContentHelper.mProducts.addAll(products);
                    break;
                }
                case "freemium_packs": {
                    List<Offer> offers = PremiumContentParserHelperLocator.getPremiumContentParserHelper().parseOffers(jsonReader);
                    PremiumContentHelper premiumContentHelper = highlight.mPremiumContentHelper;
                    // Same replace-not-append rule as for products.
                    premiumContentHelper.mOffers.clear();
                    premiumContentHelper.mOffers.addAll(offers);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();

        // A highlight with no action type, or one shouldIgnore rejects for this config, is
        // discarded; its fields were still read, so the reader has moved past it.
        if (actionType == null || R$style.shouldIgnore(highlight, config)) {
            highlight = null;
        } else {
            highlight.mActionType = actionType;

            Program program = highlight.mProgram;
            if (program != null) {
                // The logo is copied only when the program actually holds that role, so an
                // existing highlight logo is never overwritten with null.
                if (program.mImageData.mImages.indexOfKey(Image.Role.LOGO) >= 0) {
                    highlight.mImageData.mImages.put(Image.Role.LOGO, program.mImageData.mImages.getOrDefault(Image.Role.LOGO, null));
                }

                Media media = highlight.mMedia;
                // A media that already names a program keeps it; only a media without one takes
                // the highlight's program.
                if (media != null && media.mProgram == null) {
                    media.mProgram = program;
                }
            }
        }

        return highlight;
    }
}
