/*
 * Immutable pair of an icon name and index, compared and hashed by value.
 */
package o;

public final class IconSelection {
  public final String name;
  
  public final int index;
  
  public IconSelection(String name, int index) {
    this.name = name;
    this.index = index;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof IconSelection))
      return false; 
    IconSelection iconSelection = (IconSelection)object;
    if (this.index != iconSelection.index)
      return false; 
    // name must be non-null for equals and hashCode, since both call methods on it.
    return this.name.equals(iconSelection.name);
  }
  
  @Override
  public final int hashCode() {
    // Example: name "a" (hash 97) with index 2 gives 97 * 31 + 2 = 3009.
    return this.name.hashCode() * 31 + this.index;
  }
}
