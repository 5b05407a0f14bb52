/*
 * Selection mode each PrimaryMode carries: Single for Listen, Multiple otherwise.
 */
package dk.dorvarel.model

sealed class SelectMode {
	object Single : SelectMode()
	object Multiple : SelectMode()
}
