package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Target
import kotlinx.parcelize.Parcelize
import destination.TargetDestination

/**
 * Navigation destination to the screen for enter
 * the parental code to unlock some content for the content rating option
 *
 * @param target Refers to the origin context (Target.Lock.ContentRatingLock: the content to unlock)
 */
@Parcelize
data class ContentRatingDestination(
    override val target: Target.Lock.ContentRatingLock
) : Destination(), TargetDestination
