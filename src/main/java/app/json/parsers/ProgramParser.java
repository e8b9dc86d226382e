/*
 * Reads one program JSON object into a Program, copying plain keys onto its fields and filling a
 * lazily created Extra with counts, sub-categories, broadcasts, services, rights, interests and
 * links. parseProgram is shared: readBody calls it for a single-object body and ProgramListParser
 * calls it once per array element. Each nested block is opened and closed in place and unknown
 * keys are skipped, so the reader ends just past the object. Nested lists are filtered entry by
 * entry and sorted after reading, and the program is returned only when its id is positive.
 */
package app.json.parsers;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.Program.Extra;
import fr.m6.m6replay.model.replay.Program.Extra.Broadcast;
import fr.m6.m6replay.model.replay.Program.Extra.FunctionalityRight;
import fr.m6.m6replay.model.replay.Program.Extra.Link;
import fr.m6.m6replay.model.replay.Program.Extra.Link.Role;
import fr.m6.m6replay.model.replay.Program.Extra.SubCategory;
import fr.m6.m6replay.model.replay.Program.LinksPosition;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import api.json.InterestListParser;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ProgramParser extends JsonAdapter
{
	@Override
	public final Object readBody( SimpleJsonReader json, HttpResponse httpResponse ) throws Exception
	{
		return parseProgram( json );
	}

	public static Program parseProgram( SimpleJsonReader json ) throws Exception
	{
		// Created once per program and reused for every broadcast and link date read below.
		DateFormat sdf = JsonParsers.createDateFormat();

		// also opens the object when one follows
		if( !json.optBeginObject() )
			return null;

		Program program = new Program();
		// Reassigned from program.extra after each ensureExtra call, so every branch writes into
		// the one Extra the program holds.
		Extra extra;

		while( json.hasNext() )
		{
			switch( json.nextName() )
			{
				case "id" -> program.programId = json.optLong();
				case "code" -> program.subtitle = json.optString();
				case "images" -> JsonParsers.readImages( json, program );
				case "title" -> program.title = json.optString();
				case "description" -> program.shortDescription = json.optString();
				case "summary" -> program.longDescription = json.optString();
				case "facebook_id" -> program.genre = json.optString();
				case "copyright" -> program.category = json.optString();
				case "instagram_link" -> program.dateLabel = json.optString();
				case "pinterest_link" -> program.coverLabel = json.optString();
				case "twitter_hashtag" -> program.slug = json.optString();
				// Both image keys go through the same helper into the program itself.
				case "program_has_images" -> JsonParsers.readImages( json, program );
				case "service_display" -> program.mainService = JsonParsers.readService( json );

				case "parent_context" ->
				{
					// A non-object value ends this case early. Inside it only highlighted is read,
					// where 1 sets hasLinks and any other number clears it.
					if( !json.optBeginObject() )
						break;

					while( json.hasNext() )
					{
						switch( json.nextName() )
						{
							case "highlighted" -> program.hasLinks = json.optInt() == 1;

							default -> json.skipValue();
						}
					}
					json.endObject();
				}

				case "related_links_position" ->
				{
					String value = json.optString();

					// Stays BOTTOM when the string matches no constant's value, compared
					// case-insensitively; a null string never matches because
					// equalsIgnoreCase(null) is false.
					LinksPosition linksPosition = LinksPosition.BOTTOM;
					for( LinksPosition it : LinksPosition.values() )
					{
						if( it.value.equalsIgnoreCase( value ) )
						{
							linksPosition = it;
							break;
						}
					}
					program.linksPosition = linksPosition;
				}

				case "advertising_share" ->
				{
					// Each key that writes to Extra calls ensureExtra first, so the Extra is
					// created on first use and shared by all later keys.
					ensureExtra( program );
					extra = program.extra;
					extra.secondLabel = json.optString();
				}
				case "advertising_pack" ->
				{
					ensureExtra( program );
					extra = program.extra;
					extra.firstLabel = json.optString();
				}
				case "count" ->
				{
					ensureExtra( program );
					extra = program.extra;
					// Unlike parent_context, this block is opened with beginObject and so expects
					// an object value.
					json.beginObject();
					while( json.hasNext() )
					{
						switch( json.nextName() )
						{
							case "vc" ->
							{
								int count = json.optInt();
								// initCount runs before every store, so the holder is ready
								// whichever of vc, vi or playlist comes first.
								extra.initCount();
								extra.count.clipCount = count;
							}
							case "vi" ->
							{
								int count = json.optInt();
								extra.initCount();
								extra.count.videoCount = count;
							}
							case "playlist" ->
							{
								int count = json.optInt();
								extra.initCount();
								extra.count.playlistCount = count;
							}

							default -> json.skipValue();
						}
					}
					json.endObject();
				}

				case "program_subcats" ->
				{
					ensureExtra( program );
					extra = program.extra;
					json.beginArray();
					while( json.hasNext() )
					{
						// Entries are appended to the Extra's existing list, so a repeated
						// program_subcats key adds to the earlier entries.
						List< SubCategory > subCategoryList = extra.subCategories;
						SubCategory subCategory;

						json.beginObject();
						subCategory = new SubCategory();
						while( json.hasNext() )
						{
							switch( json.nextName() )
							{
								case "description" -> subCategory.description = json.optString();
								// Integer.MAX_VALUE is the fallback passed to optInt for this key.
								case "sort_index" -> subCategory.subCategoryPosition = json.optInt( Integer.MAX_VALUE );
								case "id" -> subCategory.subCategoryId = json.optLong();
								case "title" -> subCategory.subCategoryTitle = json.optString();

								default -> json.skipValue();
							}
						}
						subCategoryList.add( subCategory );
						json.endObject();
					}
					// Sorted by SubCategory's own ordering once the whole array has been read.
					Collections.sort( ( program.extra ).subCategories );
					json.endArray();
				}

				case "next_diffusions" ->
				{
					ensureExtra( program );
					extra = program.extra;
					json.beginArray();
					while( json.hasNext() )
					{
						List< Broadcast > broadcastList = extra.broadcasts;
						Broadcast broadcast;

						json.beginObject();
						broadcast = new Broadcast();
						while( json.hasNext() )
						{
							switch( json.nextName() )
							{
								// A broadcast whose lookup gives a null service is dropped below,
								// together with any whose start time is not positive.
								case "channel" -> broadcast.service = Service.findByChannelCode( json.optString() );

								case "start_date" -> broadcast.startTime = JsonParsers.parseDate( json, sdf );

								default -> json.skipValue();
							}
						}

						//can't build without these
						if( broadcast.service != null && broadcast.startTime > 0L )
							broadcastList.add( broadcast );
						json.endObject();
					}
					json.endArray();
					// Ascending by start time; for example starts 300 and 100 end up as 100 then
					// 300. Long.compare is used instead of subtraction, which could overflow.
					Collections.sort( ( program.extra ).broadcasts, ( a, b ) -> Long.compare( a.startTime, b.startTime ) );
				}

				case "services" ->
				{
					ensureExtra( program );
					extra = program.extra;
					json.beginArray();
					while( json.hasNext() )
					{
						List< Service > serviceList = extra.services;
						// Stays null when the entry has no id key, so that entry is skipped. If id
						// appears twice, the last lookup wins.
						Service service = null;

						json.beginObject();
						while( json.hasNext() )
						{
							switch( json.nextName() )
							{
								case "id" -> service = Service.findById( json.optInt() );

								default -> json.skipValue();
							}
						}
						if( service != null )
							serviceList.add( service );
						json.endObject();
					}
					json.endArray();
				}

				case "functionality_right" ->
				{
					ensureExtra( program );
					extra = program.extra;

					// When rights already exist they are added to in place and then copied.
					// Otherwise the count starts from a fresh set.
					Set< FunctionalityRight > rights = extra.functionalityRights;
					if( rights == null )
						rights = new HashSet<>();

					json.beginObject();
					while( json.hasNext() )
					{
						String name = json.nextName();

						FunctionalityRight right = null;
						// A key is kept only when it matches a FunctionalityRight value, ignoring
						// case, and its int value is 1. A value of 0 or 2 leaves the right out,
						// and unmatched keys are skipped.
						for( FunctionalityRight it : FunctionalityRight.values() )
						{
							if( it.value.equalsIgnoreCase( name ) )
							{
								right = it;
								break;
							}
						}
						if( right != null )
						{
							int value = json.optInt( 0 );
							if( value == 1 )
								rights.add( right );
						}
						else
							json.skipValue();
					}
					Objects.requireNonNull( extra );
					// Stored as a new HashSet copy built from the collected rights.
					extra.functionalityRights = new HashSet<>( rights );
					json.endObject();
				}

				case "interests" ->
				{
					ensureExtra( program );
					extra = program.extra;
					// InterestListParser fills the Extra's interests list directly from the
					// reader.
					InterestListParser.readInterests( json, extra.interests );
				}

				case "links" ->
				{
					ensureExtra( program );
					extra = program.extra;
					json.beginArray();
					while( json.hasNext() )
					{
						List< Link > linkList = extra.links;
						Link link;

						json.beginObject();
						link = new Link();
						while( json.hasNext() )
						{
							switch( json.nextName() )
							{
								case "id" -> link.linkId = json.optInt();

								case "role" ->
								{
									String value = json.optString();

									// Matched against each Role's label, ignoring case; an
									// unmatched or missing role leaves null, and such links are
									// filtered out below.
									Role role = null;
									for( Role it : Role.values() )
									{
										if( it.label.equalsIgnoreCase( value ) )
										{
											role = it;
											break;
										}
									}
									link.role = role;
								}

								case "date_start" -> link.startDate = JsonParsers.parseDate( json, sdf );
								case "date_end" -> link.endDate = JsonParsers.parseDate( json, sdf );
								case "url" -> link.linkUrl = json.optString();
								case "title" -> link.linkTitle = json.optString();
								// Images are read into the link, and the main-image check below
								// depends on them.
								case "images" -> JsonParsers.readImages( json, link );
								case "deeplink" -> link.deeplink = json.optString();
								case "sort_index" -> link.position = json.optInt();

								default -> json.skipValue();
							}
						}

						//can't build without these
						if( link.role == Role.CONNEXE && link.getMainImage() != null )
							linkList.add( link );
						json.endObject();
					}
					json.endArray();
					// Kept links are sorted by Link's own ordering.
					Collections.sort( ( program.extra ).links );
				}

				// Unknown keys are skipped whole so the next nextName call stays aligned.
				default -> json.skipValue();
			}
		}
		// The object is closed before the id check, so a rejected program still leaves the reader
		// positioned after it, which lets ProgramListParser continue with the next element.
		json.endObject();

		//can't build without these
		return program.programId > 0L ? program : null;
	}

	/**
	 * Creates an Extra only when none exists, so values stored by earlier keys are kept.
	 */
	public static void ensureExtra( Program program )
	{
		if( program.extra == null )
			program.extra = new Extra();
	}
}
