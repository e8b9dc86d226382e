/*
 * Keeps the process-wide push token and lock state, and forwards each change to the attached
 * PushSolution when one is set; values set before a solution exists are kept only in these fields.
 */
package fr.m6.m6replay.push;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Default implementation of {@link PushManager}, containing the logic to remember the token and the
 * solution to be used with it.
 */
public class PushManagerImpl implements PushManager {
    public static class SingletonHolder {
        public static PushManager sInstance = new PushManagerImpl();
    }

    public String mToken;

    public boolean mIsEnabled = true;

    public boolean mIsLocked = false;

    public PushSolution mPushSolution;

    @Override
    public boolean hasPushSolution() {
        return mPushSolution != null;
    }

    @Override
    public boolean hasToken() {
        return !TextUtils.isEmpty(mToken);
    }

    @Override
    public void setLocked(boolean isLocked) {
        mIsLocked = isLocked;

        if (mPushSolution != null) {
            mPushSolution.setLocked(isLocked);
        }
    }

    @Override
    public void setPushToken(String token) {
        // Objects.equals treats two nulls as equal, so setting the same token again, or null
        // twice, never reaches the solution.
        if (!Objects.equals(mToken, token)) {
            mToken = token;

            if (mPushSolution != null) {
                mPushSolution.setPushToken(token);
            }
        }
    }
}
