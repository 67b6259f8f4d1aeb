/*
 * Holds a three-minute idle timeout constant and a Holder that groups object pools for PooledItem
 * and SolverVariable instances along with a SolverVariable array.
 */
package o;

import androidx.constraintlayout.core.SolverVariable;

import java.util.concurrent.TimeUnit;

public final class Pools
{
    public static final long IDLE_TIMEOUT_MS;
    
    static {
        // TimeUnit converts 3 minutes to 180000 milliseconds.
        IDLE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3L);
    }
    
    public static final class Holder
    {
        public ObjectPools.Pool<PooledItem> pooledItems;
        public ObjectPools.Pool<SolverVariable> solverVariables;
        public SolverVariable[] solverVariableArray;
        
        public Holder() {
            this.pooledItems = new ObjectPools.SimplePool<PooledItem>();
            this.solverVariables = new ObjectPools.SimplePool<SolverVariable>();
            // The array starts with 32 slots, all null.
            this.solverVariableArray = new SolverVariable[32];
        }
    }
}
