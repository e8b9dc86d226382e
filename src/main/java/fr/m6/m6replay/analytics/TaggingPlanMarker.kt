package fr.m6.m6replay.analytics

/**
 * Common type of every tagging plan, so that [TaggingPlanSet] can hold plans of any feature and
 * pick, per report, those that implement the feature's interface.
 */
interface TaggingPlanMarker
