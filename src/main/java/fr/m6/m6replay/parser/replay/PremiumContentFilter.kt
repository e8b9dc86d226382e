package fr.m6.m6replay.parser.replay

import app.config.ConfigStore
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.model.PremiumContent

/*
 * The parsers drop a parsed programme, media or highlight when this says so. Content sold
 * through products can only be offered while the app sells them ("freemiumOn" is 1); with selling
 * off it is left out of the lists instead of showing something that can't be bought.
 */

fun shouldIgnore(content: PremiumContent, config: ConfigStore): Boolean =
    config.getIntOrDefault("freemiumOn", 0) != 1 && content.hasProducts()

fun shouldIgnore(content: PremiumContent, config: Config): Boolean =
    config.tryInt("freemiumOn", 0) != 1 && content.hasProducts()
