package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/**
 * The function of a uri that names no known action: does nothing.
 */
public class EmptyFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
    }
}
