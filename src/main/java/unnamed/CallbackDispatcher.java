/*
 * Batches callbacks that main-thread code registers and runs each of them once in a single task
 * posted to the main looper. After that task runs, the set starts empty again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 将回调分发到主线程执行的单例。
 * 第一个回调加入时向主线程 post 一次分发任务，分发时调用所有已注册回调的 onDispatch 方法，然后清空回调集合。
 * 添加和移除回调都必须在主线程中进行。
 */
public class CallbackDispatcher {

    public interface Callback {
        void onDispatch();
    }

    private static CallbackDispatcher instance;
    private final Set<Callback> callbacks = new HashSet<Callback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            ensureMainThread();
            //遍历所有回调
            for (Iterator<Callback> iterator = callbacks.iterator(); iterator.hasNext();) {
                Callback callback = iterator.next();
                callback.onDispatch();
            }
            // Clearing the set after the loop lets the next addCallback see size one again and
            // post a fresh task. A callback removed before the task runs is not called.
            callbacks.clear();
        }
    };

    public static synchronized CallbackDispatcher getInstance() {
        //第一次调用 getInstance 方法时，instance 为空，因此会创建一个新的 CallbackDispatcher 实例并将其赋值给 instance。
        // 之后，当再次调用 getInstance 方法时，已经有一个 CallbackDispatcher 实例存在了，因此直接返回已经创建好的实例。
        if (instance == null) {
            instance = new CallbackDispatcher();
        }
        return instance;
    }

    //添加回调，第一个回调加入时通过 mainHandler 向主线程发送分发任务
    public void addCallback(Callback callback) {
        ensureMainThread();
        //返回false代表已存在，则返回
        if (!callbacks.add(callback)) {
            return;
        }
        // The task is posted only when the set grows from empty to one entry, so later additions
        // join the task already pending.
        if (callbacks.size() == 1){
            mainHandler.post(dispatchRunnable);
        }
    }

    public void removeCallback(Callback callback){
        ensureMainThread();
        callbacks.remove(callback);
    }

    //确保当前线程是主线程
    private static void ensureMainThread() {
        // The check fails unless the current thread is the main looper's thread, which keeps every
        // access to the unsynchronized HashSet on one thread.
        Preconditions.checkState(Looper.getMainLooper().getThread() == Thread.currentThread());
    }

}
