/*
 * Reads one service object from a JSON stream into a Service.ServiceBuilder. If a remote-config
 * override string is set, it then parses that string as a second service object over the same
 * builder. parseService is the shared entry point: it either starts a fresh builder or layers new
 * values onto one passed in, so fields absent from a later object keep their earlier values.
 * readBody runs it first on the HTTP body and then on the override, and returns the built Service.
 * ServiceListParser reuses parseService for each element of a service list.
 */
package app.parser;

import android.net.Uri;
import android.text.TextUtils;

import app.suppliers.PremiumContentParserProvider;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;
import fr.m6.m6replay.provider.BundleProvider;
import app.data.RemoteConfig;

import java.util.ArrayList;

/**
 * Parse the root service, then apply the configured root service override
 */
public final class RootServiceParser extends JsonAdapter {
    /**
     * Read once when the parser is constructed, so a config value that changes later is only seen
     * by a new parser instance. A null or empty value disables the override in readBody.
     */
    public final String overrideRootServiceName = RemoteConfig.getInstance().getString("rootServiceOverride");

    /**
     * Consumes exactly one JSON object, starting at its opening brace, and returns the builder it
     * filled. With an existing builder the values merge: a key in this object replaces its scalar
     * field, "channels" replaces the whole list, and the two freemium keys append to the existing
     * products and offers. Unknown keys are skipped, so every key's value is consumed before the
     * closing brace.
     */
    public static Service.ServiceBuilder parseService(SimpleJsonReader reader, Service.ServiceBuilder builder) throws Exception {
        reader.beginObject();

        // A null builder means a first parse. A non-null one is an override pass whose untouched
        // fields must survive.
        if (builder == null) {
            builder = new Service.ServiceBuilder();
        }

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id":
                    builder.service.id = reader.optInt();
                    break;
                case "code":
                    builder.service.code = reader.optString("");
                    break;
                case "title":
                    builder.service.title = reader.optString("");
                    break;
                case "code_url":
                    builder.service.slug = reader.optString("");
                    break;
                case "url":
                    // Value is read but not kept
                    reader.optString("");
                    break;
                case "facebook_id":
                    // Value is read but not kept
                    reader.optString("");
                    break;
                // Each array element adds one list entry. A Channel is created lazily by the first
                // recognised key, and a new list always replaces any earlier channels on the
                // builder.
                case "channels": {
                    ArrayList<Service.Channel> channels = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Service.Channel channel = null;
                        if (reader.optBeginObject()) {
                            while (reader.hasNext()) {
                                switch (reader.nextName()) {
                                    case "code_url": {
                                        String value = reader.nextString();
                                        if (channel == null) {
                                            channel = new Service.Channel();
                                        }
                                        channel.name = value;
                                        break;
                                    }
                                    // A value that Integer.parseInt cannot read throws
                                    // NumberFormatException out of parseService and fails the
                                    // whole parse. "0" is only the fallback passed to optString.
                                    case "code_civolution": {
                                        // Parsed for validation only, the value is not kept
                                        Integer.parseInt(reader.optString("0"));
                                        if (channel == null) {
                                            channel = new Service.Channel();
                                        }
                                        break;
                                    }
                                    case "id": {
                                        int value = reader.optInt();
                                        if (channel == null) {
                                            channel = new Service.Channel();
                                        }
                                        channel.number = value;
                                        break;
                                    }
                                    case "code": {
                                        String value = reader.nextString();
                                        if (channel == null) {
                                            channel = new Service.Channel();
                                        }
                                        channel.code = value;
                                        break;
                                    }
                                    case "title": {
                                        String value = reader.nextString();
                                        if (channel == null) {
                                            channel = new Service.Channel();
                                        }
                                        channel.label = value;
                                        break;
                                    }
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            reader.endObject();
                            // Makes an object with no recognised keys, such as {}, still add a
                            // Channel with default fields.
                            if (channel == null) {
                                channel = new Service.Channel();
                            }
                        }
                        channels.add(channel);
                    }
                    reader.endArray();
                    builder.service.channels = channels;
                    break;
                }
                case "twitter_hashtag":
                    // Value is read but not kept
                    reader.optString("");
                    break;
                case "freemium_products":
                    // Products and offers are added to the lists already on the builder, so an
                    // override pass that repeats these keys adds to them instead of replacing
                    // them.
                    builder.service.premiumHelper.products.addAll(PremiumContentParserProvider.getPremiumContentParserHelper().getProducts(reader));
                    break;
                case "freemium_packs":
                    builder.service.premiumHelper.offers.addAll(PremiumContentParserProvider.getPremiumContentParserHelper().getOffers(reader));
                    break;
                case "player_breakvertising":
                    // Only the integer 1 enables the flag. 0, 2, or the fallback 0 given to optInt
                    // all leave it false.
                    builder.service.breakvertisingEnabled = reader.optInt(0) == 1;
                    break;
                case "has_emc":
                    // Each has_* key sets one feature flag on the builder, with false used when
                    // readBooleanOrDefault cannot read a boolean.
                    builder.withFeature(Service.Feature.EMC, JsonParsers.readBooleanOrDefault(reader, false));
                    break;
                case "has_mea":
                    builder.withFeature(Service.Feature.MEA, JsonParsers.readBooleanOrDefault(reader, false));
                    break;
                case "has_replay":
                    builder.withFeature(Service.Feature.REPLAY, JsonParsers.readBooleanOrDefault(reader, false));
                    break;
                case "has_live":
                    builder.withFeature(Service.Feature.LIVE, JsonParsers.readBooleanOrDefault(reader, false));
                    break;
                case "priority":
                    builder.service.position = reader.optInt();
                    break;
                case "service_template":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "code":
                                final String templateCode = reader.optString();
                                // The lookup is a case-insensitive match against each Template's
                                // value, so a code "abc" matches a value "ABC". When nothing
                                // matches, null is stored, replacing any template set by an
                                // earlier pass.
                                Service.Template template = null;
                                for (Service.Template candidateTemplate : Service.Template.values()) {
                                    if (candidateTemplate.value.equalsIgnoreCase(templateCode)) {
                                        template = candidateTemplate;
                                        break;
                                    }
                                }
                                builder.service.template = template;
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                case "url_promo": {
                    String value = reader.optString();
                    builder.service.promoUrl = value;
                    break;
                }
                case "purchaseButtonBottomRightCorner":
                    // The block is read only when optBeginObject reports an object. Each URI is
                    // set only for a non-empty string, so an empty value leaves any earlier URI in
                    // place.
                    if (reader.optBeginObject()) {
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "image": {
                                    String value = reader.optString();
                                    if (!TextUtils.isEmpty(value)) {
                                        // image is turned into a content URI by
                                        // BundleProvider.buildContentUri, while deeplink is parsed
                                        // as given with Uri.parse.
                                        builder.service.purchaseButtonImageUri = BundleProvider.buildContentUri(value);
                                    }
                                    break;
                                }
                                case "deeplink": {
                                    String value = reader.optString();
                                    if (!TextUtils.isEmpty(value)) {
                                        builder.service.purchaseButtonDeepLinkUri = Uri.parse(value);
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
        // Closing the object here leaves a list reader at the next array element, which
        // ServiceListParser relies on when it calls this in a loop.
        reader.endObject();

        return builder;
    }

    @Override
    public Object readBody(SimpleJsonReader r, HttpResponse httpResponse) throws Exception {
        // Any exception from the first parseService leaves readBody before the override is
        // touched, so the override only ever applies on top of a full body parse.
        String rootServiceOverride = overrideRootServiceName;
        Service.ServiceBuilder service = parseService(r, null);

        if (rootServiceOverride != null && !rootServiceOverride.isEmpty()) {
            SimpleJsonReader reader2 = JsonUtils.INSTANCE.newReader(rootServiceOverride);

            // The same builder is passed in, so override keys win and body values survive
            // elsewhere. A body with title "A" and priority 3 plus an override {"title":"B"} gives
            // title "B" and position 3. Nothing is caught here, so an error in the override fails
            // readBody.
            service = parseService(reader2, service);
        }

        // Only the built Service is returned, not its builder.
        return service.service;
    }
}
