package vc

/**
 * Joins KProperty and () -> V under one V and adds get.
 */
interface e_2<V> : kotlin.reflect.KProperty<V>, () -> V {
    fun get(): V
}
