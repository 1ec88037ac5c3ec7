/*
 * Lets the user reply to a ticket that arrives as JSON in the "jsonData" extra. onCreate decodes
 * it into ticket, shows its subject and number, and wires three image slots and a submit button.
 * Tapping a slot stores its number in selectedSlot before showPhotoOptions starts the camera or
 * gallery launcher, and the launcher callbacks read selectedSlot to decide which slot file and
 * preview to fill. On submit, a non-empty description gathers the filled slot files into
 * attachments in slot order, and showSendDialog asks for confirmation before handing off to
 * ActionClickListener. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy; it dismisses the loading dialog on each change and opens InternetCheckActivity when
 * the connection drops.
 */
package com.sm.railneer.ui.comman.ticket;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.listeners2.ResultDialogDismissListener;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;

import base.BaseActivity;

import screen.ScreenHelper;

import ticket.Ticket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ReplyTicketActivity extends BaseActivity {

    public static final int DEFAULT_OPTION = 0;
    public final String tag = ReplyTicketActivity.class.getSimpleName();
    public final ApiConfig dataHolder = new ApiConfig();
    public ImageView backButton, cameraButton, attachmentView1, attachmentView2, attachmentView3;
    public TextView titleText, subjectText;
    public EditText descriptionEdit;
    public RelativeLayout toolbar;
    /**
     * filePath holds the path from the latest gallery pick. selectedSlot holds "1", "2" or "3"
     * from the last slot tapped and stays empty until then; an empty or other value matches no
     * case in either launcher callback, so nothing is filled.
     */
    public String filePath = "", selectedSlot = "";
    /**
     * Each field backs one slot. Null means the slot is empty, and submit leaves null slots out of
     * attachments.
     */
    public File attachmentFile1, attachmentFile2, attachmentFile3;
    public Ticket ticket ;
    /**
     * Cleared and rebuilt from the three slot fields on every submit, so a slot picked twice
     * contributes only its latest file.
     */
    public final ArrayList<File> attachments = new ArrayList<>();
    public TicketReplyNetworkReceiver networkReceiver;
    public LoadingDialog loadingDialog;
    // Receives an image picked from the gallery and shows it in the selected slot
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // The picker's result Intent carries the content Uri of the chosen image as
                    // its data.
                    Uri uri = result.getData().getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        Log.e("Activity", "Pick from Gallery::>>> ");
                        // AppUtils.getPath turns the content Uri into a file path, and that path
                        // becomes the slot's File. The decoded bitmap is used only for the
                        // on-screen preview.
                        filePath = AppUtils.getPath(this, uri);

                        switch (selectedSlot){
                            case "1" :
                                attachmentFile1 = new File(filePath);
                                attachmentView1.setImageBitmap(bitmap);
                                break;
                            case "2" :
                                attachmentFile2 = new File(filePath);
                                attachmentView2.setImageBitmap(bitmap);
                                break;
                            case "3" :
                                attachmentFile3 = new File(filePath);
                                attachmentView3.setImageBitmap(bitmap);
                                break;
                        }

                    } catch (Exception e) {
                        // A failure while decoding or looking up the path happens before the
                        // switch, so it is only logged and the slot keeps its earlier file and
                        // preview.
                        e.printStackTrace();
                    }
                }
            });
    // Receives a camera photo, saves it to the public Downloads folder and shows it in the selected slot
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    try{
                        // ACTION_IMAGE_CAPTURE is launched without an output Uri, so the camera
                        // returns a small Bitmap in the "data" extra. That bitmap is what gets
                        // saved and previewed.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The bytes written to disk come from this full-quality JPEG encoding of
                        // the returned bitmap.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                        // The target folder is named after the app and sits under the public
                        // Downloads directory; mkdirs also creates any missing parent folders.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                + "/" + getString(R.string.app_name));
                        if (!file.exists()) file.mkdirs();

                        // The file is named after the current time in milliseconds; for example,
                        // 1234567 ms gives 1234567.jpg.
                        File destination = new File(file,  + Calendar.getInstance().getTimeInMillis() + ".jpg");
                        FileOutputStream fo;
                        try {
                            // createNewFile returns false if the name already exists. The stream
                            // opened next writes the file in either case.
                            destination.createNewFile();
                            fo = new FileOutputStream(destination);
                            try {
                                fo.write(byteArrayOutputStream.toByteArray());
                            } finally {
                                // The close in the finally block runs even when write throws. That
                                // IOException then reaches the catch below, before any slot is
                                // touched.
                                fo.close();
                            }
                            // Asks the media scanner to index the new JPEG so gallery apps can
                            // list it. The null listener means no completion callback.
                            MediaScannerConnection.scanFile(this, new String[]{destination.getPath()},
                                    new String[]{"image/jpeg"}, null);
                            Log.d("TAG", "File Saved::---&gt;" + destination.getAbsolutePath());

                            // The slot is assigned only after the write succeeds, so an
                            // IOException leaves the slot as it was.
                            switch (selectedSlot){
                                case "1" :
                                    attachmentFile1 = destination.getAbsoluteFile();
                                    attachmentView1.setImageBitmap(photo);
                                    break;
                                case "2" :
                                    attachmentFile2 = destination.getAbsoluteFile();
                                    attachmentView2.setImageBitmap(photo);
                                    break;
                                case "3" :
                                    attachmentFile3 = destination.getAbsoluteFile();
                                    attachmentView3.setImageBitmap(photo);
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        // A missing extras bundle, or a "data" extra that is not a Bitmap, lands
                        // here and leaves the slot unchanged.
                        e.printStackTrace();
                    }
                }
            });

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_reply_ticket);
        // The keyboard stays hidden on entry, even though the screen has a description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        toolbar = findViewById(R.id.rlToolbar);
        titleText = toolbar.findViewById(R.id.txtTitle);
        backButton = toolbar.findViewById(R.id.imgBack);
        // The toolbar's imgPDF view is treated as a camera button and is hidden on this screen.
        cameraButton = toolbar.findViewById(R.id.imgPDF);
        titleText.setText(getString(R.string.reply_ticket));
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog(this);

        TextView ticketText = findViewById(R.id.txtTicketNo);
        subjectText = findViewById(R.id.txtSubjectTitle);
        descriptionEdit = findViewById(R.id.edtDescription);
        attachmentView1 = findViewById(R.id.imgAttachment1);
        attachmentView2 = findViewById(R.id.imgAttachment2);
        attachmentView3 = findViewById(R.id.imgAttachment3);

        Gson gson = new Gson();
        String jsonData = getIntent().getStringExtra("jsonData");
        // The "jsonData" extra must hold a Ticket JSON, because the lines below call ticket's
        // getters without a null check.
        ticket = gson.fromJson(jsonData, Ticket.class);
        networkReceiver = new TicketReplyNetworkReceiver();
        // This registration must be matched by the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(v -> finish());
        subjectText.setText("\u25cf " + ticket.getSubject());
        // A ticket number of 42 shows "[Ticket #42]"; a null or empty number shows nothing.
        ticketText.setText(TextUtils.isEmpty(ticket.getTicketNumber()) ? "" : "[Ticket #" + ticket.getTicketNumber() + "]");

        // Tapping a slot opens the chooser for it. A new photo replaces the slot's file and
        // preview; a cancelled chooser leaves both as they were.
        attachmentView1.setOnClickListener(v -> {
            // The slot number is stored before the chooser opens, because the launcher callbacks
            // read it when the result returns.
            selectedSlot = "1";
            showPhotoOptions();
        });

        attachmentView2.setOnClickListener(v -> {
            selectedSlot = "2";
            showPhotoOptions();
        });

        attachmentView3.setOnClickListener(v -> {
            selectedSlot = "3";
            showPhotoOptions();
        });

        // An empty description stops submission with a toast. Otherwise the non-null slot files
        // make up attachments, and a confirmation sends the reply.
        findViewById(R.id.linSubmit).setOnClickListener(v -> {
            String description = descriptionEdit.getText().toString();
            if (TextUtils.isEmpty(description)){
                Toast.makeText(this, "Type message", Toast.LENGTH_SHORT).show();
            } else {
                // Clearing first keeps a repeated submit from collecting duplicate files.
                attachments.clear();
                if (attachmentFile1 != null) attachments.add(attachmentFile1);
                if (attachmentFile2 != null) attachments.add(attachmentFile2);
                if (attachmentFile3 != null) attachments.add(attachmentFile3);
                showSendDialog();
            }
        });
    }

    /** Asks before the reply is sent; Yes sends it (app.orders.ActionClickListener default branch). */
    public final void showSendDialog() {
        // With no network, the no-internet dialog is shown instead and no confirmation appears.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetDialog(this);
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.common_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog cannot be cancelled, so only its Yes or No buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtLable)).setText(getString(R.string.reply_ticket));
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(getString(R.string.sure_reply_ticket));
        // Yes passes this activity, the code 15 and the dialog to ActionClickListener.
        dialog.findViewById(R.id.tvOk).setOnClickListener(new app.orders.ActionClickListener(this, 15, dialog));
        // No dismisses the dialog through ResultDialogDismissListener, and nothing is sent.
        dialog.findViewById(R.id.txtNo).setOnClickListener(new ResultDialogDismissListener(dialog, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(networkReceiver);
    }

    @SuppressLint("InflateParams")
    public final void showPhotoOptions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_photo_choose_option);
        // Back or a tap outside closes the dialog without launching anything, so the slot stays as
        // it was.
        dialog.setCancelable(true);

        LinearLayout galleryLayout = dialog.findViewById(R.id.linGallery);
        LinearLayout cameraLayout = dialog.findViewById(R.id.linCamera);

        cameraLayout.setOnClickListener(view-> {
            dialog.cancel();
            cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        });

        galleryLayout.setOnClickListener(view->{
            dialog.cancel();
            galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        });

        dialog.show();
        // These window settings are applied after show(): full width, a transparent background, a
        // bottom-up animation and bottom gravity.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private class TicketReplyNetworkReceiver extends NetworkChangeReceiver {
        @Override
        public final void onConnected() {
            // Any loading dialog that is showing is dismissed once the connection returns.
            loadingDialog.dismiss();
        }

        @Override
        public final void onDisconnected() {
            loadingDialog.dismiss();
            // When the connection drops, the user is sent to InternetCheckActivity with CLEAR_TOP.
            Intent intent = new Intent(ReplyTicketActivity.this, InternetCheckActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
