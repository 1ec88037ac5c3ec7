// Stands in for firebase-components' ComponentContainer with the qualified lookup, newer than the
// served 16.0.0: the lookups the merged dispatcher's factory makes.
package components;

import com.google.firebase.inject.Provider;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type);

    <T> T getQualified(Qualified<T> type);
}
