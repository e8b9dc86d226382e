package navhost

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * A navigation host whose subclass builds its own graph. [onNavControllerReady] runs at the end of
 * onCreate, once the controller exists and any saved back stack is restored, so the graph the
 * subclass sets there picks that back stack up again.
 */
abstract class BaseNavigationFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onNavControllerReady(navController)
    }

    open fun onNavControllerReady(navController: NavController) {
    }
}
