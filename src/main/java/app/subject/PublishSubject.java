/*
 * Broadcasts each value passed to onNext to every registered observer not yet disposed. Observers
 * live in an array held by an AtomicReference; add and remove never modify an array in place but
 * build a new one and swap it in with compare-and-set, retrying on contention, so onNext can loop
 * over a snapshot without locking. subscribeActual wraps each observer in a PublishDisposable,
 * whose flag, set once by e(), both stops delivery and unregisters it.
 */
package app.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import qa.c;

@SuppressWarnings("rawtypes")
public final class PublishSubject<T> extends SubjectBase<T> {
    // Marks a terminated subject: no more observers can be added
    public final static PublishDisposable[] TERMINATED = new PublishDisposable[0];

    public final static PublishDisposable[] EMPTY = new PublishDisposable[0];

    // Copy-on-write array of the current observers
    public final AtomicReference<PublishDisposable<T>[]> observers = new AtomicReference<>(EMPTY);

    /**
     * Per-observer handle; its AtomicBoolean value is the disposed flag, false until e() runs.
     */
    public static final class PublishDisposable<T> extends AtomicBoolean implements ra.b_2 {
        public final c<? super T> actual;
        public final PublishSubject<T> parent;

        public PublishDisposable(wa.b_2 actual, PublishSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public final void e() {
            // compareAndSet lets only the first call flip the flag and run remove, so repeated or
            // concurrent calls to e() do nothing more.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }
    }

    public final void subscribeActual(wa.b_2 observer) {
        PublishDisposable<T> pd = new PublishDisposable<>(observer, this);
        // The handle is given to the observer through d before registration, so the observer can
        // dispose it before any value arrives.
        observer.d(pd);

        if (add(pd)) {
            // The observer may have disposed during onSubscribe
            if (pd.get()) {
                // When the flag was set during d, the remove run by e() found nothing yet, so the
                // handle is removed again now that it is in the array.
                remove(pd);
            }
        } else {
            // Registration fails only when the array is TERMINATED; the observer then gets b()
            // instead of values.
            observer.b();
        }
    }

    private boolean add(PublishDisposable<T> disposable) {
        for (;;) {
            PublishDisposable<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            // Appends at the end: with two observers the new array has length 3 and the new handle
            // sits at index 2. A failed compareAndSet means another thread swapped the array
            // first, so the loop rereads it.
            @SuppressWarnings("unchecked") PublishDisposable<T>[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = disposable;
            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void remove(PublishDisposable<T> disposable) {
        for (;;) {
            PublishDisposable<T>[] a = observers.get();
            int n = a.length;
            // A zero-length array, EMPTY or TERMINATED, has nothing to remove, so a terminated
            // state is left as it is.
            if (n == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == disposable) {
                    j = i;
                    break;
                }
            }

            // Not found means the handle was already removed, which makes remove idempotent.
            if (j < 0) {
                return;
            }

            PublishDisposable<T>[] b;

            if (n == 1) {
                // Removing the last observer reuses the shared EMPTY array instead of allocating.
                b = EMPTY;
            } else {
                b = new PublishDisposable[n - 1];
                // Copies around index j: from [p0, p1, p2] with j = 1, the first copy takes p0 and
                // the second moves p2 to index 1, giving [p0, p2].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public final void onNext(T t) {
        // Loops over the array present at entry, so observers added during delivery miss this
        // value, and the flag check skips handles disposed meanwhile.
        for (PublishDisposable<T> pd : observers.get()) {
            if (!pd.get()) {
                pd.actual.onNext(t);
            }
        }
    }
}
