// Stand-in for the ESC/POS thermal printer library's AsyncEscPosPrint task (not served; the Bluetooth
// printer is a device that is not here). It takes the job, "prints" it and reports back on the main thread.
package printing;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PrintTask extends AsyncTask<PrinterJob, Integer, PrintTask.PrintStatus> {
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;
    public static final int FINISH_PARSER_ERROR = 4;
    public static final int FINISH_ENCODING_ERROR = 5;
    public static final int FINISH_BARCODE_ERROR = 6;

    /** Texts of every job printed so far, oldest first. */
    public static final List<String> printedTexts = Collections.synchronizedList(new ArrayList<>());

    /** Outcome of one job. */
    public static class PrintStatus {
        public final PrinterJob job;
        public final int code;

        public PrintStatus(PrinterJob job, int code) {
            this.job = job;
            this.code = code;
        }
    }

    /** Hears the end of a print. */
    public abstract static class OnPrintFinished {
        public abstract void onError(int errorCode);

        public abstract void onSuccess();
    }

    protected final WeakReference<Context> context;
    protected final OnPrintFinished onPrintFinished;

    public PrintTask(Context context, OnPrintFinished onPrintFinished) {
        this.context = new WeakReference<>(context);
        this.onPrintFinished = onPrintFinished;
    }

    /** Whether a printer for this job is reachable. */
    protected abstract boolean hasPrinter(PrinterJob job);

    @Override
    protected PrintStatus doInBackground(PrinterJob... jobs) {
        if (jobs.length == 0) {
            return new PrintStatus(null, FINISH_NO_PRINTER);
        }
        PrinterJob job = jobs[0];
        if (!hasPrinter(job)) {
            return new PrintStatus(job, FINISH_NO_PRINTER);
        }
        for (String text : job.texts) {
            if (text == null) {
                return new PrintStatus(job, FINISH_PARSER_ERROR);
            }
        }
        Collections.addAll(printedTexts, job.texts);
        return new PrintStatus(job, FINISH_SUCCESS);
    }

    @Override
    protected void onPostExecute(PrintStatus status) {
        if (onPrintFinished == null) {
            return;
        }
        if (status.code == FINISH_SUCCESS) {
            onPrintFinished.onSuccess();
        } else {
            onPrintFinished.onError(status.code);
        }
    }
}
