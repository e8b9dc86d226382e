/*
 * Builds the query parameters of one tracking hit and turns them into a URL. The constructor fills
 * mParameters from the tagger's levels and media values, the display data in
 * EstatAgent.deviceUtils and an installation id. makeUri is called later and adds the network
 * type, plus a timestamp when the hit was made offline, then writes every parameter in key order.
 * The installation id is static state in Installation, shared by all requests and guarded by a
 * lock on Installation.class.
 */
package fr.evdevio.estat.library.internal.request;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.evdevio.estat.library.Tagger;
import fr.evdevio.estat.library.internal.EstatAgent;
import fr.evdevio.estat.library.internal.auth.AuthInfo;
import fr.evdevio.estat.library.internal.tagger.AbstractTagger;
import fr.evdevio.estat.library.internal.util.Installation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public abstract class Request implements Serializable {

    /**
     * One shared generator feeds the "n" parameter, so each request gets its own random int, which
     * may be negative.
     */
    public static transient Random sRnd = new Random();
    
    /**
     * Holds only non-empty values, because addParam skips null and "" before storing anything.
     */
    public HashMap<String, String> mParameters;
    /**
     * Picks the host in makeUri and decides whether the "ts" timestamp is added.
     */
    public boolean mHasConnectivity;
    public boolean mShouldRenewSessionAfterHit;
    /**
     * Creation time in milliseconds; makeUri turns it into seconds for "ts".
     */
    public long mCreationDate;
    public int mTaggerId;
    public String mSerial;
    public String mSession;

    public Request(Tagger tagger, boolean shouldRenewSessionAfterHit, boolean hasConnectivity) {
        // The tagger must be an AbstractTagger, or this cast throws ClassCastException.
        this.mTaggerId = ((AbstractTagger) tagger).mId;
        this.mSerial = ((AbstractTagger) tagger).mSerial;
        this.mShouldRenewSessionAfterHit = shouldRenewSessionAfterHit;
        this.mHasConnectivity = hasConnectivity;
        
        HashMap<String, String> parameters = new HashMap<String, String>();
        
        Point bounds = EstatAgent.deviceUtils.displaySize;
        addParam("tag_type", "apps", -1, parameters);
        addParam("scp", "32", -1, parameters);
        addParam("scw", String.valueOf(bounds.x), -1, parameters);
        addParam("sch", String.valueOf(bounds.y), -1, parameters);
        addParam("n", String.valueOf(sRnd.nextInt()), -1, parameters);
        addParam("v", "5.11", -1, parameters);

        // Installation id, created and stored on first use
        String installationId;
        // The lock lets only one thread create the file. The first request writes a random UUID to
        // INSTALLATION in the app files directory, and later requests reuse the cached
        // Installation.sID.
        synchronized (Installation.class) {
            if (Installation.sID == null) {
                File installation = new File(EstatAgent.sContext.getFilesDir(), "INSTALLATION");
                try {
                    if (!installation.exists()) {
                        FileOutputStream out = new FileOutputStream(installation);
                        out.write(UUID.randomUUID().toString().getBytes());
                        out.close();
                    }
                    Installation.sID = Installation.readInstallationFile(installation);
                } catch (Exception e) {
                    // Any I/O failure here aborts the constructor with an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
            installationId = Installation.sID;
        }
        addParam("uid", installationId, -1, parameters);
        // A null value stores nothing, so "crmid" never appears in the map.
        addParam("crmid", null, -1, parameters);
        addParam("ds", String.valueOf(EstatAgent.deviceUtils.displayDiagonaleSize), -1, parameters);
        addParam("m_os", EstatAgent.deviceUtils.supportName, -1, parameters);
        addParam("m_fw", android.os.Build.VERSION.RELEASE, -1, parameters);
        // Each level is cut to at most 256 characters, so a 300-character level keeps only its
        // first 256.
        addParam("ml1", ((AbstractTagger) tagger).mNewLevel1, 256, parameters);
        addParam("ml2", ((AbstractTagger) tagger).mNewLevel2, 256, parameters);
        addParam("ml3", ((AbstractTagger) tagger).mNewLevel3, 256, parameters);
        addParam("ml4", ((AbstractTagger) tagger).mNewLevel4, 256, parameters);
        addParam("ml5", ((AbstractTagger) tagger).mNewLevel5, 256, parameters);
        addParam("ml6", ((AbstractTagger) tagger).mNewLevel6, 256, parameters);
        addParam("ml7", ((AbstractTagger) tagger).mNewLevel7, 256, parameters);
        addParam("ml8", ((AbstractTagger) tagger).mNewLevel8, 256, parameters);
        addParam("ml9", ((AbstractTagger) tagger).mNewLevel9, 256, parameters);
        addParam("ml10", ((AbstractTagger) tagger).mNewLevel10, 256, parameters);
        addParam("ml11", ((AbstractTagger) tagger).mNewLevel11, 256, parameters);
        addParam("msCid", ((AbstractTagger) tagger).mMediaContentId, 256, parameters);
        addParam("msDm", ((AbstractTagger) tagger).mMediaDiffMode, 256, parameters);
        addParam("msCh", ((AbstractTagger) tagger).mMediaChannel, 256, parameters);
        addParam("miCh", null, 256, parameters);
        
        this.mParameters = parameters;
        this.mCreationDate = System.currentTimeMillis();
    }

    /**
     * Leaves every field at its default value.
     */
    public Request() {
    }

    /**
     * Stores the value only if it is non-null and non-empty, replacing any earlier value under the
     * same key. A positive limit truncates: "abcdef" with limit 3 is stored as "abc", while -1
     * keeps the whole value.
     */
    public void addParam(String parameterName, String parameterValue, int characterLimit, HashMap<String, String> parameters) {
        if (parameterValue != null && !parameterValue.equals("")) {
            parameters.put(parameterName, characterLimit > 0 ? parameterValue.substring(0, Math.min(characterLimit, parameterValue.length())) : parameterValue);
        }
    }

    public String makeUri(AuthInfo authInfo, String session, long drift) {
        StringBuilder uri = new StringBuilder();
        String host;
        if (!mHasConnectivity) {
            host = authInfo.disconnectedHost;
        } else {
            host = authInfo.host;
        }

        // Host and serial are joined with no separator, so the host string must carry any trailing
        // path separator itself.
        uri.append(host).append(mSerial).append("?");

        String networkType;
        ConnectivityManager connectManager = (ConnectivityManager) EstatAgent.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();

        // With no active network the switch gets -1 and falls to "Unknown".
        switch (activeNetInfo != null ? activeNetInfo.getType() : -1) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                networkType = "Gsm";
                break;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                networkType = "Wifi";
                break;
            default:
                networkType = "Unknown";
                break;
        }

        // Written into mParameters itself, so the value persists and is overwritten by each later
        // call.
        addParam("m_ntwk", networkType, -1, mParameters);

        if (!mHasConnectivity) {
            // The client clock plus the drift, in whole seconds: creation 10,500 ms with drift
            // 1,000 gives 11,500 / 1000 = 11, since integer division drops the fraction.
            addParam("ts", String.valueOf((mCreationDate + drift) / 1000), -1, mParameters);
        }

        // The TreeMap sorts keys as strings, so the order is fixed but lexical, for example "ml10"
        // comes before "ml2".
        TreeMap<String, String> sortedParams = new TreeMap<String, String>(mParameters);

        int nbParams = 0;
        for (String id : sortedParams.keySet()) {
            if (nbParams > 0) {
                uri.append("&");
            }

            // Values are never null here, since addParam filtered them. The one-argument
            // URLEncoder.encode uses the platform default charset and turns spaces into "+".
            uri.append(id).append("=").append(URLEncoder.encode(mParameters.get(id)));

            ++nbParams;
        }

        return uri.toString();
    }

    /**
     * Each subclass states whether its hit must carry a session.
     */
    public abstract boolean doesNeedSession();

    /**
     * A no-op by default; subclasses override it to update a stored offline request before it is
     * resent.
     */
    public void reviveDisconnectedRequest() {
    }
}
