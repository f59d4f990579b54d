package io.flutter.view;

import android.content.Context;

/**
 * Stand-in for Flutter's FlutterMain, which loads the Flutter engine's native library and the
 * compiled Dart code; neither is part of this build (see the stand-in FlutterActivity).
 */
public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    }
}
