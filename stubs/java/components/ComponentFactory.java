// Stands in for firebase-components' ComponentFactory over the container above.
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
