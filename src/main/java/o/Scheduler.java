/*
 * Contract for schedulers that take work items, report whether limited, and cancel by id.
 */
package o;

public interface Scheduler {
	void schedule(WorkItem... workSpecs);

	boolean isLimited();

	void cancel(String workSpecId);
}
