package android.support.v4.app;

/**
 * Stand-in for the old support library's FragmentActivity type, which Glide 3's Glide.with(...)
 * overloads name. The app uses AndroidX, so this type only lets the compiler pick Glide's other
 * overloads (Glide.with(Activity) for the app's screens).
 */
public class FragmentActivity extends android.app.Activity {
}
