package fr.m6.m6replay.model.live;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;

/**
 * A wrapper for a TV program.
 */
public class TvProgramLiveItem implements LiveItem {

    /**
     * Every getter reads from this field, so a null program throws on first access.
     */
    public TvProgram mTvProgram;

    public TvProgramLiveItem(TvProgram tvProgram) {
        mTvProgram = tvProgram;
    }

    @Override
    public String getDescription() {
        return mTvProgram.getDescription();
    }

    @Override
    public long getDuration() {
        return mTvProgram.getDuration();
    }

    /**
     * Start and end are read straight from program fields, while duration, description and image
     * go through the program's getters.
     */
    @Override
    public long getEndTime() {
        return mTvProgram.mEnd;
    }

    @Override
    public Image getMainImage() {
        return mTvProgram.getMainImage();
    }

    @Override
    public PremiumContent getPremiumContent() {
        // The program object itself serves as the premium content, so no separate wrapper exists.
        return mTvProgram;
    }

    @Override
    public Service getService() {
        return mTvProgram.mService;
    }

    @Override
    public long getStartTime() {
        return mTvProgram.mStart;
    }

    @Override
    public String getTitle() {
        return mTvProgram.mTitle;
    }
}
