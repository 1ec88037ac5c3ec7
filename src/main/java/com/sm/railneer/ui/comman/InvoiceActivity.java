/*
 * Shows one order as a tax invoice and prints it on a Bluetooth printer. onCreate reads the order
 * from the "jsonData" intent extra. For non-customer roles whose order has no invoice generation
 * date, it calls generateIrn first. Otherwise it shows the progress layout and posts
 * InvoiceRefreshRunnable after two seconds. bindInvoiceData copies the order into the TextViews
 * and images, and printInvoice builds its print text from those same TextViews, so a print
 * reflects whatever the last binding displayed. A NetworkChangeReceiver, registered in onCreate
 * and unregistered in onDestroy, sends the user to InternetCheckActivity when connectivity drops.
 */
package com.sm.railneer.ui.comman;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.click.ActivityClickHandler;
import base.BaseActivity;
import actions.BackClickListener;
import app.input.CallbackDispatcher;
import dialogs.AlertDialogBuilder;
import app.listeners.DispatchClickListener;
import errors.ApiError;
import app.tasks.DismissHandler;
import callbacks.ApiCallback;
import app.order.model.CfaOrgFile;
import app.order.model.CustomerOrg;
import app.order.model.CustomerType;
import app.order.model.DepotInfo;
import app.order.model.IrnDetail;
import app.order.model.OrderRecord;
import app.order.model.PlantInfo;
import app.order.model.StallInfo;
import app.order.model.StationInfo;
import app.order.model.TrainInfo;
import request.ApiRequest;
import printimage.PrinterImage;
import printing.BluetoothPrintTask;
import printing.PrintTask;
import printing.PrinterJob;
import response.GenerateIrnResponse;
import screen.ScreenHelper;
import app.text.StringHelper;

