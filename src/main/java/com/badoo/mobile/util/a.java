package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a {

    private Lock b = new ReentrantLock();

    /**
     * The no-argument Handler binds to the Looper of the creating thread, so this class must be
     * created on a thread that has one.
     */
    private final b a = new b();

    /**
     * Head of the chain with no runnable. Linking a node here keeps it reachable while its message
     * is pending, because the wrapper holds the node only weakly.
     */
    final a_2 c = new a_2(b, null);
    
    private c b(@NonNull Runnable runnable) {

        // The annotation does not enforce non-null, so the check is explicit.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        a_2 node = new a_2(b, runnable);

        c.a(node);

        return node.c;
    }

    public final boolean a(@NonNull Runnable runnable) {
        return a.post(b(runnable));
    }

    public final boolean a(Runnable runnable, long delay) {
        return a.postDelayed(b(runnable), delay);
    }

    static class c implements Runnable {

        private final WeakReference<Runnable> a;
        private final WeakReference<a_2> b;

        c(WeakReference<Runnable> runnable, WeakReference<a_2> node) {
            this.a = runnable;
            this.b = node;
        }

        @Override
        public void run() {

            Runnable runnable = this.a.get();
            a_2 node = this.b.get();

            // The node leaves the chain before the runnable runs, and even when the runnable was
            // already collected.
            if (node != null) {
                node.a();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class a_2 {

        @NonNull
        final c c;

        @Nullable
        a_2 a;
        @Nullable
        a_2 b;

        @NonNull
        Lock d;

        final Runnable e; // the node holds the runnable while it is linked; the message only weakly

        public a_2(@NonNull Lock lock, @NonNull Runnable func) {

            this.d = lock;
            this.e = func;

            this.c = new c(
                    new WeakReference<>(func),
                    new WeakReference<>(this)
            );

        }

        /**
         * Joins the two neighbours to each other under the shared lock, then clears both links.
         * Unlinking twice has no further effect.
         */
        public c a() {

            d.lock();

            try {

                if (b != null) {
                    b.a = a;
                }

                if (a != null) {
                    a.b = b;
                }

                b = null;
                a = null;
            } finally {
                d.unlock();
            }

            return c;
        }

        /**
         * Inserts node right after this one. With head to X, inserting Y gives head to Y to X.
         */
        public void a(@NonNull a_2 node) {

            d.lock();

            try {

                if (a != null) {
                    a.b = node;
                }

                node.a = a;
                a = node;

                node.b = this;

            } finally {
                d.unlock();
            }

        }
    }

    private static class b extends Handler {

        private final WeakReference<Callback> a = null;

        b() {
        }

        /**
         * Posted runnables run through the message callback, not through this method.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (a == null) {
                return;
            }

            Callback callback = this.a.get();

            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

}
