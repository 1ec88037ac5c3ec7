// Stands in for Crashlytics' BreadcrumbHandler (Crashlytics is not served): receives breadcrumb texts.
package e7;

public interface a_2 {
    void a(String breadcrumb);
}
