package o;

/**
 * Returns the same value it was constructed with on every call, including null.
 */
public final class ConstantProvider<T>
  implements Bindings.ProviderFactory<T>
{
  private final T value;
  
  static
  {
    // Creates a provider for null once when the class is loaded.
    new ConstantProvider<>(null);
  }
  
  public ConstantProvider(T value)
  {
    this.value = value;
  }
  
  @Override
  public final T get()
  {
    return value;
  }
}
