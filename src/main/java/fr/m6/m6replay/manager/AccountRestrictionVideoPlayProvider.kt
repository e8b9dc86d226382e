package fr.m6.m6replay.manager

import android.content.Context
import app.config.ConfigStore
import app.policy.AccountRestrictionProvider

/**
 * The account restriction that applies when a video is played.
 */
class AccountRestrictionVideoPlayProvider(
    context: Context,
    config: ConfigStore
) : AccountRestrictionProvider(context, config, AccountRestriction.Origin.VIDEO_PLAY)
