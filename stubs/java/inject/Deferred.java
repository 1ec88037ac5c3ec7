// Stands in for firebase-components' Deferred (a provider that may arrive later), which the served
// firebase-components 16.0.0 does not have yet: only the handler type the dispatchers implement.
package inject;

import com.google.firebase.inject.Provider;

public interface Deferred<T> {
    /** Called once the deferred value is available. */
    interface Handler<T> {
        void handle(Provider<T> provider);
    }
}
