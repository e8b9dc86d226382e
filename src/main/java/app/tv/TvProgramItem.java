/*
 * Adapts a TvProgram to ProgramItem, reading its fields on every call instead of copying them.
 */
package app.tv;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

public final class TvProgramItem implements ProgramItem {
    /**
     * The field is not final, so assigning it again changes every later result of this item.
     */
    public TvProgram program;

    public TvProgramItem(TvProgram program) {
        this.program = program;
    }

    @Override
    public final Service getService() {
        return this.program.service;
    }

    @Override
    public final long getDuration() {
        // Duration is derived, not stored: a program from 1000 to 4600 gives 3600, in whatever
        // unit the two times share.
        return this.program.endTime - this.program.startTime;
    }

    @Override
    public final long getEndTime() {
        return this.program.endTime;
    }

    @Override
    public final long getStartTime() {
        return this.program.startTime;
    }

    @Override
    public final String getTitle() {
        return this.program.channelCode;
    }

    @Override
    public final PremiumContent getPremiumContent() {
        // The program itself serves as the premium content.
        return this.program;
    }

    @Override
    public final String getSubtitle() {
        return this.program.getDisplayTitle();
    }

    @Override
    public final Image getMainImage() {
        return this.program.getMainImage();
    }
}
