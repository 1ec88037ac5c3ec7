/*
 * Lists a batch of orders and offers Excel and PDF export of them. The orders arrive as one JSON
 * string in the "Data" extra, which Gson turns into a list of OrderRecord for CustomerOrderAdapter
 * in a RecyclerView. A PdfGenerator lifecycle observer is created and attached to this activity's
 * lifecycle during onCreate, for later use by the export path. A connectivity receiver, registered
 * in onCreate and unregistered in onDestroy, dismisses the loader or opens InternetCheckActivity
 * when the network is lost.
 */
package com.sm.railneer.ui.comman;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import actions.BackClickListener;
import app.order.model.OrderRecord;
import app.orders.CustomerOrderAdapter;
import base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PDFGenerateActivity extends BaseActivity {
    public static final int defaultRequestCode = 0;
    public ImageView backButton, downloadButton;
    public List<OrderRecord> orders = new ArrayList<>();
    public RecyclerView recyclerView;
    public PdfGenerator.XmlToPDFLifecycleObserver pdfObserver;
    public LoadingDialog loader;
    public BroadcastReceiver networkReceiver;
    public final ApiConfig apiConfig = new ApiConfig();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_pdfgenerate);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        // Unlike the other screens, the title is looked up across the whole layout rather than
        // inside the toolbar.
        TextView titleView = findViewById(R.id.txtTitle);
        titleView.setText(getString(R.string.pdf_generate));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_arrow_back);
        downloadButton = findViewById(R.id.imgPDF);
        // The download icon gets its image but stays hidden; export is offered only through the
        // two rows wired at the end of onCreate.
        downloadButton.setVisibility(View.GONE);
        downloadButton.setImageResource(R.drawable.ic_download_24);
        recyclerView = findViewById(R.id.rvPDFOrderList);
        // setHasFixedSize tells the RecyclerView that adapter changes do not resize it, which
        // saves a layout pass on each update.
        recyclerView.setHasFixedSize(true);
        loader = new LoadingDialog(this);
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent i = new Intent(PDFGenerateActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Gson returns null for a null string, so a missing "Data" extra replaces the empty list
        // from the field with null before the adapter gets it.
        String data = getIntent().getStringExtra("Data");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OrderRecord objects instead of generic maps.
        Type type = new TypeToken<List<OrderRecord>>() {}.getType();
        orders = gson.fromJson(data, type);
        // A LinearLayoutManager built with only a context lays items out vertically, whatever the
        // variable name says.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        CustomerOrderAdapter reVeiwAdapter = new CustomerOrderAdapter(this, orders);
        recyclerView.setAdapter(reVeiwAdapter);

        // The observer is attached inside onCreate so that it follows this activity's lifecycle
        // from the start.
        pdfObserver = new PdfGenerator.XmlToPDFLifecycleObserver(this);
        getLifecycle().addObserver(pdfObserver);
        // The back button goes back; the PDF row (code 14) asks for storage access, then exports.
        backButton.setOnClickListener(new BackClickListener(14,this));
        // The Excel row uses the shared activity handler with code 13, a different handler class
        // from the PDF row.
        findViewById(R.id.linExportExcel).setOnClickListener(new ActivityClickHandler(this, 13));
        findViewById(R.id.linExportPDF).setOnClickListener(new DispatchClickListener(14,this));
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This unregistration pairs with the registration in onCreate; leaving one side out leaks
        // the receiver or throws on unregister.
        unregisterReceiver(networkReceiver);
    }

}
