/*
 * Caches auth info and session strings per tagger id and serial in two concurrent maps, filling
 * both from the auth service response. retrieveAuthAndSession parses a body separated by pipes and
 * equals signs, and on any failure stores FULL access with a default host and a random session, so
 * a lookup after it finds both entries. Callers hold the AuthManager class lock around the
 * check-then-fetch, and a session can be removed alone to force a later refetch of both.
 */
package fr.evdevio.estat.library.internal.auth;

import fr.evdevio.estat.library.internal.net.Network;
import fr.evdevio.estat.library.internal.auth.AuthInfo.AuthAccess;
import fr.evdevio.estat.library.internal.net.Network$Response;
import fr.evdevio.estat.library.internal.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The authentication manager handles the authentication/identification mechanic of the library.
 * <p/>
 * It contains the logic to retrieve an Auth information from the auth. service and store it.
 * <p/>
 * The agent uses it to decide if a request can be sent.
 */
public class AuthManager
{
	/**
	 * Milliseconds added to device time when the agent dates and discards requests.
	 */
	public static final AtomicLong sTimestampDifferenceBetweenServerAndDevice = new AtomicLong();
	public static final ConcurrentHashMap<Key, AuthInfo> sAuthMap = new ConcurrentHashMap<Key, AuthInfo>();
	/**
	 * Sessions are kept apart from auth so removeSession can drop one without touching the auth
	 * entry.
	 */
	public static final ConcurrentHashMap<Key, String> sSessionMap = new ConcurrentHashMap<Key, String>();
	
	/**
	 * Map key combining tagger id and serial, where a null serial equals only another null serial.
	 */
	public static class Key
	{
		public int mId;
		public String mSerial;
		
		public Key(int id, String serial)
		{
			this.mId = id;
			this.mSerial = serial;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			Key other = (Key) obj;
			if (mId != other.mId)
			{
				return false;
			}
			if (mSerial == null)
			{
				if (other.mSerial != null)
				{
					return false;
				}
			} else if (!mSerial.equals(other.mSerial))
			{
				return false;
			}
			return true;
		}
		
		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + mId;
			result = prime * result + ((mSerial == null) ? 0 : mSerial.hashCode());
			return result;
		}
	}
	
	public static class AuthAndSession
	{
		public AuthInfo authInfo;
		public String session;
	}

	public static AuthInfo getAuthFromCache(int taggerId, String serial)
	{
		Key request = new Key(taggerId, serial);
		return sAuthMap.get(request);
	}

	public static String getSessionFromCache(int taggerId, String serial)
	{
		Key request = new Key(taggerId, serial);
		return sSessionMap.get(request);
	}

	public static String removeSession(int taggerId, String serial)
	{
		Key request = new Key(taggerId, serial);
		return sSessionMap.remove(request);
	}

	/**
	 * Splits on every pipe or equals sign and accepts exactly six tokens in the order access,
	 * value, host, value, cmsVI, value, with names matched ignoring case. Example:
	 * access=restricted|host=h|cmsVI="s1" gives RESTRICTED, host h and session s1. A value
	 * containing a pipe or equals sign changes the token count and yields null.
	 */
	public static AuthAndSession parseAuthAndSession(String serial, String content)
	{
		String[] tokens = content.split("([\\|=])");

		if (tokens != null && tokens.length == 6)
		{
			if (tokens[0].equalsIgnoreCase("access") &&
					tokens[2].equalsIgnoreCase("host") &&
					tokens[4].equalsIgnoreCase("cmsVI"))
			{
				AuthAccess access;
				try
				{
					// Locale.US keeps the uppercase conversion independent of the device language;
					// an unknown access name returns null.
					access = AuthAccess.valueOf(tokens[1].toUpperCase(Locale.US));
				}
				catch (IllegalArgumentException exception)
				{
					return null;
				}
				String host = tokens[3];
				String session = tokens[5].replace("\"", "");

				AuthInfo authInfo = new AuthInfo(serial, access, host);

				AuthAndSession result = new AuthAndSession();
				result.authInfo = authInfo;
				result.session = session;

				return result;
			}
		}
		return null;
	}

	/**
	 * Performs the retrieve session and storage in cache. If anything goes wrong, stores a FULL auth info and a random session.
	 *
	 * @param taggerId The taggerId used
	 * @param serial   The serial to retrieve information for.
	 */
	public static void retrieveAuthAndSession(int taggerId, String serial)
	{
		DebugLog.log(2, String.format(
				Locale.getDefault(),
				"retrieveAuthAndSession for tagger %d and serial %s",
				taggerId,
				serial));

		AuthAndSession responseAuth = null;

		try
		{
			String uri = String.format("http://auth.estat.com/%s", URLEncoder.encode(serial));
			Network$Response response = Network.makeAndSendGetRequest(uri, null, null);

			// Both 200 and 401 responses carry a body to parse.
			if (response.responseCode == HttpURLConnection.HTTP_OK || 
					response.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
			{
				InputStream stream = (InputStream) response.data;
				if (stream != null)
				{
					try
					{
						String data = Network.convertStreamToString(stream);

						responseAuth = parseAuthAndSession(serial, data);
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
					finally
					{
						// A failure while closing is caught by the outer IOException handler.
						stream.close();
					}
				}
			}
		}
		catch (MalformedURLException exception)
		{
			exception.printStackTrace();
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
		}

		AuthInfo authInfo = null;
		if (responseAuth != null)
		{
			authInfo = responseAuth.authInfo;
		}

		// Every failure reaches here with null and gets FULL access, so sending is not blocked
		// when the auth service is unreachable.
		if (authInfo == null)
		{
			authInfo = new AuthInfo(serial, AuthAccess.FULL, "http://prof.estat.com/m/web/", true);
		}

		String session = null;
		if (responseAuth != null)
		{
			session = responseAuth.session;
		}

		if (session == null)
		{
			// generate a random session
			session = String.valueOf(new Random().nextLong());
		}

		// Both puts overwrite existing entries, so a refetch replaces the AuthInfo and its
		// first-hit flag starts at false again.
		sAuthMap.put(new Key(taggerId, serial), authInfo);
		sSessionMap.put(new Key(taggerId, serial), session);
	}
}
