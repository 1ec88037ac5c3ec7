// Stand-in for the ESC/POS thermal printer library's AsyncBluetoothEscPosPrint (not served; the Bluetooth
// printer is a device that is not here): a job without a printer goes to the first paired printer.
package printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

public class BluetoothPrintTask extends PrintTask {
    public BluetoothPrintTask(Context context, OnPrintFinished onPrintFinished) {
        super(context, onPrintFinished);
    }

    @Override
    protected boolean hasPrinter(PrinterJob job) {
        return job.connection != null || firstPairedPrinter() != null;
    }

    /** The first paired device of the imaging (printer) class, or null. */
    public static BluetoothDevice firstPairedPrinter() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return null;
            }
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices == null) {
                return null;
            }
            for (BluetoothDevice device : devices) {
                BluetoothClass bluetoothClass = device.getBluetoothClass();
                if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    return device;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
