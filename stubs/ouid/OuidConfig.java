package ouid;

/** Stand-in for a phone vendor's OUID device-id SDK config: whether it was set up and works here. */
public class OuidConfig {
    public static boolean initialized;
    public static boolean enabled;
}
