/*
 * Finishes a PDF write by closing the document, its output stream and its file descriptor in that
 * order, then calling the generator's c() and, if a listener is set, its k(). If any close throws
 * IOException, run stops there: later closes and both notifications are skipped, and the exception
 * propagates to the caller.
 */
package app.tasks;

import android.graphics.pdf.PdfDocument;
import android.os.ParcelFileDescriptor;

import com.gkemon.XMLtoPDF.PdfGenerator;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfCloseTask implements ta.a_2 {
    public final PdfGenerator.a_2 generator;
    public final PdfDocument document;
    public final FileOutputStream stream;
    public final ParcelFileDescriptor descriptor;

    @Override
    public final void run() throws IOException {
        PdfGenerator.a_2 generator = this.generator;
        generator.getClass();
        document.close();
        stream.close();
        descriptor.close();
        generator.c();
        a1.a_2 listener = generator.d;
        if (listener != null) {
            listener.k();
        }
    }

    public PdfCloseTask(PdfGenerator.a_2 generator, PdfDocument document, FileOutputStream stream, ParcelFileDescriptor descriptor) {
        this.generator = generator;
        this.document = document;
        this.stream = stream;
        this.descriptor = descriptor;
    }
}
