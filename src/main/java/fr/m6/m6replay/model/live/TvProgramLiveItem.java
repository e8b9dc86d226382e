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
        return mTvProgram.description;
    }

    @Override
    public long getDuration() {
        return mTvProgram.endTime - mTvProgram.startTime;
    }

    /**
     * Start, end, description and title are read straight from program fields, duration is end
     * minus start, and the image goes through the program's getter.
     */
    @Override
    public long getEndTime() {
        return mTvProgram.endTime;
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
        return mTvProgram.service;
    }

    @Override
    public long getStartTime() {
        return mTvProgram.startTime;
    }

    @Override
    public String getTitle() {
        return mTvProgram.title;
    }
}
