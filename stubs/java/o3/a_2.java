// Stand-in for the XML-to-PDF generator library's SuccessResponse (com.gkemon:XMLtoPDF, not served).
package o3;

import java.io.File;

/** The PDF file a generation wrote. */
public class a_2 {
    public final File file;

    public a_2(File file) {
        this.file = file;
    }

    /** Absolute path of the generated file. */
    public String a() {
        return file == null ? null : file.getAbsolutePath();
    }
}
