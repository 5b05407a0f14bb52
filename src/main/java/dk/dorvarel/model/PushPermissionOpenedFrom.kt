package dk.dorvarel.model

import java.io.Serializable

/**
 * Class that indicates where push permission was opened from.
 */
sealed class PushPermissionOpenedFrom : Serializable {
	/**
	 * Stateless origins. Serializable lets a value be passed as an Intent or Bundle extra.
	 */
	object OnLogin: PushPermissionOpenedFrom()
	object Profile: PushPermissionOpenedFrom()
}
