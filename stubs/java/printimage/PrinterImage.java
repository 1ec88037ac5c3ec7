// Stand-in for the ESC/POS thermal printer library's PrinterTextParserImg (not served): an image as the
// hexadecimal raster the printer markup <img> takes.
package printimage;

import android.graphics.Bitmap;
import android.graphics.Color;

import printing.PrinterJob;

public final class PrinterImage {
    private PrinterImage() {
    }

    /** Scales the bitmap to the printer width (at most), makes it black and white and returns the raster as hex. */
    public static String toHexString(PrinterJob printer, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        int maxWidth = printer.getPrinterWidthPx();
        Bitmap image = bitmap;
        if (image.getWidth() > maxWidth) {
            int height = Math.max(1, Math.round((float) image.getHeight() * maxWidth / image.getWidth()));
            image = Bitmap.createScaledBitmap(image, maxWidth, height, true);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int bytesPerLine = (width + 7) / 8;
        StringBuilder hex = new StringBuilder();
        // GS v 0 header: mode 0, width in bytes and height in dots, little endian.
        appendByte(hex, 0x1D);
        appendByte(hex, 0x76);
        appendByte(hex, 0x30);
        appendByte(hex, 0x00);
        appendByte(hex, bytesPerLine & 0xFF);
        appendByte(hex, (bytesPerLine >> 8) & 0xFF);
        appendByte(hex, height & 0xFF);
        appendByte(hex, (height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerLine; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width) {
                        int pixel = image.getPixel(x, y);
                        int gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                        if (Color.alpha(pixel) > 127 && gray < 160) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                appendByte(hex, value);
            }
        }
        return hex.toString();
    }

    private static void appendByte(StringBuilder hex, int value) {
        String text = Integer.toHexString(value & 0xFF).toUpperCase();
        if (text.length() == 1) {
            hex.append('0');
        }
        hex.append(text);
    }
}
