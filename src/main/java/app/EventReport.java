package app;

/**
 * Abstract read-only report of an event in three nested parts: where it happened (a line number
 * plus scheme, host, path, query and fragment), details of the outcome, and metadata; subclasses
 * supply every value.
 */
public abstract class EventReport {
  public abstract Location getLocation();

  public abstract Details getDetails();

  public abstract Meta getMeta();

  public abstract static class Location {
    public abstract int getLine();

    public abstract String getScheme();

    public abstract String getHost();

    public abstract String getPath();

    public abstract String getQuery();

    public abstract String getFragment();
  }

  /**
   * Details mixes int counts and sizes with two long values, duration and timestamp, whose units
   * are set by the implementing class.
   */
  public abstract static class Details {
    public abstract int getStatus();

    public abstract String getLabel();

    public abstract String getMessage();

    public abstract long getDuration();

    public abstract int getCount();

    public abstract int getSize();

    public abstract long getTimestamp();

    public abstract boolean isEnabled();

    public abstract String getType();
  }

  public abstract static class Meta {
    public abstract boolean isVisible();

    public abstract String getKey();

    public abstract String getTitle();
  }
}
