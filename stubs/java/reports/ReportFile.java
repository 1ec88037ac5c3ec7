// Stands in for Crashlytics' report-with-session-id (Crashlytics is not served): a report's id and file.
package reports;

import java.io.File;

public class ReportFile {
    private final String id;
    private final File file;

    public ReportFile(String id, File file) {
        this.id = id;
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public File getFile() {
        return file;
    }
}
