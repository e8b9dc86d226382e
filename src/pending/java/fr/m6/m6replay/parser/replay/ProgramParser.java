/*
 * Reads one program object from a pull-style JSON reader into a Program, dispatching on each key
 * and skipping any key it does not know. Plain string and number keys are copied straight onto the
 * Program, while nested arrays and objects (broadcasts, rights, counts, services, sub-categories,
 * links) are read in place and stored in a lazily created Program.Extra. One date format built at
 * the start of parseProgram serves every date in the object. The instance parse method only
 * delegates to the static parseProgram, which returns null when no object is opened or the id is
 * not positive.
 */
package fr.m6.m6replay.parser.replay;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;
import fr.m6.m6replay.parser.account.InterestsParser;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parser used to parse Program in JSON format.
 */
public class ProgramParser extends AbstractJsonPullParser {

    /**
     * Whole-response entry point; the HTTP response is not used, and the result is whatever
     * parseProgram returns, a Program or null.
     */
    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        return parseProgram(reader);
    }


    /**
     * Every branch of the key switch must consume its value fully, by reading it or with
     * skipValue, or the next nextName call would read from the wrong position.
     */
    public static Program parseProgram(SimpleJsonReader reader) throws Exception {
        // Built once per call and shared by the broadcast start dates and the link start and end
        // dates below.
        DateFormat dateFormat = MediaTrackExtKt.createDefaultDateFormatWithoutTimeZone();

        // Stays null unless optBeginObject reports an object, so a non-object value yields null
        // with no Program built.
        Program program = null;

        if (reader.optBeginObject()) {
            program = new Program();
            String key;

            while (reader.hasNext()) {
                key = reader.nextName();
                // A key that appears twice is handled twice: scalar fields are overwritten, while
                // the list-based keys append to the lists already held in Extra.
                switch (key) {

                    // Handled exactly like the "images" key further down; both write the images
                    // onto the program itself.
                    case "program_has_images": {
                        MediaTrackExtKt.parseImages(reader, program);
                        break;
                    }

                    // Each array element becomes a Broadcast; only those with a non-null service
                    // and a positive start date are kept, and the kept list is then ordered by
                    // start time.
                    case "next_diffusions": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Adds go straight into Extra's broadcast list, not into a local copy.
                            List<Program.Extra.Broadcast> result = program.mExtra.mBroadcasts;

                            reader.beginObject();

                            Program.Extra.Broadcast next = new Program.Extra.Broadcast();
                            String nextKey;
                            while (reader.hasNext()) {
                                nextKey = reader.nextName();
                                switch (nextKey) {
                                    case "channel":
                                        // Unless this gives a non-null service, the broadcast is
                                        // discarded by the check after the inner loop.
                                        next.mService = Service.fromChannelCode(reader.optString());
                                        break;

                                    case "start_date":
                                        next.mDate = MediaTrackExtKt.parseDate(reader.optString(), dateFormat);
                                        break;

                                    default:
                                        reader.skipValue();
                                }
                            }

                            // Example: an element with a recognised channel and a start date that
                            // parses to a positive value is kept; one whose date comes out as 0 or
                            // less is dropped.
                            if (next.mService != null && next.mDate > 0) {
                                result.add(next);
                            }

                            reader.endObject();
                        }
                        reader.endArray();

                        // Ascending by mDate through Long.compare, which cannot overflow the way a
                        // subtraction of longs cast to int could; e.g. dates 300, 100, 200 end up
                        // as 100, 200, 300, and entries from a repeated key are sorted too.
                        Collections.sort(program.mExtra.mBroadcasts, (a, b) -> Long.compare(a.mDate, b.mDate));

                        break;
                    }

                    // The id decides validity: after the loop the whole program is discarded
                    // unless this ends up positive.
                    case "id": {
                        program.mId = reader.optLong();
                        break;
                    }

                    case "code": {
                        program.mCode = reader.optString();
                        break;
                    }

                    case "title": {
                        program.mTitle = reader.optString();
                        break;
                    }

                    case "description": {
                        program.mDescription = reader.optString();
                        break;
                    }

                    case "summary": {
                        program.mSummary = reader.optString();
                        break;
                    }

                    // InterestsParser consumes the value and fills Extra's interest collection, so
                    // Extra must exist first.
                    case "interests": {
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }
                        InterestsParser.parseInterests(reader, program.mExtra.mInterests);
                        break;
                    }

                    // Reads an object whose keys are right names and whose values are flags; a
                    // right is granted only for a known name whose value is 1.
                    case "functionality_right": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        // Starts from rights gathered by an earlier occurrence of this key, or
                        // from an empty set, so rights accumulate rather than reset.
                        Set<Program.Extra.FunctionalityRight> result = program.mExtra.mFunctionalityRights;
                        if (result == null) {
                            result = new HashSet<>();
                        }

                        reader.beginObject();
                        while (reader.hasNext()) {
                            String functionalityRightCode = reader.nextName();

                            // Get the right FR
                            Program.Extra.FunctionalityRight fr = null;
                            // Case-insensitive linear match of the key against each constant's
                            // mName; no match leaves fr null.
                            for (Program.Extra.FunctionalityRight functionalityRight : Program.Extra.FunctionalityRight.values()) {
                                if (functionalityRight.mName.equalsIgnoreCase(functionalityRightCode)) {
                                    fr = functionalityRight;
                                    break;
                                }
                            }
                            if (fr != null) {
                                // Read with a default of 0, so a flag that cannot be read counts
                                // as not granted; e.g. {"a":1,"b":0}, with both names known,
                                // grants only a.
                                if (reader.optInt(0) == 1) {
                                    result.add(fr);
                                }
                            } else {
                                // The value of an unknown right name must still be consumed to
                                // keep the reader aligned.
                                reader.skipValue();
                            }
                        }

                        // Stored as a fresh HashSet copy of result, whether result was the earlier
                        // set or the new one.
                        program.mExtra.mFunctionalityRights = new HashSet<>(result);

                        reader.endObject();
                        break;
                    }

                    case "twitter_hashtag": {
                        program.mTwitterHashtag = reader.optString();
                        break;
                    }

                    case "instagram_link": {
                        program.mInstagramLink = reader.optString();
                        break;
                    }

                    case "pinterest_link": {
                        program.mPinterestLink = reader.optString();
                        break;
                    }

                    case "facebook_id": {
                        program.mFacebookId = reader.optString();
                        break;
                    }

                    case "copyright": {
                        program.mCopyright = reader.optString();
                        break;
                    }

                    // Counts live in a Count object inside Extra that each recognised sub-key
                    // creates on demand, so an object with none of the three keys leaves mCount as
                    // it was.
                    case "count": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        String nextKey;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            nextKey = reader.nextName();
                            switch (nextKey) {
                                case "playlist": {
                                    int playlistCount = reader.optInt();
                                    // Needed in every branch because any of the three keys may
                                    // come first.
                                    program.mExtra.createCountIfNeeded();
                                    program.mExtra.mCount.mPlaylistCount = playlistCount;
                                    break;
                                }

                                case "vi": {
                                    int viCount = reader.optInt();
                                    program.mExtra.createCountIfNeeded();
                                    program.mExtra.mCount.mViCount = viCount;
                                    break;
                                }

                                case "vc": {
                                    int vcCount = reader.optInt();
                                    program.mExtra.createCountIfNeeded();
                                    program.mExtra.mCount.mVcCount = vcCount;
                                    break;
                                }

                                default:
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        break;
                    }

                    // Each element is an object whose id is mapped through Service.fromId; ids
                    // that give no service are dropped and the rest are appended to the attached
                    // services in array order.
                    case "services": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        reader.beginArray();
                        while (reader.hasNext()) {
                            List<Service> result = program.mExtra.mAttachedServices;

                            reader.beginObject();

                            Service service = null;
                            String nextKey;
                            while (reader.hasNext()) {
                                nextKey = reader.nextName();
                                switch (nextKey) {
                                    case "id":
                                        service = Service.fromId(reader.optInt());
                                        break;

                                    default:
                                        reader.skipValue();
                                }
                            }

                            if (service != null) {
                                result.add(service);
                            }

                            reader.endObject();
                        }
                        reader.endArray();
                        break;
                    }

                    case "service_display": {
                        // parseService consumes the value, and its result replaces any earlier
                        // main service, even when it is null.
                        Service service = MediaTrackExtKt.parseService(reader);
                        program.mMainService = service;
                        break;
                    }

                    case "advertising_pack": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        // Kept on Extra rather than on Program, which is why Extra is created even
                        // for this single string.
                        program.mExtra.mAdvertisingPack = reader.optString();
                        break;
                    }

                    case "advertising_share": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        program.mExtra.mAdvertisingShare = reader.optString();
                        break;
                    }

                    // Every sub-category object is kept, even one with no recognised keys, and the
                    // whole list is then sorted by SubCategory's own ordering.
                    case "program_subcats": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        String nextKey;
                        reader.beginArray();
                        while (reader.hasNext()) {
                            List<Program.Extra.SubCategory> result = program.mExtra.mSubCategories;

                            reader.beginObject();


                            Program.Extra.SubCategory subCategory = new Program.Extra.SubCategory();

                            while (reader.hasNext()) {
                                nextKey = reader.nextName();
                                switch (nextKey) {
                                    case "id":
                                        subCategory.mId = reader.optLong();
                                        break;

                                    case "description":
                                        subCategory.mDescription = reader.optString();
                                        break;

                                    case "title":
                                        subCategory.mTitle = reader.optString();
                                        break;

                                    case "sort_index":
                                        // Read with a default of Integer.MAX_VALUE, the highest
                                        // possible index, when the value cannot be read as an int.
                                        subCategory.mSortIndex = reader.optInt(Integer.MAX_VALUE);
                                        break;

                                    default:
                                        reader.skipValue();
                                }
                            }

                            result.add(subCategory);

                            reader.endObject();
                        }
                        // Sorts the whole list, including entries added by any earlier
                        // program_subcats key.
                        Collections.sort(program.mExtra.mSubCategories);

                        reader.endArray();

                        break;
                    }

                    // Links are filtered: only those whose role resolves to CONNEXE and that have
                    // a main image after parsing are kept, then the list is sorted by Link's
                    // natural ordering.
                    case "links": {
                        // Init
                        if (program.mExtra == null) {
                            program.mExtra = new Program.Extra();
                        }

                        reader.beginArray();
                        while (reader.hasNext()) {
                            List<Program.Extra.Link> result = program.mExtra.mLinks;
                            reader.beginObject();

                            Program.Extra.Link next = new Program.Extra.Link();
                            String nextKey;
                            while (reader.hasNext()) {
                                nextKey = reader.nextName();
                                switch (nextKey) {
                                    case "title":
                                        next.mTitle = reader.optString();
                                        break;

                                    case "id":
                                        next.mId = reader.optInt();
                                        break;

                                    case "sort_index":
                                        next.mSortIndex = reader.optInt();
                                        break;

                                    case "date_start":
                                        next.mStartDate = MediaTrackExtKt.parseDate(reader.optString(), dateFormat);
                                        break;

                                    case "date_end":
                                        next.mEndDate = MediaTrackExtKt.parseDate(reader.optString(), dateFormat);
                                        break;

                                    case "deeplink":
                                        next.mDeepLink = reader.optString();
                                        break;

                                    case "url":
                                        next.mUrl = reader.optString();
                                        break;

                                    case "role":
                                        // Matched case-insensitively against each Role constant's
                                        // mName; an unknown or missing role leaves mRole null,
                                        // which drops the link below.
                                        String role = reader.optString();

                                        // Get the right Role
                                        Program.Extra.Link.Role extraLinkRole = null;
                                        for (Program.Extra.Link.Role enumValue : Program.Extra.Link.Role.values()) {
                                            if (enumValue.mName.equalsIgnoreCase(role)) {
                                                extraLinkRole = enumValue;
                                                break;
                                            }
                                        }
                                        next.mRole = extraLinkRole;
                                        break;

                                    case "images":
                                        // Parsed onto the link itself, so getMainImage below sees
                                        // these images.
                                        MediaTrackExtKt.parseImages(reader, next);
                                        break;

                                    default:
                                        reader.skipValue();
                                }
                            }

                            // Example: a link whose role matches CONNEXE's name in any letter case
                            // and whose images give a main image is kept; the same link with no
                            // usable image, or with any other role, is dropped.
                            if (next.mRole == Program.Extra.Link.Role.CONNEXE && next.getMainImage() != null) {
                                result.add(next);
                            }
                            reader.endObject();
                        }
                        reader.endArray();

                        Collections.sort(program.mExtra.mLinks);
                        break;
                    }

                    case "images": {
                        MediaTrackExtKt.parseImages(reader, program);
                        break;
                    }

                    // An unknown or missing code falls back to BOTTOM rather than leaving the
                    // position null.
                    case "related_links_position": {
                        String linksPositionStr = reader.optString();

                        Program.LinksPosition result = Program.LinksPosition.BOTTOM;
                        for (Program.LinksPosition linksPosition : Program.LinksPosition.values()) {
                            if (linksPosition.mCode.equalsIgnoreCase(linksPositionStr)) {
                                result = linksPosition;
                                break;
                            }
                        }
                        program.mLinksPosition = result;
                        break;
                    }

                    // Optional nested object: if optBeginObject reports none, nothing more is read
                    // here; only highlighted is used, and it is true exactly when its value is 1.
                    case "parent_context": {

                        if (reader.optBeginObject()) {
                            String nextKey;
                            while (reader.hasNext()) {
                                nextKey = reader.nextName();
                                switch (nextKey) {
                                    case "highlighted":
                                        program.mHighlighted = reader.optInt() == 1;
                                        break;

                                    default:
                                        reader.skipValue();
                                }
                            }
                            reader.endObject();
                        }
                        break;
                    }

                    default:
                        // Unknown top-level keys are skipped whole, nested objects and arrays
                        // included.
                        reader.skipValue();
                }
            }

            reader.endObject();

            // A program whose id is not positive is rejected, e.g. "id":0 or "id":-5, and null is
            // returned in its place.
            if (program.mId <= 0) {
                program = null;
            }
        }

        return program;
    }
}
