// Stands in for the Firebase app as the merged dispatcher's factory looks it up: its persistence key.
package core;

public interface AppInstance {
    String getKey();
}
