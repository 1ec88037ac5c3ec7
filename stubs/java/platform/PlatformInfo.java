// Stands in for firebase-common's user-agent publisher (newer than the served firebase-common).
package platform;

public interface PlatformInfo {
}
