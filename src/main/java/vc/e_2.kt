package vc

/**
 * Joins f_2 and pc.a_2 under one V and adds get.
 */
interface e_2<V> : f_2<V>, pc.a_2<V> {
    fun get(): V
}
