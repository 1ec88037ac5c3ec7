// Stand-in for Google datatransport's Encoding (transport-api), as app/eventstore/QueryFunction names it:
// only its name.
package encoding;

public class ContentType {
    public final String name;

    public ContentType(String name) {
        this.name = name;
    }
}
