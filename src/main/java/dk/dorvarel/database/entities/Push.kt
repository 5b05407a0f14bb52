/*
 * Wraps a push's message id and is what the tracking record's optional push field holds.
 */
package dk.dorvarel.database.entities

data class Push(val messageId: String)