import com.bumptech.glide.Glide;
import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class InvoiceActivity extends BaseActivity {
    public static final int defaultRequestCode = 0;

    public ImageView backButton, pdfButton;
    /**
     * printInvoice reads these TextViews through its callback owner's fields, so their current
     * text, not the order object, is what gets printed.
     */
    public TextView stationCodeText, unitTypeText, buyerNameText, gstNoText, addressText,
            hsnCodeText, itemNameText, quantityText, rateText, amountText, cgstText, sgstText,
            totalAmountText, quantityPerCartonText, fssaiText, depotGstText, supplyPlaceText,
            plantNameText, depotNameText, irnNoText, orderNumberText, invoiceDateText,
            depotAddress1Text, depotAddress2Text, depotAddress3Text, cityPincodeText,
            cfaOrgText, depotHeadingText, printTimeText, trainNameText, stallNameText;
    public ImageView qrCodeImage, signImage;
    public PdfGenerator.XmlToPDFLifecycleObserver pdfLifecycleObserver;
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * Taken from the parsed order in onCreate; generateIrn and refreshInvoice both send it as
     * order_no.
     */
    public String orderNo = "";
    /**
     * Results parsed from the last generateIrn response; only the first entry's status and message
     * are read.
     */
    public List<IrnDetail> irnResults;
    public List<OrderRecord> invoiceList;
    /**
     * Parsed from the intent in onCreate; bindInvoiceData reads every displayed value from it.
     */
    public OrderRecord invoice;
    public LoadingDialog progressDialog;
    public NetworkChangeReceiver networkReceiver;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    /**
     * Stored so onRequestPermissionsResult can call printInvoice again with the same callback once
     * a permission is granted.
     */
    public PrintCallback printCallback;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.apply(this);
        setContentView(R.layout.activity_invoice);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView tvTitle = findViewById(R.id.rlToolbar).findViewById(R.id.txtTitle);
        tvTitle.setText(getString(R.string.view_invoice));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        pdfButton = findViewById(R.id.imgPDF);
        pdfButton.setVisibility(View.VISIBLE);
        pdfButton.setImageResource(R.drawable.ic_more_vert_24);



        stationCodeText = findViewById(R.id.txtStationCode);
        unitTypeText = findViewById(R.id.txtUnitType);
        buyerNameText = findViewById(R.id.txtBuyerName);
        gstNoText = findViewById(R.id.txtGSTNo);
        addressText = findViewById(R.id.txtAddress);
        hsnCodeText = findViewById(R.id.txtHSNCode);
        itemNameText = findViewById(R.id.txtItemName);
        quantityText = findViewById(R.id.txtQTY);
        rateText = findViewById(R.id.txtRate);
        amountText = findViewById(R.id.txtAmount);
        cgstText = findViewById(R.id.txtCGST);
        sgstText = findViewById(R.id.txtSGST);
        TextView igstText = findViewById(R.id.txtGST);
        totalAmountText = findViewById(R.id.txtTotalAmt);
        quantityPerCartonText = findViewById(R.id.txtQtyPerCartoon);
        fssaiText = findViewById(R.id.txtFSSAINo);
        depotGstText = findViewById(R.id.txtDepotGSTNo);
        supplyPlaceText = findViewById(R.id.txtSuppltPlace);
        plantNameText = findViewById(R.id.txtPlantName);
        depotNameText = findViewById(R.id.txtDepotName);
        irnNoText = findViewById(R.id.txtIRNNo);
        orderNumberText = findViewById(R.id.txtOrderNumber);
        invoiceDateText = findViewById(R.id.txtInvoiceDate);
        depotAddress1Text = findViewById(R.id.txtDepotAddress1);
        depotAddress2Text = findViewById(R.id.txtDepotAddress2);
        depotAddress3Text = findViewById(R.id.txtDepotAddress3);
        cityPincodeText = findViewById(R.id.txtCityPincode);
        cfaOrgText = findViewById(R.id.txtCfaOrgName);
        depotHeadingText = findViewById(R.id.txtDepotNameHeading);
        printTimeText = findViewById(R.id.txtPrintingTime);
        trainNameText = findViewById(R.id.txtTrainName);
        stallNameText = findViewById(R.id.txtStallName);
        progressDialog = new LoadingDialog(InvoiceActivity.this);
        // Any connectivity change dismisses the loader. On loss, InternetCheckActivity is started
        // with CLEAR_TOP, so an existing instance in the task is brought forward and the
        // activities above it are finished.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public final void onDisconnected() {
                // No internet connection
                progressDialog.dismissLoader();
                Intent intent = new Intent(InvoiceActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public final void onConnected() {
                progressDialog.dismissLoader();
            }
        };

        // This registration is paired with unregisterReceiver in onDestroy; without that call the
        // receiver would outlive the activity.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        qrCodeImage = findViewById(R.id.imgQrCode);
        signImage = findViewById(R.id.imgSign);
        scrollView = findViewById(com.karumi.dexter.R.id.scrollView);
        contentLayout = findViewById(R.id.linView);
        // The caller must pass the order as JSON under "jsonData". If the extra is absent, Gson
        // returns null and the next line throws before any listener is set.
        invoice = new Gson().fromJson(getIntent().getStringExtra("jsonData"), OrderRecord.class);
        orderNo = invoice.getOrderNo();

        // The PDF generator's observer is added to this activity's lifecycle during onCreate.
        pdfLifecycleObserver = new PdfGenerator.XmlToPDFLifecycleObserver(this);
        getLifecycle().addObserver(pdfLifecycleObserver);

        // onCreate does not call generateIrn for customers. Customers, and orders that already
        // have an invoice date, wait two seconds behind the progress layout before
        // InvoiceRefreshRunnable runs.
        if (Prefs.getString("current_role").equals("customer")) {
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new InvoiceRefreshRunnable(this, 0), 2 * 1000);
        } else {
            // A null invoice generation date sends non-customer roles to generateIrn, whose
            // success dialog leads to loading the order again.
            if (invoice.getInvoiceGenDt() == null) {
                generateIrn();
            } else {
                findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new InvoiceRefreshRunnable(this, 0), 2 * 1000);
            }
        }

        backButton.setOnClickListener(new BackClickListener(13, this));

        pdfButton.setOnClickListener(new ActivityClickHandler(this, 12));

        findViewById(R.id.txtReGenerateIRN).setOnClickListener(new DispatchClickListener(12, this));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Shows a non-cancelable error dialog whose only way out is its "View Invoice" button, handled
     * by a CallbackDispatcher built on this activity.
     */
    public final void showErrorDialog(String message) {
        AlertDialogBuilder d = new AlertDialogBuilder(InvoiceActivity.this, 1);
        d.setTitleText(getString(R.string.opps));
        d.setContentText(message);
        CallbackDispatcher callback = new CallbackDispatcher(18, this);
        d.setConfirmText("View Invoice");
        d.confirmListener = callback;
        d.setCancelable(false);
        d.show();
    }

    @Override
    public final void onBackPressed() {
        // finish() runs before super, and the fade animations replace the default closing
        // transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @SuppressLint("SetTextI18n")
    public final void bindInvoiceData() {
        try {
            // The invoice is revealed and the progress layout hidden before any field is read, so
            // this change holds even if a later step throws.
            scrollView.setVisibility(View.VISIBLE);
            findViewById(R.id.progressLayout).setVisibility(View.INVISIBLE);

            // Needs both station name and code, giving "Name (CODE)"; if either is empty the field
            // is blanked.
            if (!TextUtils.isEmpty(invoice.getStationName()) && !TextUtils.isEmpty(invoice.getStationCode())) {
                stationCodeText.setText("" + invoice.getStationName().trim() + " (" + invoice.getStationCode() + ")");
            } else {
                stationCodeText.setText("");
            }

            // Only the first train is shown. The row is hidden when the list is null or empty, or
            // when the first train's name is empty.
            if (invoice.getTrains() == null || invoice.getTrains().isEmpty()) {
                findViewById(R.id.linTrain).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(invoice.getTrains().get(0).getTrainName())) {
                findViewById(R.id.linTrain).setVisibility(View.VISIBLE);
                trainNameText.setText(invoice.getTrains().get(0).getTrainName() + " (" + invoice.getTrains().get(0).getTrainNo() + ")");
            } else {
                findViewById(R.id.linTrain).setVisibility(View.GONE);
            }
            // The get(0) calls on the plant, customer org, depot, CFA org and CFA file lists
            // assume each list has at least one entry. A null or empty list throws, and binding
            // ends at the outer catch.
            if (TextUtils.isEmpty(invoice.getPlants().get(0).getFssaiNo())) {
                fssaiText.setText("");
            } else {
                fssaiText.setText("" + invoice.getPlants().get(0).getFssaiNo().trim());
            }

            // Place of supply falls back to the trimmed station name when either the stations list
            // or the supply place is null.
            if (invoice.getStations() == null) {
                supplyPlaceText.setText(invoice.getStationName().trim());
            } else if (invoice.getSupplyPlace() == null) {
                supplyPlaceText.setText(invoice.getStationName().trim());
            } else {
                supplyPlaceText.setText(invoice.getSupplyPlace().trim());
            }

            if (TextUtils.isEmpty(invoice.getUnitType())) {
                unitTypeText.setText("");
            } else {
                unitTypeText.setText(invoice.getUnitType().trim() + "");
            }

            // Visibility depends on getStalls, but the name shown comes from the first
            // getStallInformation entry.
            if (invoice.getStalls() == null) {
                findViewById(R.id.linStallName).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(invoice.getStallInformation().get(0).getName())) {
                findViewById(R.id.linStallName).setVisibility(View.VISIBLE);
                stallNameText.setText(invoice.getStallInformation().get(0).getName());
            } else {
                findViewById(R.id.linStallName).setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(invoice.getCustomerOrgs().get(0).getName())) {
                buyerNameText.setText("");
            } else {
                buyerNameText.setText("" + invoice.getCustomerOrgs().get(0).getName().trim());
            }
            if (TextUtils.isEmpty(invoice.getCustomerOrgs().get(0).getGstNo())) {
                gstNoText.setText("");
            } else {
                gstNoText.setText("" + invoice.getCustomerOrgs().get(0).getGstNo().trim());
            }
            if (TextUtils.isEmpty(invoice.getCustomerOrgs().get(0).getAddress())) {
                addressText.setText("");
            } else {
                addressText.setText(invoice.getCustomerOrgs().get(0).getAddress().trim() + "");
            }
            if (TextUtils.isEmpty(invoice.getHsnCode())) {
                hsnCodeText.setText("");
            } else {
                hsnCodeText.setText("" + invoice.getHsnCode().trim());
            }
            if (TextUtils.isEmpty(invoice.getItemName())) {
                itemNameText.setText("");
            } else {
                itemNameText.setText("" + invoice.getItemName().trim());
            }

            if (TextUtils.isEmpty(invoice.getQuantity())) {
                quantityText.setText("");
            } else {
                quantityText.setText("" + invoice.getQuantity());
            }

            // A non-positive rate, and likewise a zero amount below, leaves the field blank
            // instead of showing "₹ 0.0".
            if (invoice.getRate() <= 0) {
                rateText.setText("");
            } else {
                rateText.setText("₹ " + invoice.getRate() + "");
            }

            if (invoice.getAmount() == 0) {
                amountText.setText("");
            } else {
                amountText.setText("₹ " + invoice.getAmount() + "");
            }

            if (invoice.getCgstPercent() == 0) {
                cgstText.setText("");
            } else {
                // The tax is amount times percent over 100, rounded through "0.00" and parsed back
                // to a Double, so trailing zeros are lost. For example, amount 1000 at 9 gives
                // 90.0, formatted "90.00", shown as "₹ 90.0".
                double value = (invoice.getAmount() * invoice.getCgstPercent()) / 100;
                cgstText.setText("₹ " + Double.valueOf((new DecimalFormat("0.00").format(value))) + "");
            }

            if (invoice.getSgstPercent() == 0) {
                sgstText.setText("");
            } else {
                // Works like CGST: amount 500 at 2.5 gives 12.5, formatted "12.50", shown as "₹
                // 12.5".
                double value = (invoice.getAmount() * invoice.getSgstPercent()) / 100;
                sgstText.setText("₹ " + Double.valueOf((new DecimalFormat("0.00").format(value))) + "");
            }


            // Null is tested first so the later comparisons, which unbox the value, cannot throw.
            // Unlike the tax fields, the formatted string is shown directly, so 1180 appears as "₹
            // 1180.00".
            if (invoice.getTotalAmount() == null || invoice.getTotalAmount() == 0 || invoice.getTotalAmount() == 0) {
                totalAmountText.setText("");
            } else {
                totalAmountText.setText("₹ " + ((new DecimalFormat("0.00").format(invoice.getTotalAmount()))) + "");
            }

            if (TextUtils.isEmpty(invoice.getPlantName())) {
                plantNameText.setText("");
            } else {
                plantNameText.setText("" + invoice.getPlantName().trim());
            }
            // The first depot's name fills both the body field and the heading; printInvoice
            // prints the heading in upper case.
            if (TextUtils.isEmpty(invoice.getDepots().get(0).getDepotName())) {
                depotNameText.setText("");
                depotHeadingText.setText("");
            } else {
                depotNameText.setText("" + invoice.getDepots().get(0).getDepotName().trim());
                depotHeadingText.setText("" + invoice.getDepots().get(0).getDepotName().trim());
            }
            // Each depot address line is hidden when empty, so it takes no space in the layout.
            if (TextUtils.isEmpty(invoice.getDepots().get(0).getAddress1())) {
                depotAddress1Text.setVisibility(View.GONE);
            } else {
                depotAddress1Text.setVisibility(View.VISIBLE);
                depotAddress1Text.setText("" + invoice.getDepots().get(0).getAddress1().trim());
            }
            if (TextUtils.isEmpty(invoice.getDepots().get(0).getAddress2())) {
                depotAddress2Text.setVisibility(View.GONE);
            } else {
                depotAddress2Text.setVisibility(View.VISIBLE);
                depotAddress2Text.setText("" + invoice.getDepots().get(0).getAddress2().trim());
            }
            if (TextUtils.isEmpty(invoice.getDepots().get(0).getAddress3())) {
                depotAddress3Text.setVisibility(View.GONE);
            } else {
                depotAddress3Text.setVisibility(View.VISIBLE);
                depotAddress3Text.setText("" + invoice.getDepots().get(0).getAddress3().trim());
            }
            // Gives "City - PIN" when both are present, "City" with only a city, and " - PIN" with
            // only a pincode.
            String cityPincode = "";
            if (!TextUtils.isEmpty(invoice.getDepots().get(0).getCity())) {
                cityPincode = cityPincode + "" + invoice.getDepots().get(0).getCity().trim();
            }
            if (!TextUtils.isEmpty(invoice.getDepots().get(0).getPincode())) {
                cityPincode = cityPincode + " - " + invoice.getDepots().get(0).getPincode().trim();
            }

            cityPincodeText.setText(cityPincode);

            if (TextUtils.isEmpty(invoice.getDepots().get(0).getGstNo())) {
                depotGstText.setText("");
            } else {
                depotGstText.setText("" + invoice.getDepots().get(0).getGstNo().trim());
            }

            if (TextUtils.isEmpty(invoice.getOrderNo())) {
                orderNumberText.setText("");
            } else {
                orderNumberText.setText("" + invoice.getOrderNo().trim());
            }

            if (TextUtils.isEmpty(invoice.getCfaOrgInformation().get(0).getOrgName())) {
                cfaOrgText.setText("");
            } else {
                cfaOrgText.setText("" + invoice.getCfaOrgInformation().get(0).getOrgName().trim());
            }

            if (TextUtils.isEmpty(invoice.getQtyPerCarton())) {
                quantityPerCartonText.setText("");
            } else {
                // Builds the note string, a space, the trimmed carton quantity, and the bottles
                // string with no space before it.
                quantityPerCartonText.setText(getResources().getString(R.string.note) + " " + invoice.getQtyPerCarton().trim() + getString(R.string.bottles));
            }
            // With no sign path the logo drawable is shown. Otherwise Glide loads imageBaseUrl
            // plus the path and shows the logo until the load completes.
            if (TextUtils.isEmpty(invoice.getCfaOrgFiles().get(0).getSignImage())) {
                signImage.setImageDrawable(getResources().getDrawable(R.drawable.irctc_logo));
            } else {
                Glide.with(InvoiceActivity.this)
                        .load(apiConfig.imageBaseUrl + invoice.getCfaOrgFiles().get(0).getSignImage())
                        .placeholder(getResources().getDrawable(R.drawable.irctc_logo))
                        .into(signImage);
            }

            //Date
            if (TextUtils.isEmpty(invoice.getInvoiceDate())) {
                invoiceDateText.setText("");
            } else {
                // Keeps the text before the first "T", which is the date part of an ISO-style
                // timestamp; text without a "T" is shown whole.
                invoiceDateText.setText("" + invoice.getInvoiceDate().split("T")[0]);
            }

            //Printing Time
            String orderDate = AppUtils.getCurrentDateTime("EEE, d MMM yyyy hh:mm:ss a");
            // This records the time of binding plus the stored user code. printInvoice formats its
            // own printing time separately.
            printTimeText.setText(orderDate + " - " + Prefs.getString("user_code"));

            //Invoice Data
            if (invoice.getIrnDetails() != null) {
                // When IRN details exist, the regenerate link is hidden and the first entry's IRN
                // number and QR code are shown.
                findViewById(R.id.txtReGenerateIRN).setVisibility(View.GONE);
                if (TextUtils.isEmpty(invoice.getIrnDetails().get(0).getIrnNo())) {
                    irnNoText.setText("");
                } else {
                    irnNoText.setText("" + invoice.getIrnDetails().get(0).getIrnNo().trim());
                }

                try {
                    if (!TextUtils.isEmpty(invoice.getIrnDetails().get(0).getQrCode())) {
                        // The QR code arrives as Base64 image bytes. decodeByteArray returns null
                        // for bytes it cannot decode, which leaves the image view empty.
                        byte[] imageBytes = Base64.decode(invoice.getIrnDetails().get(0).getQrCode(), Base64.DEFAULT);
                        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                        qrCodeImage.setVisibility(View.VISIBLE);
                        qrCodeImage.setImageBitmap(decodedImage);
                    } else {
                        qrCodeImage.setVisibility(View.INVISIBLE);
                    }
                    progressDialog.dismissLoader();
                } catch (Exception e) {
                    progressDialog.dismissLoader();
                    qrCodeImage.setVisibility(View.INVISIBLE);
                    // The outer catch receives this rethrow, so binding stops here with the QR
                    // code hidden.
                    throw new RuntimeException(e);
                }
            } else {
                irnNoText.setText("");
                // Without IRN details, only non-customer roles see the regenerate link.
                if (Prefs.getString("current_role").equals("customer")) {
                    findViewById(R.id.txtReGenerateIRN).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.txtReGenerateIRN).setVisibility(View.VISIBLE);
                }
            }

            progressDialog.dismissLoader();
        } catch (Exception e) {
            // Binding failures are only logged and the loader dismissed; the activity stays open
            // with whatever was bound before the failure.
            e.printStackTrace();
            progressDialog.dismissLoader();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because printInvoice asks for one permission per
        // request. Codes 1 to 4 are the ones it uses, and calling it again moves to the next
        // missing permission until all are granted and printing starts. A denial ends this chain.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) {
                printInvoice(printCallback);
            }
        }
    }

    /**
     * Either requests the next missing Bluetooth permission and returns, or builds the invoice
     * print text and starts a BluetoothPrintTask. The callback is saved first so a permission
     * grant can resume here.
     */
    public final void printInvoice(PrintCallback callback) {
        printCallback = callback;
        // Below Android 12 (API S), BLUETOOTH and BLUETOOTH_ADMIN are checked; from S on,
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN. The checks run in that order, and only the first
        // missing permission is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InvoiceActivity.this, new String[]{Manifest.permission.BLUETOOTH}, 1);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InvoiceActivity.this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, 2);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InvoiceActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InvoiceActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 4);
        } else {


            // The callback must be a DismissHandler whose owner is an InvoiceActivity, or these
            // casts throw ClassCastException. All views and resources below are read from that
            // owner, not from this.
            DismissHandler dismissHandler = (DismissHandler) callback;
            InvoiceActivity activity = (InvoiceActivity) dismissHandler.owner;


            @SuppressLint("StaticFieldLeak")

            AsyncTask<PrinterJob, Integer, PrintTask.PrintStatus> printingTask = new BluetoothPrintTask(activity, new PrintStatusCallback(activity));



            PrinterJob printer = new PrinterJob(null, 203, 75.0F, 45);
            // The print logo drawable is converted to a bitmap and then to a hex string embedded
            // between the img tags.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_print_irctc_logo);
            Bitmap logoBitmap = AppUtils.drawableToBitmap(drawable);
            StringBuilder mData = new StringBuilder();
            mData.append("[C]<img>")
                    .append(PrinterImage.toHexString(printer, logoBitmap))
                    .append("</img>\n")
                    .append("[C][C]<font size='tall'>")
                    .append(activity.depotHeadingText.getText().toString().toUpperCase().trim())
                    .append("</font>")
                    .append("[L]\n")
                    .append("[L]");
            // Each call appends the view's text followed by the given markup
            StringHelper.appendText(activity.depotAddress1Text, mData, "\n[R]");
            // Each label is carried in the suffix of the previous call. For example, the
            // cityPincodeText call ends with "FSSAI No : ", and the next call's fssaiText value
            // completes that line.
            StringHelper.appendText(activity.depotAddress2Text, mData, "\n[C]");
            StringHelper.appendText(activity.depotAddress3Text, mData, "[L]\n[C][L]");
            StringHelper.appendText(activity.cityPincodeText, mData, "[L]\n[C]------------------------------------------------\n[L]FSSAI No : ");
            StringHelper.appendText(activity.fssaiText, mData, "\n[L]Depot GSTIN No : ");
            StringHelper.appendText(activity.depotGstText, mData, "\n[L]Place of supply : ");
            StringHelper.appendText(activity.supplyPlaceText, mData,
                    "\n[C]------------------------------------------------\n[C]<font size='tall'><b>TAX INVOICE</b></font>\n[L]<font size='normal'>IRN No : ");
            StringHelper.appendText(activity.irnNoText, mData, "</font>\n[L]<font size='normal'>Order No : ");
            StringHelper.appendText(activity.orderNumberText, mData, "</font>\n[L]<font size='normal'>Date : ");
            StringHelper.appendText(activity.invoiceDateText, mData,
                    "</font>\n[C]------------------------------------------------\n[L]<font size='normal'>Station Code : ");
            StringHelper.appendText(activity.stationCodeText, mData, "</font>\n[L]<font size='normal'>Unit Type : ");
            StringHelper.appendText(activity.unitTypeText, mData, "</font>\n[L]<font size='normal'>Buyer Name : ");
            StringHelper.appendText(activity.buyerNameText, mData, "</font>\n[L]<font size='normal'>GSTIN No : ");
            StringHelper.appendText(activity.gstNoText, mData, "</font>\n[L]<font size='normal'>Address : ");
            StringHelper.appendText(activity.addressText, mData, "</font>\n[L]<font size='normal'>HSN Code : ");
            StringHelper.appendText(activity.hsnCodeText, mData, "</font>\n[L]<font size='normal'>Item Name : ");
            StringHelper.appendText(activity.itemNameText, mData, "</font>\n[L]<font size='normal'>Quantity : ");
            StringHelper.appendText(activity.quantityText, mData, "</font>\n[L]<font size='normal'>Rate : Rs");
            StringHelper.appendText(activity.rateText, mData, "</font>\n[L]<font size='normal'>Amount : Rs");
            StringHelper.appendText(activity.amountText, mData, "</font>\n[L]<font size='normal'>CGST @9.00% : Rs");
            StringHelper.appendText(activity.cgstText, mData, "</font>\n[L]<font size='normal'>SGST @9.00% : Rs");
            // The IGST line is fixed text. The suffix opens the bold total label, and the next
            // call's suffix closes it.
            StringHelper.appendText(activity.sgstText, mData,
                    "</font>\n[L]<font size='normal'>IGST @0.00% : Rs 0.00</font>\n[C]------------------------------------------------\n[R][R]<font size='normal'><b>Total Amount : Rs");
            StringHelper.appendText(activity.totalAmountText, mData,
                    "</b></font>\n[C]------------------------------------------------\n[L]<font size='normal'>");
            StringHelper.appendText(activity.quantityPerCartonText, mData, "</font>\n[L]<font size='normal'>Printed By : ");
            // The print text ends with the stored user code and the current time, formatted in the
            // device's default locale.
            String data = mData.append(Prefs.getString("user_code"))
                    .append("</font>\n[L]<font size='normal'>Printing Time : ")
                    .append(new SimpleDateFormat("EEE, d MMM yyyy hh:mm:ss a", Locale.getDefault()).format(new Date()))
                    .append("</font>\n").toString();

            // The job's texts array grows by one, with the invoice text placed last. For example,
            // two existing entries give a length-3 array with the invoice at index 2.
            String[] arrayData = printer.texts;
            String[] newData = new String[arrayData.length + 1];
            System.arraycopy(arrayData, 0, newData, 0, arrayData.length);
            newData[printer.texts.length] = data;

            printer.texts = newData;
            // AsyncTask.execute returns at once; the printing itself runs in the background task.
            printingTask.execute(printer);
        }
    }


    /**
     * Asks the server to generate the IRN for orderNo. On success with first-result status "1", it
     * shows a dialog whose button reloads the order; every other outcome shows the error dialog.
     */
    public final void generateIrn() {
        // Posting to the main looper lets this show the loader even when called off the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> progressDialog.show());
        try {
            String url = apiConfig.baseUrl + apiConfig.generateIrnUrl;
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            request.addHeaders(AppConfig.getHeaders());
            request.bodyParams.put("order_no", orderNo);
            request.tag = "test";
            request.requestType = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A false "status" shows the server's "message"; a true one is parsed into
                        // GenerateIrnResponse.
                        if (response.getBoolean("status")) {
                            Log.d("onResponse:", response.toString());
                            GenerateIrnResponse _generateIrnResponse = new Gson().fromJson(response.toString(), GenerateIrnResponse.class);
                            irnResults = _generateIrnResponse.getResults();
                            // Only the first result is examined: status "1" gives the success
                            // dialog, and anything else shows that result's own message.
                            if (!irnResults.isEmpty()) {
                                if (irnResults.get(0).getStatus().equals("1")) {
                                    AlertDialogBuilder d1 = new AlertDialogBuilder(InvoiceActivity.this, 2);
                                    d1.setTitleText(getString(R.string.success));
                                    d1.setContentText(getString(R.string.success_gene_irn));
                                    // "View Invoice" loads the order again, now with its IRN.
                                    DismissHandler callback = new DismissHandler(15, InvoiceActivity.this);
                                    d1.setConfirmText("View Invoice");
                                    d1.confirmListener = callback;
                                    d1.setCancelable(false);
                                    d1.show();
                                } else {
                                    progressDialog.dismissLoader();
                                    showErrorDialog(irnResults.get(0).getMessage());
                                }
                            } else {
                                progressDialog.dismissLoader();
                                showErrorDialog("We can not generate an 'IRN' number because the online 'IRN' service is not supported, for more information please get in touch with the admin.");
                            }

                        } else {
                            progressDialog.dismissLoader();
                            showErrorDialog(response.getString("message"));
                        }
                    } catch (Exception e) {
                        // A missing key or unexpected JSON shape lands here. The user sees the
                        // generic message, or the exception's own message when AppConfig.isDebug
                        // is set.
                        String error = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) {
                            error = e.getMessage();
                        }
                        showErrorDialog(error);
                        e.printStackTrace();
                        progressDialog.dismissLoader();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // Network or server errors likewise show the generic message, or the error's
                    // text in debug builds.
                    progressDialog.dismissLoader();
                    String errorMsg = getString(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.errorMessage);
                        errorMsg = error.errorMessage;
                    }
                    showErrorDialog(errorMsg);
                }
            });
        } catch (Exception e) {
            // A failure while building the request only dismisses the loader and logs; no dialog
            // is shown.
            progressDialog.dismissLoader();
            e.printStackTrace();
        }
    }

    /**
     * Loads this order again (by its number) after an IRN was generated; InvoiceDataCallback keeps
     * the first order found as the invoice and binds it.
     */
    public final void refreshInvoice() {
        try {
            // A failure to show the loader is logged, and the request is still sent.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "Order/getOrderList2");
            request.setHeaders(AppConfig.getHeaders());
            HashMap<String, String> params = request.bodyParams;
            // Only user id, order number, order type, page size and the pagination flag carry
            // values; every other filter is sent as an empty string.
            params.put("user_id", Prefs.getString("id"));
            params.put("start_date", "");
            params.put("end_date", "");
            params.put("key", "");
            params.put("station_id", "");
            params.put("train_id", "");
            params.put("stall_id", "");
            params.put("search_user_id", "");
            params.put("customer_type_id", "");
            params.put("customer_type", "");
            params.put("order_no", orderNo);
            params.put("order_type", "1");
            params.put("per_page", String.valueOf(25));
            params.put("unique_id", "");
            params.put("is_pagination", "false");
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new InvoiceDataCallback(this));
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Declares no methods. printInvoice casts the instance it receives to DismissHandler and works
     * through that handler's owner.
     */
    public interface PrintCallback {

    }
}
