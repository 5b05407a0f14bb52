package dk.dorvarel.model

import java.io.Serializable

/**
 * Class that indicates where consent was opened from.
 */
sealed class ConsentOpenedFrom : Serializable {
	/**
	 * Stateless origins. Serializable lets a value be passed as an Intent or Bundle extra.
	 */
	object OnLogin : ConsentOpenedFrom()
	object Profile : ConsentOpenedFrom()
}
