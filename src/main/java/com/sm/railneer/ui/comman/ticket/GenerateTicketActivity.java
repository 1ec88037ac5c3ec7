/*
 * Screen for composing a support ticket with a subject, issue details and up to three image
 * attachments. The picker dialog's camera and gallery rows are wired to listeners. The two result
 * launchers store a returned image in the slot named by attachmentType and show it in the matching
 * view. A connectivity receiver is registered in onCreate and unregistered in onDestroy, and it
 * sends the user to InternetCheckActivity when the network drops.
 */
package com.sm.railneer.ui.comman.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.view.ActionClickListener;
import screen.ScreenHelper;
import support.ActivityClickListener;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class GenerateTicketActivity extends AppCompatActivity {

    public final String tag = GenerateTicketActivity.class.getSimpleName();
    public static final int DEFAULT_REQUEST_CODE = 0;
    public static final int DEFAULT_OPTION = DEFAULT_REQUEST_CODE, requestCode = DEFAULT_REQUEST_CODE;
    public final ApiConfig progressHelper = new ApiConfig();
    public LoadingDialog loadingHelper;
    public NetworkChangeReceiver networkReceiver;
    public RelativeLayout toolbar;
    public ImageView backButton, pdfButton;
    public TextView titleView;
    public EditText subjectEdit, detailEdit;
    public ImageView attachment1View, attachment2View, attachment3View;
    /**
     * Path resolved from the last gallery pick; the camera path does not update it.
     */
    public String imagePath = "";
    /**
     * Selects which slot a returned image fills: "1", "2" or "3". Any other value, including the
     * initial empty string, leaves every slot unchanged even though the image is still decoded.
     */
    public String attachmentType = "";
    public final ArrayList<File> attachmentFiles = new ArrayList<>();
    /**
     * Files behind the three attachment previews. Each stays null until an image is stored in its
     * slot, and a later image in the same slot replaces it.
     */
    public File attachment1File, attachment2File, attachment3File;
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // If the result carries no Intent this line throws, and the catch below swallows the
            // exception, leaving the slot unchanged.
            Uri selectedImage = data.getData();
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                Log.e("Activity", "Pick from Gallery::>>> ");
                // The slot keeps a File built from the resolved filesystem path, while the preview
                // shows the decoded bitmap.
                imagePath = AppUtils.getPathFromUri(GenerateTicketActivity.this, selectedImage);

                switch (attachmentType) {
                    case "1":
                        attachment1File = new File(imagePath);
                        attachment1View.setImageBitmap(bitmap);
                        break;
                    case "2":
                        attachment2File = new File(imagePath);
                        attachment2View.setImageBitmap(bitmap);
                        break;
                    case "3":
                        attachment3File = new File(imagePath);
                        attachment3View.setImageBitmap(bitmap);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Saves the returned bitmap as a JPEG so that the slot can hold a real File, then shows the
     * same bitmap in the preview.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Bitmap bitmap;
            try {
                // The image is read from the result's "data" extra. A missing extra or Intent
                // throws into the outer catch.
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Images go to a folder named after the app inside the public Downloads directory,
                // created with any missing parents on first use.
                File wallpaperDirectory = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name));
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }
                try {
                    File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
                    f.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(f)) {
                        fo.write(bytes.toByteArray());
                    }
                    // Scanning the file lets gallery apps see it; the null argument means no
                    // completion callback is used.
                    MediaScannerConnection.scanFile(GenerateTicketActivity.this,
                            new String[]{f.getPath()},
                            new String[]{"image/jpeg"}, null);
                    Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

                    // Reached only if the file was written. An IOException above skips the slot
                    // assignment, so the preview and File stay as they were.
                    switch (attachmentType) {
                        case "1":
                            attachment1File = f.getAbsoluteFile();
                            attachment1View.setImageBitmap(bitmap);
                            break;
                        case "2":
                            attachment2File = f.getAbsoluteFile();
                            attachment2View.setImageBitmap(bitmap);
                            break;
                        case "3":
                            attachment3File = f.getAbsoluteFile();
                            attachment3View.setImageBitmap(bitmap);
                            break;
                    }

                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.applyTo(this);
        setContentView(R.layout.activity_generate_ticket);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = findViewById(R.id.rlToolbar);
        titleView = toolbar.findViewById(R.id.txtTitle);
        pdfButton = toolbar.findViewById(R.id.imgPDF);
        backButton = toolbar.findViewById(R.id.imgBack);

        titleView.setText(getString(R.string.generate_new_ticket));
        backButton.setVisibility(View.VISIBLE);
        pdfButton.setVisibility(View.GONE);

        subjectEdit = findViewById(R.id.edtSubject);
        detailEdit = findViewById(R.id.edtIssuesDetail);

        attachment1View = findViewById(R.id.imgAttachment1);
        attachment2View = findViewById(R.id.imgAttachment2);
        attachment3View = findViewById(R.id.imgAttachment3);

        loadingHelper = new LoadingDialog(this);

        // Both callbacks dismiss the loading dialog. On disconnect the user is also sent to
        // InternetCheckActivity, and CLEAR_TOP closes any activities above an existing instance of
        // it in the task.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public final void onConnected() {
                loadingHelper.dismissLoading();
            }

            @Override
            public final void onDisconnected() {
                loadingHelper.dismissLoading();
                Intent in = new Intent(GenerateTicketActivity.this, InternetCheckActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);

            }
        };
        // Must stay paired with the unregister call in onDestroy; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // click listeners for components
        backButton.setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.linViewTicket).setOnClickListener(new ActivityClickListener(this, 3));
        attachment1View.setOnClickListener(new ActivityClickListener(this, 0));
        attachment2View.setOnClickListener(new ActivityClickListener(this, 4));
        attachment3View.setOnClickListener(new ActivityClickListener(this, 5));
        findViewById(R.id.linSubmit).setOnClickListener(new ActivityClickListener(this, 1));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this call the registered receiver would keep a reference to the destroyed
        // activity.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public final void onBackPressed() {
        // finish() runs before the default back handling, and the fade animation then replaces the
        // default exit transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows a bottom-anchored chooser for the image source. The listeners for both rows are given
     * the dialog itself, and the back button can also cancel the dialog.
     */
    public final void showImagePickerDialog() {
        LinearLayout linGallery, linCamera;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_photo_choose_option);
        dialog.setCancelable(true);
        linCamera = dialog.findViewById(R.id.linCamera);
        linGallery = dialog.findViewById(R.id.linGallery);
        linCamera.setOnClickListener(new ActionClickListener(this, 16, dialog));
        linGallery.setOnClickListener(new app.orders.ActionClickListener(this, 14, dialog));

        dialog.show();
        // Window settings are applied after show(), once the window exists with its content: full
        // width, wrap height, a transparent background so the layout's own shape shows, a
        // bottom-up animation style and bottom gravity.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
