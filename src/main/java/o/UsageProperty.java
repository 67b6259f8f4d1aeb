package o;

/**
 * Properties of UsageEvent: how long the app was in use, in seconds.
 */
public class UsageProperty extends DurationProperty {
}
