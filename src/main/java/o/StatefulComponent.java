/*
 * Component that can save to and restore from a Bundle, be bound to a ComponentBinding, and be
 * released.
 */
package o;

import android.os.Bundle;

public interface StatefulComponent extends Component
{
    void restoreState(final Bundle p0);
    
    void saveState(final Bundle p0);
    
    void bind(final ComponentBinding p0);
    
    void release();
}
