/*
 * Parses electronic programme guide data into a list of TvProgram. The top level may be an array
 * of programs or an object keyed by channel code whose values are arrays. Arrays from all
 * recognised channels are appended into one list, and unrecognised codes are skipped. Each program
 * object is mapped field by field: a "live" block builds on extra data read earlier, and premium
 * products and offers replace those on the item's helper. Every item is then checked by
 * R$style.shouldIgnore against the Config, and ignored items are dropped.
 */
package fr.m6.m6replay.parser.epg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.m6.m6replay.R$style;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.premium.data.api.PremiumContentParserHelperLocator;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.premium.data.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.ExtraDataInfo;
import fr.m6.m6replay.model.replay.LiveInfo;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;
import app.json.parsers.ProgramParser;
import fr.m6.m6replay.provider.ReplayProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for a list of Epg
 */
public class TvProgramsParser extends AbstractJsonPullParser {
    /**
     * This is passed to R$style.shouldIgnore for every parsed program, so it decides which items
     * are dropped.
     */
    public Config mConfig;

    public TvProgramsParser(Config config) {
        mConfig = config;
    }

    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        // This stays null when the top-level token is neither an array nor an object, and parse
        // then returns null.
        List<TvProgram> epgItems = null;
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                epgItems = parseTvProgramsArray(reader, null, mConfig);
                break;
            case BEGIN_OBJECT:
                // Starting with an empty list means an object with no recognised channel codes
                // returns an empty list, not null.
                epgItems = new ArrayList<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // Each key is treated as a channel code; when Service.fromChannelCode returns
                    // null, that channel's whole array is skipped.
                    Service service = Service.fromChannelCode(reader.nextName());
                    if (service != null) {
                        // The same list is passed in and returned, so each channel's programs are
                        // appended after those of the channels before it.
                        epgItems = parseTvProgramsArray(reader, epgItems, mConfig);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                break;
            default:
                // Nothing to do
                break;
        }

        return epgItems;
    }

    /**
     * Appends to epgItems when it is given, otherwise to a new list, and returns that list.
     */
    public static List<TvProgram> parseTvProgramsArray(@NonNull SimpleJsonReader reader, @Nullable List<TvProgram> epgItems, Config config) throws Exception {
        // One date format is created per call and shared by the start and end dates of every item
        // in this array.
        DateFormat dateFormat = MediaTrackExtKt.createDefaultDateFormatWithoutTimeZone();
        if (epgItems == null) {
            epgItems = new ArrayList<>();
        }

        reader.beginArray();
        while (reader.hasNext()) {
            TvProgram epgItem = new TvProgram();
            // This is reset for each program, so extra data never carries over from one item to
            // the next.
            ExtraDataInfo epgItemExtraData = null;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "service_display":
                        epgItem.mService = MediaTrackExtKt.parseService(reader);
                        break;
                    case "video_id":
                        epgItem.mMediaId = reader.optString();
                        break;
                    case "title":
                        epgItem.mTitle = reader.optString();
                        break;
                    case "subtitle":
                        epgItem.mSubTitle = reader.optString();
                        break;
                    case "description":
                        epgItem.mDescription = reader.optString();
                        break;
                    case "areas":
                        // The areas are replaced only when parsing gives a non-null array;
                        // otherwise the item keeps its existing areas.
                        int[] areas = MediaTrackExtKt.parseAreas(reader);
                        if (areas != null) {
                            epgItem.mAreas = areas;
                        }
                        break;
                    case "diffusion_start_date":
                        epgItem.mStart = MediaTrackExtKt.parseDate(reader.optString(), dateFormat);
                        break;
                    case "diffusion_end_date":
                        epgItem.mEnd = MediaTrackExtKt.parseDate(reader.optString(), dateFormat);
                        break;
                    case "display_image":
                        MediaTrackExtKt.parseImage(reader, epgItem.getImages(), true);
                        break;
                    case "program":
                        epgItem.mProgram = ProgramParser.parseProgram(reader);
                        break;
                    case "csa":
                        epgItem.mContentRating = MediaTrackExtKt.parseContentRating(reader);
                        break;
                    case "extra_datas":
                        epgItemExtraData = new ExtraDataInfo();
                        MediaTrackExtKt.parseExtraData(reader, epgItemExtraData, true);
                        break;
                    // Because LiveInfo is built when this key is reached, "extra_datas" only feeds
                    // it if it came earlier in the same object; otherwise null is passed in.
                    case "live":
                        // Live info starts from the extra data parsed so far
                        LiveInfo epgItemLiveInfo = new LiveInfo(epgItemExtraData);
                        // When optBeginObject returns false, the LiveInfo is still assigned,
                        // holding only the extra data it was built from.
                        if (reader.optBeginObject()) {
                            while (reader.hasNext()) {
                                String name = reader.nextName();
                                switch (name) {
                                    case "assets":
                                        List<Asset> assets = new ArrayList<>();
                                        MediaTrackExtKt.parseAssets(reader, assets);
                                        // The parsed assets are passed through
                                        // ReplayProvider.filter before being added; a null result
                                        // adds no assets.
                                        assets = ReplayProvider.filter(assets);
                                        if (assets != null) {
                                            epgItemLiveInfo.mAssets.addAll(assets);
                                        }
                                        break;
                                    case "estat":
                                        epgItemLiveInfo.mEStatInfo = MediaTrackExtKt.parseEStatInfo(reader);
                                        break;
                                    default:
                                        // Any other key inside "live" is handed, with its name, to
                                        // parseExtraData, which writes into the live info's extra
                                        // data.
                                        MediaTrackExtKt.parseExtraData(name, reader, epgItemLiveInfo.mExtraDataInfo, false);
                                        break;
                                }
                            }
                            reader.endObject();
                        }
                        epgItem.mLiveInfo = epgItemLiveInfo;
                        break;
                    case "freemium_products":
                        List<Product> products = PremiumContentParserHelperLocator.getPremiumContentParserHelper().parseProducts(reader);
                        PremiumContentHelper productsHelper = epgItem.mPremiumContentHelper;
                        // Clearing before addAll makes a repeated key replace the products rather
                        // than accumulate them; offers below work the same way.
                        productsHelper.mProducts.clear();
                        productsHelper.mProducts.addAll(products);
                        break;
                    case "freemium_packs":
                        List<Offer> offers = PremiumContentParserHelperLocator.getPremiumContentParserHelper().parseOffers(reader);
                        PremiumContentHelper offersHelper = epgItem.mPremiumContentHelper;
                        offersHelper.mOffers.clear();
                        offersHelper.mOffers.addAll(offers);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // Items that shouldIgnore rejects for this config are dropped here, after being fully
            // read so the reader stays positioned at the next element.
            if (R$style.shouldIgnore(epgItem, config)) {
                epgItem = null;
            }

            if (epgItem != null) {
                epgItems.add(epgItem);
            }
        }
        reader.endArray();

        return epgItems;
    }
}
