/*
 * Flushes the replicator from ServiceLocator, passing false; the fragment is not used.
 */
package com.prirero.android.functions;

import common.ServiceLocator;



import androidx.fragment.app.Fragment;


public class FlushReplicationsFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        ServiceLocator.getReplicator().flush(false);
    }
}
