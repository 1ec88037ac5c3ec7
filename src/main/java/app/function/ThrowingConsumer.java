/*
 * Consumer-style callback whose accept may throw any Throwable, checked or unchecked.
 */
package app.function;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
