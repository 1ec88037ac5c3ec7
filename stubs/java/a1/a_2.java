// Stand-in for the XML-to-PDF generator library's PdfGeneratorListener (com.gkemon:XMLtoPDF, not served).
package a1;

import com.gkemon.XMLtoPDF.model.FailureResponse;

/** Hears one PDF generation: start, finish, the written file or the failure, and log lines. */
public abstract class a_2 {
    /** Generation started. */
    public abstract void s();

    /** Generation finished, after success or failure. */
    public abstract void k();

    /** The PDF was written. */
    public void t(o3.a_2 response) {
    }

    /** The PDF could not be written or opened. */
    public void i(FailureResponse failure) {
    }

    /** A log line of the generator. */
    public void u(String log) {
    }
}
