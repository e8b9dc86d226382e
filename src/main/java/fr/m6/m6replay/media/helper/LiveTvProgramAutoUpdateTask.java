package fr.m6.m6replay.media.helper;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.provider.EpgProvider;

/**
 * Follows the program on air on a live service: each poll reads the service's current program from
 * the EPG, and every program found goes to onTvProgramChanged, which decides whether it is new.
 */
public abstract class LiveTvProgramAutoUpdateTask extends AutoUpdateTask<TvProgram> {
    public final Service service;
    public TvProgram tvProgram;

    public LiveTvProgramAutoUpdateTask(Service service, TvProgram tvProgram) {
        this.service = service;
        this.tvProgram = tvProgram;
    }

    @Override
    public TvProgram update() {
        return EpgProvider.getCurrentTvProgram(service, false);
    }

    /**
     * No program on air keeps the last one.
     */
    @Override
    public final void onUpdate(TvProgram data) {
        if (data != null) {
            tvProgram = data;
            onTvProgramChanged(data);
        }
    }

    public abstract void onTvProgramChanged(TvProgram tvProgram);
}
