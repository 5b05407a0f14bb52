package net.brimeza

/**
 * Retrofit service of the tracking host ("AdaptTrackingAPI"). No endpoint of it is called yet.
 */
interface AdaptTrackingApi
