/*
 * Holds the access level, host and first-hit flag for one tagger and serial, and AuthAccess
 * decides from that flag whether another request may be sent.
 */
package fr.evdevio.estat.library.internal.auth;

public class AuthInfo
{
	public static enum AuthAccess
	{
		FULL
		{
			@Override
			public boolean canSend(boolean hasFirstHitBeenSent)
			{
				return true;
			}
		},
		/**
		 * Allows sending only until a first hit has succeeded.
		 */
		RESTRICTED
		{
			@Override
			public boolean canSend(boolean hasFirstHitBeenSent)
			{
				return (!hasFirstHitBeenSent);
			}
		},
		DENIED
		{
			@Override
			public boolean canSend(boolean hasFirstHitBeenSent)
			{
				return false;
			}
		};

		public abstract boolean canSend(boolean hasFirstHitBeenSent);
	}

	public AuthAccess access;

	public String host;
	public String disconnectedHost = "http://c.estat.com/m/web/";

	public boolean mHasFirstHitBeenSent;

	public AuthInfo(String serial, AuthAccess access, String host)
	{
		this(serial, access, host, false);
	}

	public AuthInfo(String serial, AuthAccess access, String host, boolean isError)
	{
		this.access = access;
		this.host = host;
		// Starting at false lets RESTRICTED access send one hit.
		this.mHasFirstHitBeenSent = false;
	}
}
