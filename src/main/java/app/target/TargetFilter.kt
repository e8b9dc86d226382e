/*
 * A predicate over a nullable Target, used as a function type.
 */
package app.target

import com.obnomex.component.layout.model.Target

interface TargetFilter : (Target?) -> Boolean
