/*
 * Each check matches exactly one PermissionState, so NotDetermined makes all three return false.
 */
package permissionchecks

import permissions.PermissionState

fun PermissionState.isGranted(): Boolean = this == PermissionState.Granted

fun PermissionState.shouldShowRationale(): Boolean = this == PermissionState.Denied

fun PermissionState.isPermanentlyDenied(): Boolean = this == PermissionState.DeniedAlways
