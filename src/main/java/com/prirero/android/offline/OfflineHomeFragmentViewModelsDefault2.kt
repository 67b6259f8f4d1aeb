/*
 * Each invocation calls the owner supplier and returns that owner's viewModelStore.
 */
package com.prirero.android.offline

import o.ModelStore
import o.ModelStoreOwner

class OfflineHomeFragmentViewModelsDefault2(
  private val owner: Function0<ModelStoreOwner>
) : Function0<ModelStore> {
  override fun invoke(): ModelStore =
      owner().viewModelStore
}
