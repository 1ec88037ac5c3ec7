// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package encoding;

public class ContentType {
    public final String name;

    public ContentType(String name) {
        this.name = name;
    }
}
