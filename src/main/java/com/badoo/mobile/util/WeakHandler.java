package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {

    private Lock lock = new ReentrantLock();

    /**
     * The no-argument Handler binds to the Looper of the creating thread, so this class must be
     * created on a thread that has one.
     */
    private final ExecHandler handler = new ExecHandler();

    /**
     * Head of the chain with no runnable. Linking a node here keeps it reachable while its message
     * is pending, because the wrapper holds the node only weakly.
     */
    final ChainedRef head = new ChainedRef(lock, null);
    
    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {

        // The annotation does not enforce non-null, so the check is explicit.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        ChainedRef node = new ChainedRef(lock, runnable);

        head.insertAfter(node);

        return node.wrapper;
    }

    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delay) {
        return handler.postDelayed(wrapRunnable(runnable), delay);
    }

    static class WeakRunnable implements Runnable {

        private final WeakReference<Runnable> delegate;
        private final WeakReference<ChainedRef> reference;

        WeakRunnable(WeakReference<Runnable> runnable, WeakReference<ChainedRef> node) {
            this.delegate = runnable;
            this.reference = node;
        }

        @Override
        public void run() {

            Runnable runnable = this.delegate.get();
            ChainedRef node = this.reference.get();

            // The node leaves the chain before the runnable runs, and even when the runnable was
            // already collected.
            if (node != null) {
                node.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class ChainedRef {

        @NonNull
        final WeakRunnable wrapper;

        @Nullable
        ChainedRef next;
        @Nullable
        ChainedRef prev;

        @NonNull
        Lock lock;

        final Runnable runnable; // the node holds the runnable while it is linked; the message only weakly

        public ChainedRef(@NonNull Lock lock, @NonNull Runnable func) {

            this.lock = lock;
            this.runnable = func;

            this.wrapper = new WeakRunnable(
                    new WeakReference<>(func),
                    new WeakReference<>(this)
            );

        }

        /**
         * Joins the two neighbours to each other under the shared lock, then clears both links.
         * Unlinking twice has no further effect.
         */
        public WeakRunnable remove() {

            lock.lock();

            try {

                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return wrapper;
        }

        /**
         * Inserts node right after this one. With head to X, inserting Y gives head to Y to X.
         */
        public void insertAfter(@NonNull ChainedRef node) {

            lock.lock();

            try {

                if (next != null) {
                    next.prev = node;
                }

                node.next = next;
                next = node;

                node.prev = this;

            } finally {
                lock.unlock();
            }

        }
    }

    private static class ExecHandler extends Handler {

        private final WeakReference<Callback> callback = null;

        ExecHandler() {
        }

        /**
         * Posted runnables run through the message callback, not through this method.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callback == null) {
                return;
            }

            Callback callback = this.callback.get();

            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

}
