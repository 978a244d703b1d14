// Stand-in for the Flutter engine's io.flutter.app.FlutterApplication. The engine itself is a
// host this build does not have, so the application base only keeps the Android behaviour.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
