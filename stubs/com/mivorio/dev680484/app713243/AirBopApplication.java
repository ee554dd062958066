/*
 * Stand-in for the AirBop push-service application base class, which is not served: a plain
 * Application, with no push messaging.
 */
package com.mivorio.dev680484.app713243;

import android.app.Application;

public class AirBopApplication extends Application {
}
