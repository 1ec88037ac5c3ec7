// Stand-in for the ESC/POS thermal printer library's AsyncEscPosPrinter (a Bluetooth device that is not
// here; the library is not served): one print job, its printer settings and its formatted texts.
package printing;

import android.bluetooth.BluetoothDevice;

public class PrinterJob {
    /** The printer to use; null means the first paired printer. */
    public final BluetoothDevice connection;
    public final int printerDpi;
    public final float printerWidthMM;
    public final int printerNbrCharactersPerLine;
    /** ESC/POS formatted texts, printed in order. */
    public String[] texts = new String[0];

    public PrinterJob(BluetoothDevice connection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.connection = connection;
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
    }

    /** Printable width in dots. */
    public int getPrinterWidthPx() {
        return Math.round(printerWidthMM * printerDpi / 25.4f);
    }
}
