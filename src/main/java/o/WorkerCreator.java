/*
 * Creates worker instances by class name. findWorker is tried first, and only when it returns null
 * is the class loaded by reflection and its two-argument constructor called with the context and
 * parameters. A reflective failure is reported through ClassLoading.fail and leaves the result
 * null. Any instance obtained is rejected if isUsed reports it was already invoked, so each call
 * must produce a fresh worker.
 */
package o;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

public abstract class WorkerCreator {
    private static byte[] encoded = {72, 72, -110, -79, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4};
    public static final int ENCODING_SEED;

    static {
        ENCODING_SEED = 180;
        ClassLoading.check("WorkerFactory");
    }

    public final WorkerInstance createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        WorkerInstance worker = findWorker();
        if (worker == null) {
            Class<? extends WorkerInstance> workerClass = null;
            try {
                // asSubclass makes a class that is not a WorkerInstance fail here, and that
                // failure is caught the same way as a missing class.
                workerClass = Class.forName(workerClassName).asSubclass(WorkerInstance.class);
            } catch (Throwable t) {
                ClassLoading.fail();
            }
            if (workerClass != null) {
                try {
                    Class[] types = new Class[2];
                    byte[] data = WorkerCreator.encoded;
                    byte[] decoded = new byte[23];
                    int index;
                    int dataIndex;
                    int value;
                    // The starting table offset and first value depend on whether the byte table
                    // is present.
                    if (data == null) {
                        index = 0;
                        dataIndex = 5;
                        value = -26;
                    } else {
                        index = 0;
                        dataIndex = 4;
                        value = 97;
                    }
                    // Builds the name of the first constructor parameter type from the encoded bytes.
                    while (true) {
                        // Each stored byte is the running value, and each next value subtracts the
                        // current table entry and 8; stopping at index 22 yields 23 bytes.
                        decoded[index] = (byte) value;
                        if (index == 22) {
                            break;
                        }
                        byte step = data[dataIndex];
                        index++;
                        dataIndex++;
                        value = value - step - 8;
                    }
                    // The two-argument byte constructor takes each byte as the low half of one
                    // char, giving one char per byte.
                    types[0] = Class.forName(new String(decoded, 0));
                    types[1] = WorkerParameters.class;
                    Constructor<? extends WorkerInstance> constructor = workerClass.getDeclaredConstructor(types);
                    // Argument order matches the types array: context first, then the worker
                    // parameters.
                    worker = constructor.newInstance(context, workerParameters);
                } catch (Throwable t) {
                    ClassLoading.fail();
                }
            }
        }

        // This check covers workers from findWorker as well as workers built by reflection.
        if (worker != null && worker.isUsed()) {
            throw new IllegalStateException(String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.", getClass().getName(), workerClassName));
        }

        return worker;
    }

    public abstract WorkerInstance findWorker();

    /**
     * The returned creator's findWorker is always null, so every worker comes from the reflective
     * path.
     */
    public static WorkerCreator empty() {
        return new WorkerCreator() {
            @Override
            public final WorkerInstance findWorker() {
                return null;
            }
        };
    }
}
