/*
 * Builds a Service from a JSON object through Service.Builder. parse first reads the HTTP
 * response, then, if the config value "rootServiceOverride" is non-empty, parses that string as a
 * second object into the same builder, so its keys overwrite the response's values.
 * parseServiceBuilder is static and is shared with ServicesParser, which uses the same
 * merge-onto-an-existing-builder path for its per-service overrides. Every recognised key writes
 * to builder.mService, and unknown keys are skipped.
 */
package fr.m6.m6replay.parser;

import android.net.Uri;
import android.text.TextUtils;

import fr.m6.m6replay.feature.premium.data.api.PremiumContentParserHelperLocator;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.premium.data.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.provider.BundleProvider;

import java.util.List;

public class ServiceParser extends AbstractJsonPullParser {

    /**
     * Read once in the constructor, so a config change after construction does not affect this
     * instance.
     */
    public final String mServiceOverride;

    public ServiceParser() {
        mServiceOverride = MediaTrackExtKt.sConfig.tryGet("rootServiceOverride");
    }

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        String lServiceOverride = mServiceOverride;
        Service.Builder builder = parseServiceBuilder(reader, null);

        // A null or empty override leaves the response result as is. Otherwise a key present in
        // both wins from the override, and keys only in the response remain.
        if (lServiceOverride != null && !lServiceOverride.isEmpty()) {
            reader = SimpleJsonReaderFactory.createFromString(lServiceOverride);
            builder = parseServiceBuilder(reader, builder);
        }

