package io.flutter.plugin.common;

/** Stand-in for Flutter's BinaryMessenger: where a channel registers its handler. */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
