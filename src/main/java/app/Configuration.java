/*
 * Defines an immutable configuration of version, source and options, built through an abstract
 * builder whose generated subclass supplies the implementation.
 */
package app;

public abstract class Configuration {
  Configuration() {}

  public static Builder create() {
    AutoValue_Configuration.Builder builder = new AutoValue_Configuration.Builder();
    // The version field is set directly to -1 as the default, and default-built Source and Options
    // are filled in next.
    builder.version = -1;
    return builder
        .setSource(Source.builder().build())
        .setOptions(Options.builder().build());
  }

  public abstract Builder toBuilder();

  public abstract int getVersion();

  public abstract Source getSource();

  public abstract Options getOptions();

  public abstract static class Builder {
    Builder() {}

    public abstract Builder setVersion();

    public abstract Builder setSource(Source source);

    public abstract Builder setOptions(Options options);

    public abstract Configuration build();

    public abstract Options getOptions();
  }
}