        return builder.mService;
    }

    /**
     * The reader must be positioned at the start of an object, and the method consumes it through
     * endObject. With a non-null builder, only keys present in this object change its service;
     * absent keys keep earlier values.
     */
    public static Service.Builder parseServiceBuilder(SimpleJsonReader reader,
            Service.Builder builder) throws Exception {
        String k;
        reader.beginObject();

        if (builder == null) {
            builder = new Service.Builder();
        }

        while (reader.hasNext()) {
            k = reader.nextName();
            switch (k) {
                case "id":
                    builder.mService.mId = reader.optInt();
                    break;

                case "url":
                case "facebook_id":
                case "twitter_hashtag":
                    // These values are read only to advance the reader; nothing is kept from them.
                    reader.optString("");
                    break;

                case "code":
                    builder.mService.mCode = reader.optString("");
                    break;

                case "title":
                    builder.mService.mTitle = reader.optString("");
                    break;

                case "code_url":
                    builder.mService.mCodeUrl = reader.optString("");
                    break;

                case "url_promo":
                    builder.mService.mUrlPromo = reader.optString();
                    break;

                case "has_replay":
                    // Each has_* key sets one Service.Feature flag, read through parseAsBoolean
                    // with false as the fallback.
                    builder.setHasFeature(Service.Feature.REPLAY, MediaTrackExtKt.parseAsBoolean(reader, false));
                    break;

                case "has_live":
                    builder.setHasFeature(Service.Feature.LIVE, MediaTrackExtKt.parseAsBoolean(reader, false));
                    break;

                case "has_emc":
                    builder.setHasFeature(Service.Feature.EMC, MediaTrackExtKt.parseAsBoolean(reader, false));
                    break;

                case "has_mea":
                    builder.setHasFeature(Service.Feature.MEA, MediaTrackExtKt.parseAsBoolean(reader, false));
                    break;

                case "player_breakvertising":
                    // Only the integer 1 enables it: 0, 2 or the fallback 0 all give false.
                    builder.mService.mPlayerBreakvertisingEnabled = reader.optInt(0) == 1;
                    break;

                case "priority":
                    builder.mService.mPriority = reader.optInt();
                    break;

                // Only the nested "code" is used; every other key in service_template is skipped.
                case "service_template":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        k = reader.nextName();
                        switch (k) {
                            case "code":
                                String v = reader.optString();
                                // an unknown code resets the template
                                Service.Template template = null;
                                // The match is case-insensitive and the first matching constant
                                // wins. For example, "LIVE" matches a template whose mCode is
                                // "live".
                                for (Service.Template tpl : Service.Template.values()) {
                                    if (tpl.mCode.equalsIgnoreCase(v)) {
                                        template = tpl;
                                        break;
                                    }
                                }
                                builder.mService.mTemplate = template;
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;

                // Only the first element of the array is read. Its channel is created lazily on
                // the first recognised key, so each case creates it if needed before setting
                // fields.
                case "channels":
                    reader.beginArray();
                    Service.Channel lChannel;

                    if (reader.hasNext()) {
                        reader.beginObject();
                        lChannel = null;
                        while (reader.hasNext()) {
                            k = reader.nextName();
                            switch (k) {
                                case "id":
                                    int lId = reader.optInt();
                                    if (lChannel == null) {
                                        lChannel = new Service.Channel(null);
                                    }
                                    lChannel.mId = lId;
                                    break;

                                case "code_url":
                                    // The code_url value is consumed but not stored; it still
                                    // causes a channel to be created.
                                    reader.nextString();
                                    if (lChannel == null) {
                                        lChannel = new Service.Channel(null);
                                    }
                                    break;

                                case "code":
                                    String lCode = reader.nextString();
                                    if (lChannel == null) {
                                        lChannel = new Service.Channel(null);
                                    }
                                    lChannel.mCode = lCode;
                                    break;

                                case "title":
                                    String lTitle = reader.nextString();
                                    if (lChannel == null) {
                                        lChannel = new Service.Channel(null);
                                    }
                                    lChannel.mTitle = lTitle;
                                    break;

                                case "code_civolution":
                                    // The number is parsed and then discarded. A non-numeric
                                    // string makes Integer.parseInt throw NumberFormatException
                                    // out of the whole parse.
                                    Integer.parseInt(reader.optString("0"));
                                    if (lChannel == null) {
                                        lChannel = new Service.Channel(null);
                                    }
                                    break;

                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        // only the first channel is used
                        reader.skipAllValues();
                        reader.endArray();

                        // A first element with no recognised keys, such as {}, still yields an
                        // empty channel, whereas an empty array yields null.
                        if (lChannel == null) {
                            lChannel = new Service.Channel(null);
                        }
                    } else {
                        lChannel = null;
                        reader.endArray();
                    }

                    // The channel is assigned even when merging, so an override containing
                    // "channels": [] clears a channel set earlier.
                    builder.mService.mChannel = lChannel;
                    break;

                case "freemium_products": {
                    List<Product> products = PremiumContentParserHelperLocator.getPremiumContentParserHelper()
                            .parseProducts(reader);
                    PremiumContentHelper premiumContentHelper = builder.mService.mPremiumContentHelper;
                    // The list is cleared before adding, so a later object, such as an override,
                    // replaces the products instead of appending to them.
                    premiumContentHelper.mProducts.clear();
                    premiumContentHelper.mProducts.addAll(products);
                    break;
                }

                case "freemium_packs": {
                    List<Offer> offers = PremiumContentParserHelperLocator.getPremiumContentParserHelper()
                            .parseOffers(reader);
                    PremiumContentHelper premiumContentHelper = builder.mService.mPremiumContentHelper;
                    // The same replacement rule applies to offers.
                    premiumContentHelper.mOffers.clear();
                    premiumContentHelper.mOffers.addAll(offers);
                    break;
                }

                case "purchaseButtonBottomRightCorner":
                    // endObject is only called on the path where optBeginObject returned true,
                    // which keeps the reader balanced.
                    if (reader.optBeginObject()) {
                        while (reader.hasNext()) {
                            k = reader.nextName();
                            switch (k) {
                                case "image": {
                                    String url = reader.optString();
                                    // A null or empty URL leaves any earlier purchase image
                                    // unchanged.
                                    if (!TextUtils.isEmpty(url)) {
                                        builder.mService.mPurchaseImage = BundleProvider.makeUri(url);
                                    }
                                    break;
                                }
                                case "deeplink": {
                                    String uriString = reader.optString();
                                    // A null or empty deeplink likewise keeps the earlier purchase
                                    // Uri.
                                    if (!TextUtils.isEmpty(uriString)) {
                                        builder.mService.mPurchaseUri = Uri.parse(uriString);
                                    }
                                    break;
                                }
                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                    }
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        return builder;
    }
}
