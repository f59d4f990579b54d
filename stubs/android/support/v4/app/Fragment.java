package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment type, which Glide 3's Glide.with(...) overloads
 * name. The app uses AndroidX, so this type only lets the compiler pick Glide's other overloads.
 */
public class Fragment {
}
