/*
 * Holds a set of okhttp Routes marked as failed, and every method locks on the instance so threads
 * share one view.
 */
package app.network.route

import okhttp3.Route

/** Tracks routes that have failed to connect. */
class RouteBlacklist {

    /**
     * Repeated failures of one route are stored once, and removing an absent route does nothing.
     */
    private val failedRoutes: MutableSet<Route> = LinkedHashSet()

    @Synchronized
    fun removeFailure(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailure(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: Route) = route in failedRoutes
}
