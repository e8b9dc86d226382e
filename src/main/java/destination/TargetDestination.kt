package destination

import com.obnomex.component.layout.model.Target

/**
 * A destination opened for a layout target: the home's bottom navigation selects the entry of
 * this target, and the home handles the locked ones itself. Implementers may narrow target to a
 * Target subtype.
 */
interface TargetDestination {
    val target: Target
}
