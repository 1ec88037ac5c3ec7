// Part of the stand-in for the XML-to-PDF generator library (not served). Where Android's PdfDocument has no
// native side (a JVM host such as Robolectric), this writes the PDF itself: one page per view, as large as the
// view, with the text of every shown TextView at its place in the view.
package com.gkemon.XMLtoPDF;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ViewTextPdf {
    private ViewTextPdf() {
    }

    /** Writes one page per view (each view already measured and laid out) to the stream. */
    static void write(List<View> views, OutputStream out) throws IOException {
        List<byte[]> objects = new ArrayList<>();
        int pageCount = views.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>"));
        objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
        for (int i = 0; i < pageCount; i++) {
            View view = views.get(i);
            int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            texts(view, 0, 0, height, content);
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(ascii("<< /Length " + content.size() + " >>\nstream\n"));
            content.writeTo(stream);
            stream.write(ascii("\nendstream"));
            objects.add(stream.toByteArray());
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ascii("%PDF-1.4\n"));
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = file.size();
            file.write(ascii((i + 1) + " 0 obj\n"));
            file.write(objects.get(i));
            file.write(ascii("\nendobj\n"));
        }
        int xref = file.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : offsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        file.write(ascii(table.toString()));
        file.writeTo(out);
    }

    /** Adds the text of each shown TextView under view (at x, y in the page) to the page content. */
    private static void texts(View view, int x, int y, int pageHeight, ByteArrayOutputStream content) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            float size = Math.max(text.getTextSize(), 1f);
            String[] lines = text.getText().toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].trim().isEmpty()) {
                    continue;
                }
                float baseline = pageHeight - y - text.getPaddingTop() - size * (1.2f * i + 1);
                content.write(ascii(String.format(Locale.ROOT, "BT /F1 %.1f Tf %d %.1f Td (", size, x + text.getPaddingLeft(), baseline)));
                content.write(pdfString(lines[i]));
                content.write(ascii(") Tj ET\n"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                texts(child, x + child.getLeft() - group.getScrollX(), y + child.getTop() - group.getScrollY(), pageHeight, content);
            }
        }
    }

    /** The text in the font's Latin-1 encoding, with PDF string escapes; the rupee sign becomes "Rs". */
    private static byte[] pdfString(String text) {
        StringBuilder out = new StringBuilder();
        for (char ch : text.replace("\u20B9", "Rs").toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 32 || ch > 255) {
                out.append(ch == '\t' ? ' ' : '?');
            } else {
                out.append(ch);
            }
        }
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
