package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import core.AppServices;

public class FlushReplicationsFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        AppServices.getReplicator().flush(false);
    }
}
