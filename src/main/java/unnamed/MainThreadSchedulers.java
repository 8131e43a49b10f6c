/*
 * Provides Scheduler instances backed by Android Handlers. mainThread returns the main-looper
 * scheduler after passing it through SchedulerFactory, and from wraps any given Looper, optionally
 * posting asynchronous messages.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

public final class MainThreadSchedulers {
    /**
     * initMainThreadScheduler receives a Callable. The holder class, and with it the main-looper
     * Handler, is created only when that Callable runs.
     */
    private static final Scheduler MAIN_THREAD = SchedulerFactory.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainThreadHolder.INSTANCE;
        }
    });

    private static final class MainThreadHolder {
        static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler mainThread() {
        return SchedulerFactory.onMainThreadScheduler(MAIN_THREAD);
    }

    public static Scheduler from(Looper looper) {
        return from(looper, false);
    }


    @SuppressLint("NewApi") // Guarded by version check.
    public static Scheduler from(Looper looper, boolean async) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }

        // Below Jelly Bean, async is always turned off. From API 16 to 21, a probe message tests
        // setAsynchronous, and a NoSuchMethodError turns async off; the probe is recycled either
        // way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < 22) {
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    private MainThreadSchedulers() {
        throw new AssertionError("No instances.");
    }
}
