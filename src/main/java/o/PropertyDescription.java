/*
 * Immutable record of a property's name, type, encode strategy and description, with a readable
 * debug form.
 */
package o;

public final class PropertyDescription {
  public final EncodeStrategy strategy;
  
  public final String name;
  
  public final Class<?> type;
  
  public final String description;
  
  public PropertyDescription(String name, Class<?> type, EncodeStrategy strategy, String description) {
    this.name = name;
    this.type = type;
    this.strategy = strategy;
    this.description = description;
  }
  
  @Override
  public final String toString() {
    // Example: name "size", type int.class, description "d" gives "[PropertyDescription size,int,
    // S/d]", where S is the strategy's own toString; note that no space follows the first comma.
    StringBuilder stringBuilder = new StringBuilder("[PropertyDescription ");
    stringBuilder.append(this.name);
    stringBuilder.append(",");
    stringBuilder.append(this.type);
    stringBuilder.append(", ");
    stringBuilder.append(this.strategy);
    stringBuilder.append("/");
    stringBuilder.append(this.description);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
