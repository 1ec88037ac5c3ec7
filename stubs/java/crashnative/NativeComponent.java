// Stands in for Crashlytics' native component (Crashlytics is not served).
package crashnative;

public interface NativeComponent {
}
