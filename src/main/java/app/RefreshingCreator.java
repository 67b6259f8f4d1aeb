/*
 * Stateless singleton factory: create ignores its scope and returns whatever
 * RefreshingState.newInstance() produces.
 */
package app;

public final class RefreshingCreator implements InstanceFactory {

  public static final RefreshingCreator INSTANCE;

  static {
    INSTANCE = new RefreshingCreator();
  }

  @Override
  public final Object create(FactoryScope it) {
    return RefreshingState.newInstance();
  }

  private RefreshingCreator() {
    super();
  }
}
