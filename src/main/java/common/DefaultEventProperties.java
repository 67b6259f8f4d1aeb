package common;

/**
 * The properties an Event starts with: only the common keys.
 */
public class DefaultEventProperties extends EventProperties {
}
