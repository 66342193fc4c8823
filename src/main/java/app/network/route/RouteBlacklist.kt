package app.network.route

import kd.f0_2

/** Tracks routes that have failed to connect. */
class RouteBlacklist {

    /**
     * A set holds each route once, so repeated failures don't stack and one removeFailure clears
     * it.
     */
    private val failedRoutes: MutableSet<f0_2> = LinkedHashSet()

    @Synchronized
    fun removeFailure(route: f0_2) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailure(failedRoute: f0_2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: f0_2) = route in failedRoutes
}
