package common;

import o.DurationProperty;

/**
 * Properties of pending and timed events that have no keys of their own besides the duration.
 */
public class EmptyProperties extends DurationProperty {
}
