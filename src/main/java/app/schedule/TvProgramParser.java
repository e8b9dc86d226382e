/*
 * Turns a JSON schedule response into a list of TvProgram objects. readBody peeks at the first
 * token. A top-level array goes straight to parseTvPrograms. A top-level object is read as channel
 * codes mapped to arrays, and only codes that match a known Service are parsed, all into one
 * shared list. parseTvPrograms reads each array element key by key into a fresh TvProgram, then
 * drops it when the premium content filter says to ignore it. Extra data read earlier in an
 * element is handed on to that element's live info.
 */
package app.schedule;

import app.config.ConfigStore;
import app.data.ReplayAssets;
import app.json.parsers.ClipJsonParser;
import app.json.parsers.EStatInfoParser;
import app.json.parsers.ProgramParser;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import fr.m6.m6replay.parser.replay.PremiumContentFilterKt;

import app.suppliers.PremiumContentParserProvider;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.ExtraDataInfo;
import fr.m6.m6replay.model.replay.LiveInfo;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class TvProgramParser
        extends JsonAdapter<List<TvProgram>>
{

    /**
     * Handed to the premium content filter for every parsed program; readBody passes it on each
     * parseTvPrograms call.
     */
    public final ConfigStore configStore;

    public TvProgramParser(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * Consumes one JSON array from the reader, appends the kept programs to programs (creating
     * that list when it is null) and returns the list.
     */
    public static List<TvProgram> parseTvPrograms(SimpleJsonReader reader,
                                                  List<TvProgram> programs,
                                                  ConfigStore configStore) throws Exception {
        // One date format serves both the start and end dates of every element in this array.
        DateFormat dateFormat = JsonParsers.createDateFormat();

        // Passing an existing list lets readBody gather several channels' arrays into one result.
        if (programs == null) {
            programs = new ArrayList<>();
        }

        reader.beginArray();

        while (reader.hasNext()) {
            TvProgram tvProgram = new TvProgram();
            reader.beginObject();

            // Reset for each element so extra data from one program never reaches the next
            // program's live info.
            ExtraDataInfo extraDataInfo = null;

            while (reader.hasNext()) {
                String key = reader.nextName();
                switch (key) {
                    case "freemium_packs": {
                        List<Offer> offers = PremiumContentParserProvider.getPremiumContentParserHelper
                                ().getOffers(reader);
                        tvProgram.premiumHelper.offers.addAll(offers);
                        break;
                    }

                    case "freemium_products": {
                        List<Product> products = PremiumContentParserProvider.getPremiumContentParserHelper
                                ().getProducts(reader);
                        tvProgram.premiumHelper.products.addAll(products);
                        break;
                    }

                    case "program":
                        tvProgram.program = ProgramParser.parseProgram(reader);
                        break;

                    case "areas": {
                        int[] flags = ClipJsonParser.parseZoneIds(reader);

                        // A null result keeps whatever flags the new TvProgram already had.
                        if (flags != null) {
                            tvProgram.flags = flags;
                        }

                        break;
                    }

                    case "live": {
                        // The live info sees extra data only when "extra_datas" appears earlier in
                        // the same object. If "live" comes first, it is built with null, and a
                        // later "extra_datas" does not reach it.
                        LiveInfo liveInfo = new LiveInfo(extraDataInfo);

                        // When the value is not an object, the LiveInfo is still attached, with no
                        // label, assets or stats.
                        if (reader.optBeginObject()) {
                            while (reader.hasNext()) {
                                String liveKey = reader.nextName();
                                switch (liveKey) {
                                    case "channel":
                                        // The label stays null unless the channel object holds a
                                        // "code_url" key; other channel keys are skipped.
                                        String label = null;
                                        if (reader.optBeginObject()) {
                                            while (reader.hasNext()) {
                                                String channelKey = reader.nextName();
                                                if ("code_url".equals(channelKey)) {
                                                    label = reader.optString();
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }
                                            reader.endObject();
                                        }
                                        liveInfo.label = label;
                                        break;
                                    case "assets": {
                                        ArrayList<Asset> assets = new ArrayList<>();
                                        ClipJsonParser.parseAssets(reader, assets);

                                        List<Asset> filteredAssets = ReplayAssets.filterAndSortAssets
                                                (assets);

                                        // The filtered result may be null, in which case the live
                                        // info keeps no assets.
                                        if (filteredAssets != null) {
                                            liveInfo.assets.addAll(filteredAssets);
                                        }
                                        break;
                                    }
                                    case "estat":
                                        liveInfo.estatInfo = EStatInfoParser.parseEStatInfo(reader);
                                        break;
                                    default:
                                        // Any other live key goes into the live info's extra data
                                        // rather than being skipped.
                                        ClipJsonParser.parseExtraDataEntry(liveKey, reader,
                                                                           liveInfo.extraData,
                                                                           false);
                                }
                            }

                            reader.endObject();
                        }

                        tvProgram.liveInfo = liveInfo;
                        break;
                    }

                    case "csa":
                        tvProgram.rating = JsonParsers.readContentRating(reader);
                        break;

                    case "display_image":
                        JsonParsers.readImage(reader, tvProgram.images.images, true);
                        break;

                    case "service_display":
                        tvProgram.service = JsonParsers.readService(reader);
                        break;

                    case "title":
                        // The JSON "title" fills channelCode, while "subtitle" below fills the
                        // program title.
                        tvProgram.channelCode = reader.optString();
                        break;

                    case "diffusion_start_date":
                        tvProgram.startTime = JsonParsers.parseDate(reader, dateFormat);
                        break;

                    case "diffusion_end_date":
                        tvProgram.endTime = JsonParsers.parseDate(reader, dateFormat);
                        break;

                    case "subtitle":
                        tvProgram.title = reader.optString();
                        break;

                    case "description":
                        tvProgram.description = reader.optString();
                        break;

                    case "video_id":
                        // A program keeps no video id.
                        reader.skipValue();
                        break;

                    case "extra_datas":
                        // Each occurrence builds a new object, so a repeated key replaces the
                        // earlier extra data, but only for a live info built afterwards.
                        extraDataInfo = new ExtraDataInfo();
                        ClipJsonParser.parseExtraData(reader, extraDataInfo);
                        break;

                    default:
                        reader.skipValue();
                }
            }

            // The object is closed before filtering so the reader sits at the next element even
            // when this program is dropped.
            reader.endObject();

            // Programs the premium filter rejects never reach the list.
            if (PremiumContentFilterKt.shouldIgnore(tvProgram, configStore)) {
                tvProgram = null;
            }

            if (tvProgram != null) {
                programs.add(tvProgram);
            }
        }

        reader.endArray();

        return programs;
    }

    @Override
    public final List<TvProgram> readBody(SimpleJsonReader reader,
                                          HttpResponse response) throws Exception {
        // token ordinal 0 starts an array, 2 starts an object
        int ordinal = reader.peek().ordinal();

        // Any first token other than an array or an object leaves the reader untouched and yields
        // null.
        List<TvProgram> tvPrograms = null;

        if (ordinal == 0) {
            tvPrograms = parseTvPrograms(reader, null, configStore);
        } else if (ordinal == 2) {
            reader.beginObject();

            // One list is shared by all channels, so each known channel's programs follow the
            // previous channel's in key order. For example, {"a":[p1,p2],"b":[p3]} with only "a"
            // known gives [p1,p2].
            tvPrograms = new ArrayList<>();

            while (reader.hasNext()) {
                String channelCode = reader.nextName();

                Service service = Service.findByChannelCode(channelCode);

                if (service != null) {
                    // A non-null list goes in, so the returned reference is the same list.
                    tvPrograms = parseTvPrograms(reader, tvPrograms, configStore);
                } else {
                    // A key with no matching Service has its whole array skipped.
                    reader.skipValue();
                }
            }

            reader.endObject();
        }

        return tvPrograms;
    }
}
