// Stand-in for the Urban Airship SDK's AirshipLocationClient: the location module's client. No
// location module is installed on this machine, so UAirship hands out none.
package com.urbanairship.modules.location;

public interface AirshipLocationClient {
}
