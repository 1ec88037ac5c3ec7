/*
 * Shows the signed-in user's tickets from the ticket-list API, with pull-to-refresh, a live search
 * over ticket numbers and a search dialog. onCreate wires the views and listeners and makes the
 * first load for today's date range. onRefresh and onSearchSubmit set the shared fields
 * ticketStatus, ticketNumber, startDate and endDate, then call loadTickets, which sends those
 * fields as request body parameters. A successful load replaces tickets and builds a new
 * TicketListAdapter; filterTickets then narrows only the adapter's list, so each new query filters
 * the full list again. A connectivity receiver registered in onCreate and unregistered in
 * onDestroy opens InternetCheckActivity on disconnect.
 */
package com.sm.railneer.ui.comman.ticket;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import app.order.callbacks.SearchCloseListener;
import app.support.TicketListAdapter;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;
import base.BaseActivity;
import ticket.Ticket;
import ticket.TicketResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

public class ViewTicketListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SearchDialogFragment.OnSearchListener {

  public static final int INITIAL_VALUE = 0;
  public static final int DEFAULT_TICKET_STATUS = INITIAL_VALUE;

  public ImageView backButton, filterButton;
  public SwipeRefreshLayout swipeRefreshLayout;
  public RecyclerView ticketRecycler;
  public TextView titleText;
  public SearchView searchView;
  public RelativeLayout toolbar;
  public LoadingDialog loadingDialog;
  /**
   * Query state read by loadTickets, where an empty string sends that parameter blank; startDate
   * and endDate hold dd-MM-yyyy strings.
   */
  public String startDate = "", endDate = "", ticketNumber = "", ticketStatus = "";
  /**
   * Full list from the last successful load, and null until then, which is how onQueryTextChange
   * knows there is nothing to search yet.
   */
  public List<Ticket> tickets;
  /**
   * Replaced on each successful non-empty load; filterTickets swaps its tickets list without
   * touching the field above.
   */
  public TicketListAdapter ticketAdapter;
  public NetworkChangeReceiver connectionReceiver;
  public final ApiConfig apiUrls = new ApiConfig();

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
    setContentView(R.layout.activity_view_list_ticket);
    // Keeps the soft keyboard hidden on entry even though the search view is on screen.
    this.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    toolbar = findViewById(R.id.rlToolbar);
    titleText = toolbar.findViewById(R.id.txtTitle);
    filterButton = toolbar.findViewById(R.id.imgPDF);
    backButton = toolbar.findViewById(R.id.imgBack);
    searchView = findViewById(R.id.searchView);
    titleText.setText(getString(R.string.view_ticket));
    backButton.setVisibility(View.VISIBLE);
    filterButton.setVisibility(View.VISIBLE);
    filterButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter));
    filterButton.setImageTintList(getResources().getColorStateList(R.color.white));
    loadingDialog = new LoadingDialog(this);
    ticketRecycler = findViewById(R.id.rvOrderList);
    swipeRefreshLayout = findViewById(R.id.swipeRefresh);
    swipeRefreshLayout.setOnRefreshListener(this);
    // Both ends are today, so the first load asks only for today's tickets.
    startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
    endDate = AppUtils.getCurrentDate("dd-MM-yyyy");
    // Either change dismisses any visible loading dialog; on disconnect, CLEAR_TOP brings an
    // existing InternetCheckActivity forward and clears the activities above it.
    connectionReceiver = new NetworkChangeReceiver() {
      @Override
      public final void onConnected() {
        loadingDialog.dismiss();
      }

      @Override
      public final void onDisconnected() {
        loadingDialog.dismiss();
        Intent intent = new Intent(ViewTicketListActivity.this, InternetCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
    };
    // Registered here and unregistered in onDestroy; the two calls must stay paired, since
    // unregistering a receiver that was never registered throws.
    registerReceiver(connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    backButton.setOnClickListener(new ActivityClickHandler(this, 16));
    filterButton.setOnClickListener(new DispatchClickListener(20, this));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        return false;
      }

      // Runs on every keystroke, including when the query is cleared; returning true marks the
      // change as handled.
      @Override
      public boolean onQueryTextChange(String s) {
        if (tickets != null) {
          filterTickets(s);
        } else {
          Toast.makeText(ViewTicketListActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
        }
        return true;
      }
    });

    searchView.setOnCloseListener(new SearchCloseListener(this, 2));

    // The first load runs only when a network is available; otherwise a dialog is shown and the
    // list stays empty until a refresh.
    if (AppUtils.isNetworkAvailable(this)) {
      loadTickets();
    } else {
      AppUtils.showNoInternetDialog(this);
    }
  }

  /**
   * Pull-to-refresh clears the ticket number and resets the range to today, but keeps the
   * ticketStatus from the last search.
   */
  @Override
  public final void onRefresh() {
    if (AppUtils.isNetworkAvailable(this)) {
      ticketNumber = "";
      startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
      endDate = AppUtils.getCurrentDate("dd-MM-yyyy");
      loadTickets();
    } else {
      AppUtils.showNoInternetDialog(this);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    unregisterReceiver(connectionReceiver);
  }

  /**
   * Receives the filters chosen in SearchDialogFragment; packageTypeId, customerId and stallId are
   * ignored here.
   */
  @Override
  public final void onSearchSubmit(String sStatus, String sNumber, String packageTypeId, String customerId, String stallId, String sFromDate, String sToDate) {

    // Only "0", "1" and "2" pass through; any other value, such as "3" or "", sends an empty
    // ticket_status.
    switch (sStatus) {
      case "0":
        ticketStatus = "0";
        break;
      case "1":
        ticketStatus = "1";
        break;
      case "2":
        ticketStatus = "2";
        break;
      default:
        ticketStatus = "";
        break;
    }

    // A ticket number is searched without a date range: with sNumber "A123" both dates go out
    // empty, and with no number the dialog's from and to dates are used.
    if (TextUtils.isEmpty(sNumber)) {
      startDate = sFromDate;
      endDate = sToDate;

    } else {
      startDate = "";
      endDate = "";
    }

    ticketNumber = sNumber;
    loadTickets();
  }

  /**
   * Case-insensitive substring match on ticket number over the full tickets list, so query "ab"
   * matches "XAB9"; tickets without a number are skipped, and an empty query matches every
   * numbered ticket. When nothing matches, a toast is shown and the adapter keeps its previous
   * rows.
   */
  public final void filterTickets(String queryText) {
    List<Ticket> filtered = new ArrayList<>();
    for (Ticket ticket : tickets) {
      if (!TextUtils.isEmpty(ticket.getTicketNumber())) {
        if (ticket.getTicketNumber().toLowerCase().contains(queryText.toLowerCase())) {
          filtered.add(ticket);
        }
      }
    }
    if (filtered.isEmpty()) {
      Toast.makeText(this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
    } else {
      // Only the adapter's list changes, so tickets stays whole for the next query.
      ticketAdapter.tickets = filtered;
      ticketAdapter.refresh();
    }
  }

  /**
   * Posts the current filter fields to the ticket-list endpoint and rebuilds the screen from the
   * reply. Each callback outcome (success, status false, parse failure, request error) dismisses
   * the loading dialog, stops the refresh spinner and sets which of the list, search box and
   * no-data views is visible.
   */
  public final void loadTickets() {
    ApiConfig apiUrls = this.apiUrls;
    // show() is guarded so that a failure to display the dialog does not stop the request.
    try {
      loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      String url = apiUrls.baseUrl + apiUrls.ticketListPath;
      ApiRequest.Builder request = new ApiRequest.Builder<>(url);
      HashMap params = request.bodyParams;
      request.setHeaders(AppConfig.getHeaders());
      // Parameters that are not used are still sent, as blank strings.
      params.put("user_id", Prefs.get("id"));
      params.put("is_conversation", "false");
      params.put("ticket_id", "");
      params.put("per_page", "");
      params.put("order_by_key", "");
      params.put("ticket_status", ticketStatus);
      params.put("ticket_final_status", "");
      params.put("ticket_number", ticketNumber);
      params.put("start_date", startDate);
      params.put("end_date", endDate);
      request.tag = "test";
      request.method = 4;
      new ApiRequest<>(request).execute(new ApiCallback() {
        @Override
        public final void onSuccess(JSONObject jsonObject) {
          try {
            // The reply's boolean "status" decides success; when it is false, the server's
            // "message" is shown in an alert.
            if (jsonObject.getBoolean("status")) {
              Log.d("onResponse:", jsonObject.toString());
              // The whole JSON object is parsed again by Gson into TicketResponse, and its data
              // becomes the new tickets list.
              TicketResponse response = new Gson().fromJson(jsonObject.toString(), TicketResponse.class);
              tickets = response.getData();
              // An empty list hides the search box and recycler and shows the no-data view; a
              // non-empty one gets a fresh layout manager and adapter on every load.
              if (tickets.isEmpty()) {
                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                ticketRecycler.setVisibility(View.INVISIBLE);
                ticketRecycler.setAdapter(null);
                AppUtils.showMessage(ViewTicketListActivity.this, getString(R.string.no_data_found));
              } else {
                findViewById(R.id.linNoData).setVisibility(View.GONE);
                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                findViewById(R.id.rlSearchBox).setVisibility(View.VISIBLE);
                ticketRecycler.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(ViewTicketListActivity.this);
                ticketRecycler.setLayoutManager(manager);
                ticketAdapter = new TicketListAdapter(ViewTicketListActivity.this, tickets);
                ticketRecycler.setAdapter(ticketAdapter);
              }

              if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
              }
            } else {
              if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
              }
              ticketRecycler.setAdapter(null);
              ticketRecycler.setVisibility(View.INVISIBLE);
              findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
              findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
              AppUtils.showAlertDialog(ViewTicketListActivity.this, getString(R.string.opps), jsonObject.getString("message"));
            }
            loadingDialog.dismiss();
          } catch (Exception e) {
            if (swipeRefreshLayout.isRefreshing()) {
              swipeRefreshLayout.setRefreshing(false);
            }
            ticketRecycler.setAdapter(null);
            ticketRecycler.setVisibility(View.INVISIBLE);
            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
            findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
            String errorMessage = ViewTicketListActivity.this.getString(R.string.exeption_error);
            if (AppConfig.debug) {
              errorMessage = e.getMessage();
            }
            AppUtils.showAlertDialog(ViewTicketListActivity.this, ViewTicketListActivity.this.getString(R.string.opps), errorMessage);
            e.printStackTrace();
            loadingDialog.dismiss();
          }
        }

        @Override
        public final void onError(ApiError error) {
          loadingDialog.dismiss();
          ticketRecycler.setAdapter(null);
          ticketRecycler.setVisibility(View.INVISIBLE);
          findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
          findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
          findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
          if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
          }

          String errorMessage = getString(R.string.exeption_error);
          if (AppConfig.debug) {
            Log.d("error", error.i);
            errorMessage = error.i;
          }

          AppUtils.showAlertDialog(ViewTicketListActivity.this, getString(R.string.opps), errorMessage);
        }
      });
    } catch (Exception e) {
      loadingDialog.dismiss();
      e.printStackTrace();
    }
  }
}
