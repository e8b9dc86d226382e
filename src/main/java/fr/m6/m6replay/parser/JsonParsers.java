/*
 * Static helpers that read common values from a SimpleJsonReader stream: booleans, dates, content
 * ratings, images and services, plus one HTTP header integer. Each reader helper consumes exactly
 * the value it is positioned on, skipping unknown fields, so callers can loop over object members
 * and call these in turn. Missing or unexpected input falls back to a default (the given boolean,
 * 0, -1, null or the default rating) rather than throwing for a bad value.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import fr.m6.m6replay.parser.HttpResponse;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.image3.ImageProvider;

import app.data.Clock;

public final class JsonParsers {
   public JsonParsers() {
   }

   /**
    * Builds a new format on each call, because SimpleDateFormat keeps mutable state and is not
    * safe to share across threads.
    */
   public static DateFormat createDateFormat() {
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      // Times are read in the server's time zone taken from Clock, not the device zone, so the
      // same text gives the same instant on every device.
      dateFormat.setTimeZone(Clock.clock.getServerTimeZone());
      return dateFormat;
   }

   public static boolean readBooleanOrDefault(SimpleJsonReader reader, boolean defaultValue) throws Exception {
      // 6: number token (non-zero means true), 7: boolean token
      int ordinal = reader.peek().ordinal();
      // Any other token is skipped so the reader stays aligned on the next value, and the default
      // is returned.
      if (ordinal != 6) {
         if (ordinal != 7) {
            reader.skipValue();
            return defaultValue;
         } else {
            return reader.nextBoolean();
         }
      } else {
         return reader.nextInt() != 0;
      }
   }

   public static ContentRating readContentRating(SimpleJsonReader jsonReader) throws Exception {
      // This rating is kept when the value is not an object or has no "code" member.
      ContentRating contentRating = M6ContentRatingManager.sInstance.defaultRating;
      if (jsonReader.tryBeginObject()) {
         while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("code")) {
               // If "code" appears more than once, the last one wins.
               contentRating = M6ContentRatingManager.sInstance.getContentRatingfromCode(jsonReader.optString());
            } else {
               jsonReader.skipValue();
            }
         }
         jsonReader.endObject();
      }
      return contentRating;
   }

   /**
    * Returns 0 for a null, empty or unparsable string, so 0 means "no date" to callers.
    */
   public static long parseDate(SimpleJsonReader reader, DateFormat dateParser) throws Exception {
      long time = 0L;
      String dateText = reader.optString();
      if (dateText != null && !dateText.isEmpty()) {
         try {
            time = dateParser.parse(dateText).getTime();
         } catch (ParseException ignored) {
         }
      }
      return time;
   }

   /**
    * Fills one role slot in the map from an image object; with override false, an image already
    * stored for that role is kept.
    */
   public static void readImage(SimpleJsonReader reader, Map<Image.Role, Image> images, boolean override) throws Exception {
      if (reader.optBeginObject()) {
         Image image = new Image();
         Image.Role imageRole = null;
         while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("external_key")) {
               image.url = reader.optString();
            } else if (name.equals("role")) {
               String code = reader.optString();
               // The role is reset before matching, so a code that matches no Image.Role leaves no
               // role and the image is dropped.
               imageRole = null;
               for (Image.Role role : Image.Role.values()) {
                  if (role.value.equalsIgnoreCase(code)) {
                     imageRole = role;
                     break;
                  }
               }
            } else if (name.equals("title")) {
               image.label = reader.optString();
            } else {
               reader.skipValue();
            }
         }
         String key = image.url;
         // An image is stored only with a known role and a non-empty URL; for example, an entry
         // with role set but no external_key is ignored.
         if (imageRole != null && key != null && !key.isEmpty() && (override || !images.containsKey(imageRole))) {
            images.put(imageRole, image);
         }
         reader.endObject();
      }
   }

   /**
    * Writes straight into the provider's role map. Override is true, so a later array entry
    * replaces an earlier one with the same role.
    */
   public static void readImages(SimpleJsonReader jsonReader, ImageProvider imageProvider) throws Exception {
      Map<Image.Role, Image> imagesByRole = imageProvider.getImagesByRole();
      if (jsonReader.tryBeginArray()) {
         while (jsonReader.hasNext()) {
            readImage(jsonReader, imagesByRole, true);
         }
         jsonReader.endArray();
      }
   }

   /**
    * Only the header's first value is read. The result is -1 when the header is absent, has no
    * values or is not an integer.
    */
   public static int getFirstIntParam(HttpResponse response, String param) {
      try {
         List<String> list = response.headers().get(param);
         if (list != null && list.size() > 0) {
            return Integer.parseInt(list.get(0));
         }
      } catch (NumberFormatException ignored) {
      }
      return -1;
   }

   /**
    * Returns null for a non-object value or a missing "id"; otherwise it returns whatever
    * Service.findById gives for that id.
    */
   public static Service readService(SimpleJsonReader jsonReader) throws Exception {
      Service service = null;
      if (jsonReader.optBeginObject()) {
         while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("id")) {
               service = Service.findById(jsonReader.optInt());
            } else {
               jsonReader.skipValue();
            }
         }
         jsonReader.endObject();
      }
      return service;
   }
}
