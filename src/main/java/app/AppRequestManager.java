/*
 * Request manager that makes sure its stored options are AppOptions and that asType creates
 * AppRequestBuilder instances bound to this manager, its Glide and its context.
 */
package app;

import android.content.Context;

public final class AppRequestManager extends BaseRequestManager {
   public AppRequestManager(com.bumptech.glide.Glide glide, RequestLifecycle lifecycle, RequestTreeNode treeNode, Context context) {
      super(glide, lifecycle, treeNode, context);
   }

   @Override
   public final void setRequestOptions(BaseOptions options) {
      // Options of any other type are applied onto a fresh AppOptions, so the superclass always
      // receives an AppOptions.
      if (options instanceof AppOptions) {
         super.setRequestOptions(options);
      } else {
         options = new AppOptions().apply(options);
         super.setRequestOptions(options);
      }
   }

   @Override
   public final <ResourceType> BaseRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
      return new AppRequestBuilder<>(
         super.glide, this, resourceClass, super.context
      );
   }
}
