/*
 * Turns a JSON array of highlight objects into a list of Highlight, using the config both for
 * nested media parsing and for the premium ignore check. Scalar keys are copied straight onto the
 * highlight, nested values go to ProgramParser, MediaReader, JsonParsers and the premium content
 * parser helper, and unknown keys are skipped. After each object is closed, a kept highlight
 * receives its action type, then borrows the program's logo and links its media to the program
 * when those are missing.
 */
package app.json.parsers;

import app.config.ConfigStore;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import app.suppliers.PremiumContentParserProvider;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import java.util.Map;

/**
 * Parses an array of highlights, keeping input order. A highlight is kept only when action_type
 * matched a known value and the shouldIgnore check with the config returns false.
 */
public final class HighlightListParser extends JsonAdapter {
    /**
     * Passed to nested media parsing and to shouldIgnore for every highlight.
     */
    public ConfigStore config;

    public HighlightListParser(ConfigStore configStore) {
        this.config = configStore;
    }

    @Override // app.parser.JsonAdapter
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        ConfigStore configStore = this.config;
        // beginArray is not the optional variant used elsewhere, so the body has to start with an
        // array.
        simpleJsonReader.beginArray();
        ArrayList highlights = new ArrayList();
        while (simpleJsonReader.hasNext()) {
            simpleJsonReader.beginObject();
            Highlight highlight = new Highlight();
            // Kept outside the highlight until the object is closed, because it decides whether
            // the highlight is kept and is assigned only to kept ones.
            Highlight.ActionType actionType = null;
            while (simpleJsonReader.hasNext()) {
                String nextName = simpleJsonReader.nextName();
                Objects.requireNonNull(nextName);
                switch (nextName) {
                    case "subtitle":
                        highlight.subtitle = simpleJsonReader.optString();
                        break;
                    case "title_long":
                        highlight.description = simpleJsonReader.optString();
                        break;
                    case "display_image":
                        JsonParsers.readImage(simpleJsonReader, highlight.getImagesByRole(), true);
                        break;
                    case "freemium_products": {
                        // Products here and offers under freemium_packs both go to the highlight's
                        // premiumHelper through the shared parser helper.
                        List<Product> parseProducts = PremiumContentParserProvider.getPremiumContentParserHelper().getProducts(simpleJsonReader);
                        highlight.premiumHelper.setProducts(parseProducts);
                        break;
                    }
                    case "display_service":
                        highlight.secondaryService = JsonParsers.readService(simpleJsonReader);
                        break;
                    case "mea_id":
                        highlight.id = simpleJsonReader.optInt();
                        break;
                    case "program":
                        // The program parsed here is reused after the object closes for the logo
                        // fallback and the media link.
                        highlight.program = ProgramParser.parseProgram(simpleJsonReader);
                        break;
                    case "url":
                        highlight.targetUrl = simpleJsonReader.optString();
                        break;
                    case "title":
                        highlight.title = simpleJsonReader.optString();
                        break;
                    case "video":
                        // The video is parsed with no program and no media cache; the program link
                        // is filled in after the object ends, if a program key was present.
                        highlight.media = MediaReader.parseMediaWithoutCache(simpleJsonReader, null, httpResponse, configStore);
                        break;
                    case "deeplink":
                        highlight.actionTarget = simpleJsonReader.optString();
                        break;
                    case "subtitle_long":
                        highlight.summary = simpleJsonReader.optString();
                        break;
                    case "action_type": {
                        // An unknown action type clears any previously matched one.
                        String peekString = simpleJsonReader.optString();
                        actionType = null;
                        for (Highlight.ActionType candidate : Highlight.ActionType.values()) {
                            // Matching is case-insensitive on the code, so an input of "ABC"
                            // selects a type whose code is "abc".
                            if (candidate.code.equalsIgnoreCase(peekString)) {
                                actionType = candidate;
                                break;
                            }
                        }
                        break;
                    }
                    case "action_label":
                        highlight.label = simpleJsonReader.optString();
                        break;
                    case "service":
                        highlight.mainService = JsonParsers.readService(simpleJsonReader);
                        break;
                    case "freemium_packs": {
                        List<Offer> parseOffers = PremiumContentParserProvider.getPremiumContentParserHelper().getOffers(simpleJsonReader);
                        highlight.premiumHelper.setOffers(parseOffers);
                        break;
                    }
                    default:
                        simpleJsonReader.skipValue();
                        break;
                }
            }
            // The object is closed before the keep decision, so the reader reaches the next array
            // element whether or not this highlight is kept.
            simpleJsonReader.endObject();
            // A null actionType drops the highlight before shouldIgnore is consulted. Dropped
            // highlights are discarded, not added as null.
            highlight = (actionType == null || fr.m6.m6replay.parser.replay.PremiumContentFilterKt.shouldIgnore(highlight, configStore)) ? null : highlight;
            if (highlight != null) {
                // Assigned only here, where actionType is known to be non-null.
                highlight.actionType = actionType;
                Program program = highlight.program;
                if (program != null) {
                    // Reuse the program logo when the highlight has none of its own.
                    Map<Image.Role, Image> programImages = program.imageCollection.images;
                    Image.Role role = Image.Role.LOGO;
                    // The program logo is used only when the highlight lacks a logo and the
                    // program's logo is not null.
                    if (highlight.imageCollection.images.get(role) == null && programImages.get(role) != null) {
                        highlight.imageCollection.images.put(role, program.imageCollection.images.getOrDefault(role, null));
                    }
                    Media media = highlight.media;
                    // A media already tied to a program keeps it; only an unlinked media is
                    // pointed at the highlight's program.
                    if (!(media == null || media.program != null)) {
                        media.program = program;
                    }
                }
                // Kept highlights are appended in the order they appear in the array.
                highlights.add(highlight);
            }
        }
        simpleJsonReader.endArray();
        // The list is empty when the array was empty or every object was dropped.
        return highlights;
    }
}
