/*
 * Picks a platform scheduler and hands eligible work items to a list of schedulers. schedule()
 * reads two sets of eligible items inside a database transaction and marks the limited set with
 * the current time. The transaction-ending step runs in a finally block. Only after that are the
 * items passed on: limited schedulers get the limited set, other schedulers get the full set.
 * createBestScheduler() picks a scheduler by SDK level and enables the service component it needs.
 */
package o;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;

public final class SchedulerProvider {
   private static byte[] classNameBytes = {45, -75, -68, -98, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};
   public static final int MAX_BATCH_SIZE = 200;

   static {
      WorkLogger.tag("Schedulers");
   }

   public static void schedule(SchedulerConfig config, androidx.work.impl.WorkDatabase database, List<Scheduler> schedulers) {
      // A null or empty scheduler list returns at once, before any database work.
      if (schedulers != null && schedulers.size() != 0) {
         WorkItemStore store = database.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
         database.IconCompatParcelizer();
         List limitedItems;
         List allItems;
         try {
            // On SDK 23 the limit is halved with integer division, so a limit of 21 asks for 10
            // items.
            limitedItems = store.findEligible(Build.VERSION.SDK_INT == 23 ? config.schedulerLimit / 2
                  : config.schedulerLimit);
            allItems = store.findAllEligible();
            if (limitedItems.size() > 0) {
               // One timestamp is read once and shared by every item marked in this pass.
               long currentTimeMillis = System.currentTimeMillis();
               for (WorkItem item : (List<WorkItem>) limitedItems) {
                  store.markScheduled(item.id, currentTimeMillis);
               }
            }
            // Reached only if both queries and all marks succeed; a throw skips it and propagates
            // after the finally block.
            database.AudioAttributesImplApi21Parcelizer_2.getDatabase().setTransactionSuccessful();
         } finally {
            // With no closer the database call runs on this thread; otherwise an
            // EndTransactionTask is handed to the closer.
            DatabaseCloser closer = database.AudioAttributesCompatParcelizer;
            if (closer == null) {
               database.RemoteActionCompatParcelizer();
            } else {
               closer.execute(new EndTransactionTask(database));
            }
         }
         // The arrays are built after the transaction block, so schedulers are never called while
         // it is still open.
         if (limitedItems.size() > 0) {
            WorkItem[] items = (WorkItem[]) limitedItems.toArray(new WorkItem[limitedItems.size()]);
            for (Scheduler scheduler : schedulers) {
               if (scheduler.isLimited()) {
                  scheduler.schedule(items);
               }
            }
         }
         if (allItems.size() > 0) {
            WorkItem[] items = (WorkItem[]) allItems.toArray(new WorkItem[allItems.size()]);
            for (Scheduler scheduler : schedulers) {
               if (!scheduler.isLimited()) {
                  scheduler.schedule(items);
               }
            }
         }
      }
   }

   /**
    * SDK 23 and above always use SystemJobScheduler with SystemJobService enabled. Below that, the
    * reflective GCM scheduler is tried first, and LegacyScheduler with its service is the fallback
    * only when that returns null.
    */
   static Scheduler createBestScheduler(Context context, SchedulerHost host) {
      Scheduler scheduler;
      if (Build.VERSION.SDK_INT >= 23) {
         scheduler = new SystemJobScheduler(context, host);
         ComponentSwitch.setEnabled(context, SystemJobService.class, true);
         WorkLogger.instance();
      } else {
         scheduler = createGcmScheduler(context);
         if (scheduler == null) {
            scheduler = new LegacyScheduler(context);
            ComponentSwitch.setEnabled(context, LegacySchedulerService.class, true);
            WorkLogger.instance();
         }
      }
      return scheduler;
   }

   /**
    * Loads GcmScheduler by name and calls its one-argument constructor with the context; any
    * Throwable, such as a missing class, is caught and yields null so the caller falls back.
    */
   private static Scheduler createGcmScheduler(Context context) {
      try {
         Class<?> schedulerClass = Class.forName("androidx.work.impl.background.gcm.GcmScheduler");
         Class[] parameterTypes = new Class[1];
         byte[] source = SchedulerProvider.classNameBytes;
         byte[] decoded = new byte[23];
         int start = 3;
         int position;
         int value;
         int count;
         // With a null table the first read of source throws after the seed byte is written, and
         // the catch returns null.
         if (source == null) {
            position = 3;
            count = 0;
            value = start + 23 - 8;
         } else {
            value = 97;
            position = 3;
            count = 0;
         }
         // builds the constructor's parameter type from the byte table
         while (true) {
            // Each pass stores the current value and stops once 23 bytes are filled; the next
            // value adds a table entry, read from index 4 onward, and subtracts 8.
            position++;
            int next = count + 1;
            decoded[count] = (byte) value;
            if (next == 23) {
               // This String constructor takes each byte as the low 8 bits of a char, with the
               // high bits set to 0.
               parameterTypes[0] = Class.forName(new String(decoded, 0));
               Scheduler scheduler = (Scheduler) schedulerClass.getConstructor(parameterTypes).newInstance(context);
               WorkLogger.instance();
               return scheduler;
            }
            byte delta = source[position];
            count = next;
            value = value + delta - 8;
         }
      } catch (Throwable e) {
         WorkLogger.instance();
         return null;
      }
   }
}
