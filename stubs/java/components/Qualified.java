// Stands in for firebase-components' Qualified (a type with a qualifier), newer than the served 16.0.0.
package components;

public final class Qualified<T> {
    public final Class<?> qualifier;
    public final Class<T> type;

    public Qualified(Class<?> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
