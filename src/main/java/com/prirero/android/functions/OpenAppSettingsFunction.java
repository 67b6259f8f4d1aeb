/*
 * Navigates through the fragment's NavController along the to_fragment_settigns action, with no
 * arguments, options or extras.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.sanofi17.R;

public class OpenAppSettingsFunction extends PrireRoFunction {
    protected static final String TAG = OpenAppSettingsFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
        NavController navController = NavHostFragment.findNavController(fragment);
        navController.navigate(R.id.to_fragment_settigns, null, null, null);
    }
}
