package io.flutter.plugin.common;

/** Stand-in for Flutter's MethodChannel: a named channel whose calls reach a handler. */
public class MethodChannel {
    /**
     * Only success exists here; Flutter's Result also has error and notImplemented.
     */
    public interface Result {
        void success(Object result);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
