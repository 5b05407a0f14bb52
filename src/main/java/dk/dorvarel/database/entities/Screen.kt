package dk.dorvarel.database.entities

/**
 * The screen part of an AdaptTrackingEntity. Nothing builds one yet.
 */
class Screen
