/*
 * Single-method factory that builds a MoveThreshold for a given view holder.
 */
package app;

public interface MoveThresholdFactory {

   MoveThreshold create(ViewHolder viewHolder);
}
