/*
 * Base tagger holding the serial, a numeric id and the level and media values that Request copies
 * into each hit. Each instance takes the next id from the shared atomic counter in EstatAgent. A
 * null or empty serial is logged and clears wellInitialised, but it is still stored.
 */
package fr.evdevio.estat.library.internal.tagger;

import fr.evdevio.estat.library.Tagger;
import fr.evdevio.estat.library.internal.EstatAgent;
import fr.evdevio.estat.library.internal.util.DebugLog;

public abstract class AbstractTagger implements Tagger {
	public String mSerial;

    public boolean wellInitialised = true;
    
	/**
	 * incrementAndGet gives each instance a distinct id, even across threads.
	 */
	public int mId = EstatAgent.mLastTaggerId.incrementAndGet();

	/**
	 * Copied into "ml1" to "ml11", each truncated to 256 characters by Request.
	 */
	public String mNewLevel1;
	public String mNewLevel2;
	public String mNewLevel3;
	public String mNewLevel4;
	public String mNewLevel5;
	public String mNewLevel6;
	public String mNewLevel7;
	public String mNewLevel8;
	public String mNewLevel9;
	public String mNewLevel10;
	public String mNewLevel11;
	public String mMediaContentId;
	public String mMediaDiffMode;
	public String mMediaChannel;
	
	public AbstractTagger(String serial) {
		// The same error is logged at two log levels.
		if(serial == null || serial.isEmpty()) {
			DebugLog.log(2, "ERROR : serial cannot be null or empty !");
			DebugLog.log(6, "ERROR : serial cannot be null or empty !");
			this.wellInitialised = false;
		}
		this.mSerial = serial;
	}
	

}
