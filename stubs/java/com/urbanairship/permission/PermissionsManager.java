// Stand-in for the Urban Airship SDK's PermissionsManager: Airship's runtime permission handling
// (notifications, location). The callers only fetch it; nothing is prompted on this machine.
package com.urbanairship.permission;

public class PermissionsManager {
}
