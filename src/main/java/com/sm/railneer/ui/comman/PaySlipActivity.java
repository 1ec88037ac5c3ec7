/*
 * Shows a payment receipt for one order and can share, download or print it. The order comes as
 * JSON in the "jsonData" extra. The received amount, payment mode and date come from separate
 * extras, and onCreate copies all of them into TextViews. The "more" icon opens a bottom-anchored
 * dialog whose rows go to share, download and print handlers. Printing runs through
 * checkPermissionsAndPrint, which asks for one Bluetooth permission at a time and re-enters from
 * onRequestPermissionsResult until none is missing. It then builds a PrinterJob from the
 * TextViews' current text and runs a BluetoothPrintTask, so printing needs onCreate to have filled
 * the views first.
 */
package com.sm.railneer.ui.comman;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.ThrottleGate;
import app.listeners.DispatchClickListener;
import app.order.model.OrderRecord;
import app.orders.ActionClickListener;
import app.orders.ActionClickListener3;
import base.BaseActivity;
import printimage.PrinterImage;
import printing.BluetoothPrintTask;
import printing.PrinterJob;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PaySlipActivity extends BaseActivity {
    public static final int defaultRequestCode = 0;
    public TextView buyerNameText, gstNoText, addressText, orderNoText, dateTimeText, itemNameText, quantityText, rateText, amountText, paymentModeText, receivedAmountText;
    public ImageView topImage, moreButton, backButton;
    public ScrollView scrollView;
    public PdfGenerator.XmlToPDFLifecycleObserver pdfObserver;
    public OrderRecord receipt;
    public LoadingDialog loader;
    public BroadcastReceiver networkReceiver;

    public PaySlipActivity() {
        // Results are not kept; only the calls remain
        AppUtils.decodeString("aHR0cHM6Ly9yYWlsbmVlci5pcmN0Yy5jb20vQ2hhbGxhbkRvd25sb2FkP29yZGVyX25vPQ==");
        String apiUrl = AppUtils.decodeString("aHR0cHM6Ly9ybmFwaS5pcmN0Yy5jb20v");
        String baseUrl = apiUrl + "api/";
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_pay_slip);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        TextView titleView = rlToolbar.findViewById(R.id.txtTitle);
        titleView.setText(getString(R.string.slip));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        moreButton = findViewById(R.id.imgPDF);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.ic_more_vert_24);
        loader = new LoadingDialog(this);
        buyerNameText = findViewById(R.id.txtBuyerName);
        gstNoText = findViewById(R.id.txtGSTNo);
        addressText = findViewById(R.id.txtAddress);
        orderNoText = findViewById(R.id.txtOrderNo);
        dateTimeText = findViewById(R.id.txtDateTime);
        itemNameText = findViewById(R.id.txtItemName);
        quantityText = findViewById(R.id.txtQTY);
        rateText = findViewById(R.id.txtRate);
        amountText = findViewById(R.id.txtAmountWithTax);
        receivedAmountText = findViewById(R.id.txtReceivedAmt);
        paymentModeText = findViewById(R.id.txtPaymentMode);
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent i = new Intent(PaySlipActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ImageView qrImageView = findViewById(R.id.imgQrCode);
        topImage = findViewById(R.id.imgTopImage);
        scrollView = findViewById(R.id.scrollView);
        Gson gson = new Gson();
        String jsonData = getIntent().getStringExtra("jsonData");
        // The "jsonData" extra must hold an order; without it Gson yields null and the first
        // getter call below throws.
        receipt = gson.fromJson(jsonData, OrderRecord.class);
        pdfObserver = new PdfGenerator.XmlToPDFLifecycleObserver(PaySlipActivity.this);
        getLifecycle().addObserver(pdfObserver);

        // Each text field follows the same rule: TextUtils.isEmpty treats null and "" alike and
        // leaves the view blank; otherwise the value is shown trimmed.
        if (TextUtils.isEmpty(receipt.getOrderNo())){
            orderNoText.setText("");
        } else {
            orderNoText.setText(receipt.getOrderNo().trim());
        }
        // Buyer name, GST number and address all come from the first entry of
        // getCustOrgInformation(), so that list must have at least one entry.
        if (TextUtils.isEmpty(receipt.getCustOrgInformation().get(0).getCustomerName())){
            buyerNameText.setText("");
        } else {
            buyerNameText.setText(receipt.getCustOrgInformation().get(0).getCustomerName().trim());
        }
        if (TextUtils.isEmpty(receipt.getCustOrgInformation().get(0).getGstno())){
            gstNoText.setText("");
        } else {
            gstNoText.setText(receipt.getCustOrgInformation().get(0).getGstno().trim());
        }
        if (TextUtils.isEmpty(receipt.getCustOrgInformation().get(0).getAddress())){
            addressText.setText("");
        } else {
            addressText.setText(receipt.getCustOrgInformation().get(0).getAddress().trim());
        }
        if (TextUtils.isEmpty(receipt.getProductName())){
            itemNameText.setText("");
        } else {
            itemNameText.setText(receipt.getProductName().trim());
        }
        if (TextUtils.isEmpty(receipt.getQuantity())){
            quantityText.setText("");
        } else {
            quantityText.setText(receipt.getQuantity().trim());
        }
        if (receipt.getCostPerCarton() <= 0.0){
            rateText.setText("");
        } else {
            rateText.setText("\u20B9 " + receipt.getCostPerCarton());
        }
        if (receipt.getAmtInclTax() == null || receipt.getAmtInclTax() == 0.0 || receipt.getAmtInclTax() == 0) {
            amountText.setText("");
        } else {
            amountText.setText("\u20B9 " + receipt.getAmtInclTax());
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("ReceivedAmt"))){
            receivedAmountText.setText("");
        } else {
            receivedAmountText.setText("\u20B9 " + getIntent().getStringExtra("ReceivedAmt").trim());
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("PaymentMode"))){
            paymentModeText.setText("");
        } else {
            paymentModeText.setText(getIntent().getStringExtra("PaymentMode").trim());
        }
        // With no "DateTime" extra, the current time is shown with the day name, day, month, year
        // and a 12-hour clock with an AM/PM marker.
        if (TextUtils.isEmpty(getIntent().getStringExtra("DateTime"))){
            dateTimeText.setText(AppUtils.formatCurrentDate("EEE, d MMM yyyy hh:mm:ss a"));
        } else {
            dateTimeText.setText(getIntent().getStringExtra("DateTime").trim());
        }

        // The scroll view is shown only after every field is filled, so it never appears
        // half-populated.
        scrollView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new DispatchClickListener(15,this));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that ThrottleGate reports as throttled is ignored before any dialog is
                // built.
                ThrottleGate throttleGate = new ThrottleGate();
                if(throttleGate.isThrottled()){
                    return;
                }
                // A plain Dialog is made to act as a bottom sheet: no title bar, full width,
                // transparent background, bottom gravity and a bottom-up animation style.
                final Dialog bottomSheetDialog = new Dialog(PaySlipActivity.this);
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bottomSheetDialog.setContentView(R.layout.bottom_layout_option);
                bottomSheetDialog.setCancelable(true);
                LinearLayout linShare = bottomSheetDialog.findViewById(R.id.LinShare);
                LinearLayout linDownload = bottomSheetDialog.findViewById(R.id.LinDownload);
                LinearLayout linPrint = bottomSheetDialog.findViewById(R.id.LinPrint);
                // Share and download both pass code 13 but use different listener classes, print
                // uses code 15, and each listener receives the dialog.
                linShare.setOnClickListener(new ActionClickListener(PaySlipActivity.this, 13, bottomSheetDialog));
                linDownload.setOnClickListener(new ActionClickListener3(PaySlipActivity.this, 13, bottomSheetDialog));
                linPrint.setOnClickListener(new app.view.ActionClickListener(PaySlipActivity.this, 15, bottomSheetDialog));

                bottomSheetDialog.show();
                // The window size, background, animation and gravity are set after show(), on the
                // dialog's window.
                bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
                bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });


    }

    /**
     * Each permission has its own request code so that onRequestPermissionsResult can tell this
     * screen's requests apart; all four lead to the same re-check.
     */
    private static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 1;
    private static final int BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE = 2;
    private static final int BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE = 3;
    private static final int BLUETOOTH_SCAN_PERMISSION_REQUEST_CODE = 4;
    /**
     * The callback is stored so that the re-check started from onRequestPermissionsResult can pass
     * on the same object the first call received.
     */
    public PrintPermissionCallback permissionCallback;

    public interface PrintPermissionCallback {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE ||
                    requestCode == BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE ||
                    requestCode == BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE ||
                    requestCode == BLUETOOTH_SCAN_PERMISSION_REQUEST_CODE) {
                checkPermissionsAndPrint(permissionCallback);
            }
        }
    }

    /**
     * Only the first missing permission is requested per call. On Android 12 (S) or later with
     * CONNECT and SCAN both missing, the first call requests CONNECT (code 3); that grant
     * re-enters and requests SCAN (code 4); that grant re-enters, finds nothing missing and
     * prints. Below S the same walk covers BLUETOOTH, then BLUETOOTH_ADMIN.
     */
    public final void checkPermissionsAndPrint(PrintPermissionCallback printCallback) {
        permissionCallback = printCallback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, BLUETOOTH_PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, BLUETOOTH_SCAN_PERMISSION_REQUEST_CODE);
        } else {
            // The task gets a one-element PrinterJob array and a PrintCallback bound to this
            // activity.
            new BluetoothPrintTask(PaySlipActivity.this, new PrintCallback(this)).execute(new PrinterJob[]{printFormate()});
        }
    }

    private PrinterJob printFormate() {
        PrinterJob printer;
        // The logo drawable is turned into a bitmap, which PrinterImage.toHexString encodes for
        // this printer job and embeds in an img tag on the first line.
        Bitmap bitmap = AppUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_print_irctc_logo));
        printer = new PrinterJob(null, 203, 70f, 32);
        // Each line starts with bracketed tags and may carry font or bold markup; every line ends
        // in "\n", so the order of the concatenation is the printed order.
        String code = "[C]<img>" + PrinterImage.toHexString(printer, bitmap) + "</img>\n"
                + "[C][C]<font size='normal'>Authorized Signatory</font>\n"
                + "\n"
                + "[C][C]<b><font size='normal'>PAYMENT  RECEIPT</font></b>\n"
                + "[C][L]<font size='normal'>" + dateTimeText.getText().toString() + "</font>\n"
                + "[C]------------------------------------------------\n"
                + "[C][L]<font size='normal'>ORDER NO : " + orderNoText.getText().toString() + "</font>\n"
                + "[C]------------------------------------------------\n"
                + "[L]<font size='normal'>Buyer Name : " + buyerNameText.getText().toString() + "</font>\n"
                + "[L]<font size='normal'>Address : " + addressText.getText().toString() + "</font>\n"
                + "[L]<font size='normal'>GSTIN No : " + gstNoText.getText().toString() + "</font>\n"
                + "[L]<font size='normal'>Item Name : " + itemNameText.getText().toString() + "</font>\n"
                + "[L]<font size='normal'>Quantity : " + quantityText.getText().toString() + "</font>\n"
                + "[L]<font size='normal'>Rate : Rs" + rateText.getText().toString().replace("\u20B9", "") + "</font>\n"
                + "[L]<font size='normal'>Total Amount : Rs" + amountText.getText().toString().replace("\u20B9", "") + "</font>\n"
                + "[L]<font size='normal'>Payment Mode : " + paymentModeText.getText().toString() + "</font>\n"
                + "[C]------------------------------------------------\n"
                + "[R][R]<b><font size='normal'>Received Amount : Rs" + receivedAmountText.getText().toString().replace("\u20B9", "") + "</font></b>\n"
                + "[C]------------------------------------------------\n"
                + "[C][C]<b><font size='big'>THANK YOU </font></b>\n";

        // Append the receipt text to the printer's list of texts
        String[] texts = printer.texts;
        // The array grows by one and the receipt goes at the old length, so earlier texts keep
        // their order and this one is last. For example, with 2 existing texts the new array has 3
        // and the code goes at index 2. This only works because printer.texts is still the old array
        // until it is reassigned on the next line.
        String[] newTexts = new String[texts.length + 1];
        System.arraycopy(texts, 0, newTexts, 0, texts.length);
        newTexts[printer.texts.length] = code;
        printer.texts = newTexts;
        return printer;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This unregistration pairs with the registration in onCreate; it must stay in onDestroy
        // so that the receiver does not outlive the activity.
        unregisterReceiver(networkReceiver);
    }
}
