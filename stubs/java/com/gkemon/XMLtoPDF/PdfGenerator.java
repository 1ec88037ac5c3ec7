// Stand-in for the XML-to-PDF generator library (com.gkemon:XMLtoPDF), which no registry serves. It renders
// the given views into a PDF with Android's PdfDocument (ViewTextPdf where that has no native side), writes it
// into the given folder and reports the file.
package com.gkemon.XMLtoPDF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gkemon.XMLtoPDF.model.FailureResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.tasks.CompositeTask;

public class PdfGenerator {
    /** Actions after generation (builder field g). */
    public static final int OPEN = 1;
    public static final int SHARE = 2;
    public static final int NONE = 3;

    /** Receives the Uri the user chose for saving a PDF in shared storage (null when cancelled). */
    public interface b_2 {
        void b(Uri uri);
    }

    /** Lifecycle-bound holder of the host screen; the builder takes it through field k. */
    public static class XmlToPDFLifecycleObserver implements LifecycleEventObserver {
        public Activity activity;
        /** Listener of a pending save-location choice. */
        public b_2 k;

        public XmlToPDFLifecycleObserver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                k = null;
                activity = null;
            }
        }
    }

    /** The builder: context c, views d(..), file name f, folder h, action g, observer k, then a(listener). */
    public static class a_2 {
        public Context c;
        /** The listener given to a(..). */
        public a1.a_2 d;
        /** File name without extension. */
        public String f;
        /** Action after generation: OPEN, SHARE or NONE. */
        public int g = OPEN;
        /** Folder to write into. */
        public String h;
        /** Path of the written file. */
        public String i;
        public XmlToPDFLifecycleObserver k;
        public final List<View> views = new ArrayList<>();

        /** Takes the views with these ids from the activity as the pages. */
        public a_2 d(Activity activity, int... viewIds) {
            for (int id : viewIds) {
                View view = activity.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
            return this;
        }

        /** Generates the PDF and reports to the listener. */
        public void a(a1.a_2 listener) {
            d = listener;
            if (d != null) {
                d.s();
            }
            PdfDocument document = null;
            try {
                if (c == null) {
                    throw new IllegalStateException("Context is not set");
                }
                if (views.isEmpty()) {
                    throw new IllegalStateException("No view to render");
                }
                File folder = TextUtils.isEmpty(h) ? c.getFilesDir() : new File(h);
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new IllegalStateException("Folder can not be created: " + folder);
                }
                File file = new File(folder, (TextUtils.isEmpty(f) ? "PDF" : f) + ".pdf");
                i = file.getAbsolutePath();
                i("Writing PDF to " + i);
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    document = write(stream);
                }
                document.close();
                document = null;
                c();
                if (d != null) {
                    d.k();
                }
                // Reports the file, then opens or shares it as g asks.
                new CompositeTask(this, null, file).run();
            } catch (Exception e) {
                if (document != null) {
                    document.close();
                }
                h(e);
                if (d != null) {
                    d.k();
                }
            }
        }

        /** The pages: each view's content (a ScrollView's child), measured and laid out if it was not yet. */
        private List<View> pages() {
            List<View> pages = new ArrayList<>();
            for (View view : views) {
                View content = view;
                if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
                    content = ((ViewGroup) view).getChildAt(0);
                }
                if (content.getWidth() <= 0 || content.getHeight() <= 0) {
                    int displayWidth = c.getResources().getDisplayMetrics().widthPixels;
                    content.measure(View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
                }
                pages.add(content);
            }
            return pages;
        }

        /**
         * Draws one page per view, each as large as the view's content, with Android's PdfDocument and
         * writes it to the stream; returns the document for closing. Where PdfDocument has no native
         * side (a JVM host), ViewTextPdf writes the pages' texts instead.
         */
        private PdfDocument write(OutputStream stream) throws IOException {
            List<View> pages = pages();
            PdfDocument document = new PdfDocument();
            int pageNumber = 1;
            for (View content : pages) {
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(Math.max(content.getWidth(), 1), Math.max(content.getHeight(), 1), pageNumber++).create();
                PdfDocument.Page page;
                try {
                    page = document.startPage(pageInfo);
                } catch (IllegalStateException noNativeDocument) {
                    ViewTextPdf.write(pages, stream);
                    return document;
                }
                content.draw(page.getCanvas());
                document.finishPage(page);
            }
            document.writeTo(stream);
            return document;
        }

        /** Writes the PDF into a Uri chosen in shared storage, then opens or shares it as action asks. */
        public void b(int action, Uri uri) throws Exception {
            try (OutputStream stream = c.getContentResolver().openOutputStream(uri)) {
                write(stream).close();
            }
            if (action != NONE) {
                Intent intent = new Intent(action == OPEN ? Intent.ACTION_VIEW : Intent.ACTION_SEND);
                put(uri, intent);
                c.startActivity(intent);
            }
        }

        /** Releases what the generation held. */
        public void c() {
            views.clear();
        }

        /** Puts the file into the open (VIEW) or share (SEND) intent. */
        public void f(File file, Intent intent) {
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", file);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
            put(uri, intent);
        }

        private void put(Uri uri, Intent intent) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        /** Reports a failure with this message. */
        public void g(String message) {
            if (d != null) {
                d.i(new FailureResponse(message));
            }
        }

        /** Reports a failure with this cause. */
        public void h(Exception e) {
            if (d != null) {
                d.i(new FailureResponse(e));
            }
        }

        /** Reports a log line. */
        public void i(String message) {
            if (d != null) {
                d.u(message);
            }
        }
    }
}
