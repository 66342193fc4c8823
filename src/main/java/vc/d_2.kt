package vc

/**
 * Adds no members; it joins a_2 and fc.c_2 under one R.
 */
interface d_2<R> : a_2<R>, fc.c_2<R>
