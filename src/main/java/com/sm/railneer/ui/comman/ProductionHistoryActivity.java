/*
 * Shows the plant's production records for a single day in a pull-to-refresh list. onCreate wires
 * the views, starts with today's date in dd-MM-yyyy form, and calls loadHistory at once when a
 * network is available; swiping down calls it again. loadHistory posts the stored plant_id with
 * selectedDate as both start and end date. Its callback either fills the RecyclerView through
 * ProductionHistoryAdapter or shows the no-data panel, and stops the refresh spinner and dismisses
 * the loader on every path. A connectivity receiver, registered in onCreate and unregistered in
 * onDestroy, sends the user to InternetCheckActivity when the connection drops.
 */
package com.sm.railneer.ui.comman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.listeners.DispatchClickListener;
import app.orders.ProductionHistoryAdapter;
import base.BaseActivity;
import callbacks.ApiCallback;
import errors.ApiError;
import screen.ScreenHelper;
import app.plant.model.ApiResponse;
import app.plant.model.PlantProductionRecord;
import request.ApiRequest;

public class ProductionHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int ZERO = 0;

    public NetworkChangeReceiver networkReceiver;

    public LoadingDialog loader;
    public RecyclerView orderList;
    public ImageView backButton, filterButton;

    public TextView txtDate, btnSearch;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The day that loadHistory sends as both startdate and enddate; onCreate sets it to today
     * before the first load.
     */
    public String selectedDate = "";
    public final ApiConfig apiConfig = new ApiConfig();


    /**
     * Null until the first successful response, then the parsed data list; the lottieProduction
     * click tests it for null or empty before showing its toast.
     */
    public List<PlantProductionRecord> plantProdRecords;

    @Override
    public void onBackPressed() {
        // finish() runs before the superclass call, so the activity closes either way, and the
        // fade replaces the default exit transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.apply(ProductionHistoryActivity.this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_production_history);

        RelativeLayout toolbar = findViewById(R.id.rlToolbar);
        TextView txtNumber = findViewById(R.id.txtOrderNo);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.production_history));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        filterButton = findViewById(R.id.imgPDF);
        filterButton.setVisibility(View.INVISIBLE);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setImageTintList(getResources().getColorStateList(R.color.white));


        loader = new LoadingDialog(this);
        orderList = findViewById(R.id.rvOrderList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        txtDate = findViewById(R.id.txtSelectDate);
        btnSearch = findViewById(R.id.btnGoSearch);

        // Both branches start from today's date in dd-MM-yyyy form, the same form loadHistory
        // sends as the day to load.
        if (AppConfig.DEBUG) {
            selectedDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        } else {
            selectedDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        }

        txtDate.setText(selectedDate);

        //////////////REGISTER INTERNET RECEIVER//////////////
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }

            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(ProductionHistoryActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //////////////REGISTER INTERNET RECEIVER END//////////////

        backButton.setOnClickListener(view -> {
            finish();
        });

        // Loads once at startup; with no network only the dialog appears, and the list stays empty
        // until a refresh succeeds.
        if (AppUtils.isNetworkAvailable(ProductionHistoryActivity.this)) {
            loadHistory();
        } else {
            AppUtils.showNoInternetDialog(ProductionHistoryActivity.this);
        }

        findViewById(R.id.lottieProduction).setOnClickListener(v -> {
            // Toasts only when nothing is loaded: the list is null before any successful response
            // and empty when the server returned no rows.
            if (plantProdRecords == null || plantProdRecords.isEmpty()) {
                AppUtils.showToast(ProductionHistoryActivity.this, getString(R.string.no_data));
            }
        });
        // The add button opens the new production form, as the transfer history's opens the
        // transfer form.
        findViewById(R.id.lottieAddOrder).setOnClickListener(new DispatchClickListener(16, this));
        txtDate.setOnClickListener(view -> {
            // The picker opens on today; Calendar and DatePickerDialog months are both 0-based.
            Calendar today = Calendar.getInstance();
            DatePickerDialog dateTimePickerRobf = new DatePickerDialog(this, new DateSetListener(ProductionHistoryActivity.this),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // The latest selectable moment is now, which makes today the last pickable day.
            dateTimePickerRobf.getDatePicker().setMaxDate(new Date().getTime());
            // 86400000 * 7 = 604800000 still fits in an int, so the product does not overflow
            // before it widens to long. Together with the max date, this allows today and the
            // seven days before it.
            dateTimePickerRobf.getDatePicker().setMinDate(new Date().getTime() - 86400000 * 7);
            dateTimePickerRobf.show();
        });

        btnSearch.setOnClickListener(new ProductionHistoryClickListener(this, 1));
    }


    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(ProductionHistoryActivity.this)) {
            loadHistory();
        } else {
            AppUtils.showNoInternetDialog(ProductionHistoryActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Holds the activity so that a picked date can be written into its txtDate label.
     */
    public static final class DateSetListener implements DatePickerDialog.OnDateSetListener {
        public final ProductionHistoryActivity activity;

        public DateSetListener(ProductionHistoryActivity productionHistoryActivity) {
            activity = productionHistoryActivity;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is 0-based, hence the +1, and no zero padding is added, so day 5 with
            // month index 2 shows as 5-3-<year>; only the label changes here.
            this.activity.txtDate.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
        }
    }

    public void loadHistory() {
        // Fetches one day of production records for the stored plant and hands the result to the
        // list or to the no-data views.
        final String fullUrl = apiConfig.baseUrl + apiConfig.productionHistoryPath;
        try {
            try {
                // Guarded on its own, so a failure to show the dialog does not stop the request
                // from being built and sent.
                loader.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest.Builder resultRequest = new ApiRequest.Builder<>(fullUrl);
            resultRequest.addHeaders(AppConfig.getHeaders());
            // Puts into this map go straight into the builder's request parameters.
            HashMap<String, String> params = resultRequest.params;
            params.put("plant_id", Prefs.getString("plant_id"));
            // The same value is used for start and end, so the query covers exactly one day.
            params.put("startdate", selectedDate);
            params.put("enddate", selectedDate);
            resultRequest.tag = "test";
            resultRequest.method = 4;

            // CALL
            new ApiRequest<>(resultRequest)
                    .enqueue(new ApiCallback() {

                        @Override
                        public void onSuccess(JSONObject respObj) {

                            try {
                                // getBoolean throws JSONException when status is missing, which
                                // ends in the catch below like any other parse failure.
                                if (respObj.getBoolean("status")) {
                                    Log.d("onResponse:", respObj.toString());
                                    // Gson maps the whole response onto ApiResponse; if getData
                                    // returns null, the isEmpty call throws and the catch shows
                                    // the error views.
                                    ApiResponse productionResponse = new Gson().fromJson(respObj.toString(), ApiResponse.class);
                                    plantProdRecords = productionResponse.getData();
                                    if (plantProdRecords.isEmpty()) {
                                        // An empty list shows the no-data panel, hides the logo
                                        // and the list, and drops the old adapter, so no rows from
                                        // an earlier day remain.
                                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                        orderList.setVisibility(View.INVISIBLE);
                                        orderList.setAdapter(null);
                                        AppUtils.showToast(ProductionHistoryActivity.this, getString(R.string.no_data_found));
                                    } else {
                                        findViewById(R.id.linNoData).setVisibility(View.GONE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                        orderList.setVisibility(View.VISIBLE);
                                        // Each successful load sets a layout manager and a fresh
                                        // adapter over the new list.
                                        orderList.setLayoutManager(new LinearLayoutManager(ProductionHistoryActivity.this));
                                        RecyclerView.Adapter<?> ordersAdapter = new ProductionHistoryAdapter(plantProdRecords);
                                        orderList.setAdapter(ordersAdapter);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // A false status is a server-side refusal; its message field
                                    // is shown in the alert, and the list is cleared as in the
                                    // empty case.
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    orderList.setAdapter(null);
                                    orderList.setVisibility(View.INVISIBLE);
                                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                    AppUtils.showAlert(ProductionHistoryActivity.this,
                                            getString(R.string.opps),
                                            respObj.getString("message"));
                                }
                                loader.dismiss();
                            } catch (Exception e) {
                                // Covers JSON and mapping failures: the spinner stops, the list is
                                // cleared, and debug builds show the raw exception message in
                                // place of the generic text.
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                Log.d("Exception:", e.getMessage());
                                orderList.setAdapter(null);
                                orderList.setVisibility(View.INVISIBLE);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                String msg = getString(R.string.exeption_error);
                                if (AppConfig.DEBUG){
                                    msg = e.getMessage();
                                }
                                AppUtils.showAlert(ProductionHistoryActivity.this,
                                        getString(R.string.opps),
                                        msg);
                                e.printStackTrace();
                                loader.dismiss();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // Transport or HTTP failures end the same way as a parse failure, with
                            // the server message shown only in debug builds.
                            loader.dismiss();
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            String msg = getString(R.string.exeption_error);
                            if (AppConfig.DEBUG) {
                                Log.d("error", error.message);
                                msg = error.message;
                            }
                            AppUtils.showAlert(ProductionHistoryActivity.this,
                                    getString(R.string.opps),
                                    msg);
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the request; the loader is dismissed so
            // it does not stay on screen.
            loader.dismiss();
            e.printStackTrace();
        }
    }
}
