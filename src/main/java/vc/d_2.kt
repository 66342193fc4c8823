package vc

/**
 * Adds no members; it joins KCallable and Function under one R.
 */
interface d_2<R> : kotlin.reflect.KCallable<R>, kotlin.Function<R>
