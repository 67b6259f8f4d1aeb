/*
 * Exposes a set of integer codes through its only method.
 */
package o;

import java.util.Set;

public interface FilePersistenceConfig
{
    Set<Integer> getCodes();
}
