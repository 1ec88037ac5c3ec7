/*
 * Builds a full-screen search dialog that collects filters and hands them to the host activity
 * through OnSearchListener. The filters are a station, a train or a stall, a customer, a date
 * range, and either a typed number or a ticket status. The static show() records the context and
 * search mode that onCreate and onCreateView read. onCreateView binds the views, sets up Ticket or
 * Order mode and restores earlier choices from Prefs; onViewCreated then attaches the listeners.
 * Choosing a station fetches stalls or trains, and choosing one of those fetches customers; each
 * fetch refills a pair of name and id lists that the dropdown selections are mapped back through.
 */
package com.sm.railneer.ui.comman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.irctc.railneer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import base.BaseActivity;
import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;
import app.model.UserContact;
import app.model.UserInfo;
import app.model.UserListResponse;
import app.model.UserRole;
import train.Train;
import train.TrainResponse;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.Prefs;
import stall.StallItem;
import stall.StallResponse;
import station.OrderItem;
import station.StationResponse;

/**
 * The fetch methods and listeners share the selected ids and the name/id lists, so a change in one
 * step of the station, train or stall, and customer chain must reset the ids below it.
 */
public class SearchDialogFragment extends DialogFragment {

    /**
     * Set by show(); onCreateView compares it with "Ticket" to choose ticket mode, and any other
     * value gives order mode.
     */
    public static String searchType = "";
    /**
     * Static and set by show(); the loader, date picker, adapters and alerts all use it, so it
     * must be assigned before onCreate runs.
     */
    public static Context context;
    public RadioButton radioStation, radioTrainNo, radioOrderNo, radioLicenceNo, radioAll, radioOpen, radioWip,
            radioClose, radioMobileTrain, radioStaticStall;
    public TextInputLayout stationLayout, trainLayout, stallLayout, editTextLayout, userSelectionLayout;
    public LoadingDialog loader;
    /**
     * Each response and list pair holds the last parsed server reply of its fetch and is replaced
     * on every successful call.
     */
    public StationResponse stationResponse;
    public List<OrderItem> stations;
    public TrainResponse trainResponse;
    public List<Train> trains;
    public StallResponse stallResponse;
    public List<StallItem> stalls;
    public UserListResponse customerResponse;
    public List<UserInfo> customers;
    public TextView toDateText, fromDateText;
    public ImageView imgToDate, imgFromDate;
    public Toolbar toolbar;
    public OnSearchListener listener;
    public EditText fieldEditText;
    public AutoCompleteTextView autoStationName, autoTrain, autoCustomer, autoStall;
    public LinearLayout submitLayout, clearLayout, typeLayout, ticketRadioLayout, orderRadioLayout;
    /**
     * An empty string means nothing is chosen; the fetch methods send these values as request
     * parameters, and the item listeners reset the ones downstream of a new choice.
     */
    public String stationId = "", trainId = "", stallId = "", customerId = "";
    public final ApiConfig appConfig = new ApiConfig();
    /**
     * Each names list runs in parallel with its ids list: index i of one always belongs with index
     * i of the other, because entries are added in pairs and cleared together.
     */
    public final ArrayList<String> stationNames = new ArrayList<>();
    public final ArrayList<String> stationIds = new ArrayList<>();
    public final ArrayList<String> trainNames = new ArrayList<>();
    public final ArrayList<String> trainIds = new ArrayList<>();
    public final ArrayList<String> customerNames = new ArrayList<>();
    public final ArrayList<String> customerIds = new ArrayList<>();
    public final ArrayList<String> stallNames = new ArrayList<>();
    public final ArrayList<String> stallIds = new ArrayList<>();

    public SearchDialogFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Creates a new dialog on every call; the tag argument becomes the search mode rather than the
     * fragment tag, which is always "Dialog".
     */
    public static void show(FragmentManager manager, BaseActivity activity, String tag) {

        DialogFragment dialog = new SearchDialogFragment();
        dialog.show(manager, "Dialog");
        // show() only schedules the fragment transaction, so these static assignments still take
        // effect before onAttach, onCreate and onCreateView run.
        context = activity;
        searchType = tag;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setWindowAnimations(R.style.Theme_RailNeerJava);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        // The toolbar's navigation icon closes the dialog without calling the listener.
        toolbar.setNavigationOnClickListener(v -> {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });
        // The text and its calendar icon open the same picker, so each date field has two tap
        // targets.
        toDateText.setOnClickListener(v -> pickDate(toDateText));
        fromDateText.setOnClickListener(v -> pickDate(fromDateText));
        imgToDate.setOnClickListener(v -> pickDate(toDateText));
        imgFromDate.setOnClickListener(v -> pickDate(fromDateText));
        radioAll.setOnClickListener(v -> selectStatus(radioAll));
        radioOpen.setOnClickListener(v -> selectStatus(radioOpen));
        radioWip.setOnClickListener(v -> selectStatus(radioWip));
        radioClose.setOnClickListener(v -> selectStatus(radioClose));

        // The mode radios are not grouped, so each click handler unchecks the others by hand;
        // station mode shows the station picker and the type row, and reloads stations.
        radioStation.setOnClickListener(v -> {
            radioStation.setChecked(true);
            radioOrderNo.setChecked(false);
            radioLicenceNo.setChecked(false);
            editTextLayout.setVisibility(View.GONE);
            stationLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            fetchStations();
        });
        // Order-number mode hides the station and type rows, and empties the typed field so no
        // value from an earlier mode is carried into the search.
        radioOrderNo.setOnClickListener(v -> {
            radioStation.setChecked(false);
            radioOrderNo.setChecked(true);
            radioLicenceNo.setChecked(false);
            editTextLayout.setVisibility(View.VISIBLE);
            stationLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            fieldEditText.setText("");
            editTextLayout.setHint(q().getString(R.string.order_no));
        });
        // onCreateView sets radioLicenceNo to GONE, so this handler runs only while the button is
        // visible.
        radioLicenceNo.setOnClickListener(v -> {
            radioStation.setChecked(false);
            radioOrderNo.setChecked(false);
            radioLicenceNo.setChecked(true);
            editTextLayout.setVisibility(View.VISIBLE);
            stationLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            fieldEditText.setText("");
            editTextLayout.setHint(q().getString(R.string.license_no));
        });
        // Stall and train are exclusive: showing one layout hides the other, and the fetch uses
        // whatever stationId is currently set, which may be "".
        radioStaticStall.setOnClickListener(v -> {
            radioStaticStall.setChecked(true);
            radioMobileTrain.setChecked(false);
            stallLayout.setVisibility(View.VISIBLE);
            trainLayout.setVisibility(View.GONE);
            fetchStalls();
        });
        radioMobileTrain.setOnClickListener(v -> {
            radioStaticStall.setChecked(false);
            radioMobileTrain.setChecked(true);
            trainLayout.setVisibility(View.VISIBLE);
            stallLayout.setVisibility(View.GONE);
            fetchTrains();
        });

        // The chosen text is mapped back to its id through the parallel lists; with duplicate
        // names ["A","B","A"] and ids ["1","2","3"], picking the second "A" still gives id "1"
        // because indexOf returns the first match.
        autoStationName.setOnItemClickListener((parent, view, position, id) -> {
            int index = stationNames.indexOf((String) parent.getItemAtPosition(position));
            // indexOf returns -1 if the names list has been refilled since the dropdown was shown,
            // so a stale pick is ignored.
            if (index < 0) {
                return;
            }
            // A new station invalidates every choice below it, so both the text fields and the ids
            // are cleared before the new lists load.
            autoTrain.setText("");
            autoCustomer.setText("");
            autoStall.setText("");

            stationId = stationIds.get(index);
            trainId = "";
            stallId = "";
            customerId = "";
            // These keys let fetchStations select the same station automatically the next time the
            // dialog opens.
            Prefs.put("last_station_name", autoStationName.getText().toString());
            Prefs.put("last_station_id", stationId);
            // Only the checked customer type is reloaded; if neither radio is checked, nothing
            // below the station is fetched.
            if (radioStaticStall.isChecked()) {
                fetchStalls();
            } else if (radioMobileTrain.isChecked()) {
                fetchTrains();
            }
        });
        // Choosing a train clears the stall, so fetchCustomers then filters by train_id with an
        // empty stall_id.
        autoTrain.setOnItemClickListener((parent, view, position, id) -> {
            int index = trainNames.indexOf((String) parent.getItemAtPosition(position));
            if (index < 0) {
                return;
            }
            autoCustomer.setText("");
            autoStall.setText("");

            trainId = trainIds.get(index);
            stallId = "";
            customerId = "";
            // The saved name is the composite "number - name" label, which fetchTrains later has
            // to find exactly in trainNames.
            Prefs.put("last_train_name", autoTrain.getText().toString());
            Prefs.put("last_train_id", trainId);
            fetchCustomers();
        });

        // Mirrors the train listener: choosing a stall clears the train id so the customer query
        // filters by stall only.
        autoStall.setOnItemClickListener((parent, view, position, id) -> {
            int index = stallNames.indexOf((String) parent.getItemAtPosition(position));
            if (index < 0) {
                return;
            }
            autoTrain.setText("");
            autoCustomer.setText("");

            stallId = stallIds.get(index);
            trainId = "";
            customerId = "";
            Prefs.put("last_stall_name", autoStall.getText().toString());
            Prefs.put("last_stall_id", stallId);
            fetchCustomers();
        });
        // Customer is the last step of the chain, so its choice is only stored and triggers no
        // further fetch.
        autoCustomer.setOnItemClickListener((parent, view, position, id) -> {
            int index = customerNames.indexOf((String) parent.getItemAtPosition(position));
            if (index < 0) {
                return;
            }
            customerId = customerIds.get(index);
            Prefs.put("last_customer_id", customerId);
            Prefs.put("last_customer_name", autoCustomer.getText().toString());
        });

        // This is the submit button
        submitLayout.setOnClickListener(v -> {
            // Prefs keys last_start_date and last_end_date are written from toDateText and
            // fromDateText respectively, and onCreateView restores them into those same fields.
            String startDate = toDateText.getText().toString();
            String endDate = fromDateText.getText().toString();
            // "O" is saved only when order number is checked; any other state, licence or ticket
            // mode included, saves "S", which onCreateView later restores as station mode with a
            // station fetch.
            Prefs.put("last_radio", radioOrderNo.isChecked() ? "O" : "S");
            Prefs.put("last_start_date", startDate);
            Prefs.put("last_end_date", endDate);
            // "1" means stall and "2" means train; fetchStations reads the key to reopen the
            // matching list. If neither radio is checked, the earlier value is kept.
            if (radioStaticStall.isChecked()) {
                Prefs.put("last_customer_type", "1");
            } else if (radioMobileTrain.isChecked()) {
                Prefs.put("last_customer_type", "2");
            }
            // The submit dispatcher checks the chosen mode and sends what the screens read:
            // (type or ticket status, value, train, stall, customer, start, end), then dismisses.
            new SearchClickListener(this, 2).onClick(v);
        });

        // Clear resets the fields and ids but leaves the remembered Prefs values, so the next
        // opening restores the old selections again.
        clearLayout.setOnClickListener(v -> {
            stationId = "";
            trainId = "";
            stallId = "";
            customerId = "";
            fieldEditText.setText("");
            autoStationName.setText("");
            autoTrain.setText("");
            autoStall.setText("");
            autoCustomer.setText("");

            // The listener is null when the host activity does not implement OnSearchListener, and
            // in that case clear only dismisses.
            if (listener != null) listener.onSearchSubmit(stationId, trainId,
                    "", "", "", "",
                    "");
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });
    }

    // Opens a date picker and writes the picked date as dd-MM-yyyy into the given field.
    private void pickDate(TextView target) {
        // The picker always opens at today's date rather than the date already in the field.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context,
                (picker, year, month, day) -> target.setText(
                        String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    // The status radios are not grouped, so only the clicked one is kept checked.
    private void selectStatus(RadioButton selected) {
        // Buttons are compared by reference, so after any click exactly one of the four is
        // checked.
        radioAll.setChecked(selected == radioAll);
        radioOpen.setChecked(selected == radioOpen);
        radioWip.setChecked(selected == radioWip);
        radioClose.setChecked(selected == radioClose);
    }

    /**
     * Loads the stalls of stationId asynchronously. Both lists are cleared before the request, the
     * adapter is rebuilt in the callback, and a remembered or single stall is selected, which
     * chains into fetchCustomers.
     */
    public final void fetchStalls() {
        ApiConfig config = appConfig;
        try {
            // Showing the loader is wrapped on its own, so a failure to show it does not stop the
            // request.
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stallNames.clear();
        stallIds.clear();
        try {
            String url = config.baseUrl + "StallMaster/getStallMaster";
            ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            // stationId may be "" when no station has been chosen yet; the request is still sent.
            params.put("station_id", stationId);
            params.put("is_stall_user_list", "false");
            params.put("is_from_admin", "false");
            params.put("is_delete", "0");
            params.put("is_active", "1");
            builder.tag = "test";
            builder.method = 4;
            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    // Every failure path hides the loader and puts the "no stall" text into the
                    // field, so the dialog is never left blocked.
                    loader.hide();
                    autoStall.setText(R.string.no_stall_available);
                    String message = t(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.j);
                        // In debug builds the alert shows the error's own text instead of the
                        // generic message.
                        message = error.i;
                    }
                    AppUtils.showAlert(context, t(R.string.opps), message);
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    try {
                        // A false status flag in the reply means the server refused, and its
                        // message field is shown as it is.
                        if (object.getBoolean("status")) {
                            stallResponse = new Gson().fromJson(object.toString(), StallResponse.class);
                            stalls = stallResponse.getData();
                            // With no stalls there is nothing to choose a customer from, so the
                            // customer field is disabled as well.
                            if (stalls.isEmpty()) {
                                autoCustomer.setEnabled(false);
                                autoStall.setEnabled(false);
                                autoStall.setText(R.string.no_stall_available);
                                AppUtils.showAlert(context, t(R.string.opps), t(R.string.no_stall_available));
                            } else {
                                autoStall.setEnabled(true);
                                for (int i = 0; i < stalls.size(); i++) {
                                    // Entries lacking a name or an id are skipped together, which
                                    // keeps stallNames and stallIds aligned.
                                    if (!TextUtils.isEmpty(stalls.get(i).getStall_name())
                                            && !TextUtils.isEmpty(stalls.get(i).getStall_id())) {
                                        stallNames.add(stalls.get(i).getStall_name());
                                        stallIds.add(stalls.get(i).getStall_id());
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                                        stallNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                autoStall.setAdapter(adapter);
                                // A remembered stall that is still in the new list is selected
                                // with filtering off (setText with false), so no dropdown pops up;
                                // the cursor moves to the end and the train id is reset before
                                // customers load.
                                if (!TextUtils.isEmpty(Prefs.get("last_stall_name"))
                                        && stallNames.contains(Prefs.get("last_stall_name"))) {
                                    int indexOf = stallNames.indexOf(Prefs.get("last_stall_name"));
                                    trainId = "";
                                    stallId = stallIds.get(indexOf);
                                    autoStall.setText(stallNames.get(indexOf), false);
                                    autoStall.setSelection(autoStall.getText().length());
                                    Log.d("Dialog", "SP Stall : " + autoStall.getText().toString().trim() + " - " + stallId);
                                    fetchCustomers();
                                } else if (stallNames.size() == 1) {
                                    autoStall.setText(stallNames.get(0));
                                    stallId = stallIds.get(0);
                                    Prefs.put("last_stall_id", stallId);
                                    Prefs.put("last_stall_name", autoStall.getText().toString());
                                    fetchCustomers();
                                }
                            }
                            loader.hide();
                        } else {
                            autoStall.setText(R.string.no_stall_available);
                            AppUtils.showAlert(context, t(R.string.opps), object.getString("message"));
                            loader.hide();
                        }
                    } catch (Exception e) {
                        String message = t(R.string.exeption_error);
                        String shown = AppConfig.isDebug ? e.getMessage() : message;
                        AppUtils.showAlert(context, t(R.string.opps), shown);
                        e.printStackTrace();
                        autoStall.setText(R.string.no_stall_available);
                        loader.hide();
                    }
                }
            });
        } catch (Exception e) {
            loader.hide();
            e.printStackTrace();
        }
    }

    /**
     * Works like fetchStalls but for trains of the stored plant and the current station; on
     * failure it changes the layout hint rather than the field text.
     */
    public final void fetchTrains() {
        ApiConfig config = appConfig;
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        trainIds.clear();
        trainNames.clear();
        try {
            String url = config.baseUrl + "Train/getTrain1";
            ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            params.put("plant_id", Prefs.get("plant_id"));
            params.put("station_id", stationId);
            params.put("status", "1");
            builder.tag = "test";
            builder.method = 4;
            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    loader.hide();
                    String message = t(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    trainLayout.setHint(t(R.string.no_train_available));
                    AppUtils.showAlert(context, t(R.string.opps), message);
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    try {
                        if (object.getBoolean("status")) {
                            trainResponse = new Gson().fromJson(object.toString(), TrainResponse.class);
                            trains = trainResponse.getData();
                            if (trains.isEmpty()) {
                                autoTrain.setEnabled(false);
                                trainLayout.setHint(t(R.string.no_train_available));
                            } else {
                                trainLayout.setHint(t(R.string.select_train));
                                autoTrain.setEnabled(true);
                                for (int i = 0; i < trains.size(); i++) {
                                    if (!TextUtils.isEmpty(trains.get(i).getTrainNumber())
                                            && !TextUtils.isEmpty(trains.get(i).getTrainId())) {
                                        // The label joins number and name, so number "12" and name
                                        // "X" show as "12 - X", and that whole label is what Prefs
                                        // stores and matches on restore.
                                        trainNames.add(trains.get(i).getTrainNumber() + " - " + trains.get(i).getTrainName());
                                        trainIds.add(trains.get(i).getTrainId());
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                                        trainNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                autoTrain.setAdapter(adapter);
                                // A remembered train must match the full label exactly; if its
                                // number or name has changed on the server, the restore falls
                                // through to the single-entry check.
                                if (!TextUtils.isEmpty(Prefs.get("last_train_name"))
                                        && trainNames.contains(Prefs.get("last_train_name"))) {
                                    int indexOf = trainNames.indexOf(Prefs.get("last_train_name"));
                                    stallId = "";
                                    trainId = trainIds.get(indexOf);
                                    autoTrain.setText(trainNames.get(indexOf), false);
                                    autoTrain.setSelection(autoTrain.getText().length());
                                    Log.d("Dialog", "SP Train : " + autoTrain.getText().toString().trim() + " - " + trainId);
                                    fetchCustomers();
                                } else if (trainNames.size() == 1) {
                                    autoTrain.setText(trainNames.get(0));
                                    trainId = trainIds.get(0);
                                    Prefs.put("last_train_name", autoTrain.getText().toString());
                                    Prefs.put("last_train_id", trainId);
                                    fetchCustomers();
                                }
                            }
                            loader.hide();
                        } else {
                            autoTrain.setEnabled(false);
                            trainLayout.setHint(t(R.string.no_train_available));
                            loader.hide();
                        }
                    } catch (Exception e) {
                        String message = t(R.string.exeption_error);
                        String shown = AppConfig.isDebug ? e.getMessage() : message;
                        trainLayout.setHint(t(R.string.no_train_available));
                        AppUtils.showAlert(context, t(R.string.opps), shown);
                        e.printStackTrace();
                        loader.hide();
                    }
                }
            });
        } catch (Exception e) {
            loader.hide();
            e.printStackTrace();
        }
    }

    /**
     * Loads the customers linked to the chosen train or stall; the item listeners keep one of
     * trainId and stallId empty, so only one filter is set.
     */
    public final void fetchCustomers() {
        ApiConfig config = appConfig;
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        customerNames.clear();
        customerIds.clear();
        try {
            String url = config.baseUrl + "User/getUserFilter1";
            ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            params.put("plant_id", Prefs.get("plant_id"));
            params.put("train_id", trainId);
            params.put("stall_id", stallId);
            builder.tag = "test";
            builder.method = 4;
            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    loader.hide();
                    String message = t(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    AppUtils.showAlert(context, t(R.string.opps), message);
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    try {
                        if (object.getBoolean("status")) {
                            customerResponse = new Gson().fromJson(object.toString(), UserListResponse.class);
                            customers = customerResponse.getData();
                            if (customers.isEmpty()) {
                                autoCustomer.setEnabled(false);
                                autoCustomer.setText(q().getString(R.string.no_cust_available));
                                AppUtils.showAlert(context, t(R.string.opps), t(R.string.no_cust_available));
                            } else {
                                for (int i = 0; i < customers.size(); i++) {
                                    // A user is listed only when the roles list is non-empty and
                                    // the first role has a name; the casts rely on the roles and
                                    // detail lists holding UserRole and UserContact objects.
                                    if (customers.get(i).getRoles() != null && !customers.get(i).getRoles().isEmpty()
                                            && ((UserRole) customers.get(i).getRoles().get(0)).getRoleName() != null) {
                                        List list = customers.get(i).getUserDetail();
                                        String suffix = "";
                                        // The label becomes "name - contact" when a first
                                        // user-detail entry exists, and just the name otherwise.
                                        if (list != null && !list.isEmpty() && list.get(0) != null) {
                                            suffix = " - " + ((UserContact) list.get(0)).getName();
                                        }
                                        // Users with an empty name are dropped even when they pass
                                        // the role check, so the two lists grow only in pairs.
                                        if (!TextUtils.isEmpty(customers.get(i).getName())) {
                                            customerNames.add(customers.get(i).getName() + suffix);
                                            customerIds.add(customers.get(i).getUserId());
                                        }
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                                        customerNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                autoCustomer.setAdapter(adapter);
                                autoCustomer.setEnabled(true);
                                // The customer row is shown only after a non-empty result, so it
                                // stays hidden until customers load.
                                userSelectionLayout.setVisibility(View.VISIBLE);
                                // Only a single customer is selected automatically; unlike
                                // stations, trains and stalls, no remembered customer is restored
                                // here.
                                if (customerNames.size() == 1) {
                                    autoCustomer.setText(customerNames.get(0));
                                    customerId = customerIds.get(0);
                                    Prefs.put("last_customer_id", customerId);
                                    Prefs.put("last_customer_name", autoCustomer.getText().toString());
                                    Log.d("Dialog",
                                            "SP Customer : " + autoCustomer.getText().toString().trim() + " - " + customerId);
                                }
                            }
                            loader.hide();
                        } else {
                            AppUtils.showAlert(context, t(R.string.opps), object.getString("message"));
                            loader.hide();
                        }
                    } catch (Exception e) {
                        String message = t(R.string.exeption_error);
                        String shown = AppConfig.isDebug ? e.getMessage() : message;
                        AppUtils.showAlert(context, t(R.string.opps), shown);
                        e.printStackTrace();
                        loader.hide();
                    }
                }
            });
        } catch (Exception e) {
            loader.hide();
            e.printStackTrace();
        }
    }

    /**
     * Loads the stations for the logged-in user's id, plant and role from Prefs, and is the start
     * of the whole selection chain.
     */
    public final void fetchStations() {
        ApiConfig config = appConfig;
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stationNames.clear();
        stationIds.clear();
        try {
            String url = config.baseUrl + "Station/getStationByCFAUserId";
            ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.get("id"));
            params.put("plant_id", Prefs.get("plant_id"));
            params.put("user_role_id", Prefs.get("user_role_id"));
            builder.tag = "test";
            builder.method = 4;
            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    loader.hide();
                    String message = t(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    AppUtils.showAlert(context, t(R.string.opps), message);
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    try {
                        if (object.getBoolean("status")) {
                            stationResponse = new Gson().fromJson(object.toString(), StationResponse.class);
                            stations = stationResponse.getData();
                            if (stations.isEmpty()) {
                                autoStationName.setEnabled(false);
                                stationLayout.setHint(q().getString(R.string.no_station_available));
                            } else {
                                stationLayout.setHint(q().getString(R.string.select_station_name));
                                autoStationName.setEnabled(true);
                                for (int i = 0; i < stations.size(); i++) {
                                    if (!TextUtils.isEmpty(stations.get(i).getStationName())
                                            && !TextUtils.isEmpty(stations.get(i).getStationId())) {
                                        stationNames.add(stations.get(i).getStationName());
                                        stationIds.add(stations.get(i).getStationId());
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                                        stationNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                autoStationName.setAdapter(adapter);
                                // Restoring a remembered station also reopens the saved customer
                                // type, so one call can chain into fetchStalls or fetchTrains and
                                // then into fetchCustomers.
                                if (!TextUtils.isEmpty(Prefs.get("last_station_name"))
                                        && stationNames.contains(Prefs.get("last_station_name"))) {
                                    int indexOf = stationNames.indexOf(Prefs.get("last_station_name"));
                                    autoStationName.setText(stationNames.get(indexOf), false);
                                    autoStationName.setSelection(autoStationName.getText().length());
                                    stationId = stationIds.get(indexOf);
                                    Log.d("Dialog", "SP Station : " + autoStationName.getText().toString().trim() + " - " + stationId);
                                    if (Prefs.get("last_customer_type").equals("1")) {
                                        radioStaticStall.setChecked(true);
                                        radioMobileTrain.setChecked(false);
                                        stallLayout.setVisibility(View.VISIBLE);
                                        trainLayout.setVisibility(View.GONE);
                                        fetchStalls();
                                    } else if (Prefs.get("last_customer_type").equals("2")) {
                                        radioStaticStall.setChecked(false);
                                        radioMobileTrain.setChecked(true);
                                        trainLayout.setVisibility(View.VISIBLE);
                                        stallLayout.setVisibility(View.GONE);
                                        fetchTrains();
                                    }
                                } else if (stationNames.size() == 1) {
                                    autoStationName.setText(stationNames.get(0));
                                    stationId = stationIds.get(0);
                                    Prefs.put("last_station_name", autoStationName.getText().toString());
                                    Prefs.put("last_station_id", stationId);
                                }
                            }
                        } else {
                            autoStationName.setEnabled(false);
                            stationLayout.setHint(q().getString(R.string.no_station_available));
                        }
                        // Shared by both status branches, so the loader is hidden whether or not
                        // stations came back.
                        loader.hide();
                    } catch (Exception e) {
                        String message = t(R.string.exeption_error);
                        String shown = AppConfig.isDebug ? e.getMessage() : message;
                        AppUtils.showAlert(context, t(R.string.opps), shown);
                        e.printStackTrace();
                        loader.hide();
                    }
                }
            });
        } catch (Exception e) {
            loader.hide();
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity is cast instead of the context argument; if it does not implement
            // the interface, the listener stays null after the logged cast failure.
            listener = (OnSearchListener) getActivity();
        } catch (ClassCastException e) {
            Log.e("Dialog", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_RailNeerJava);
        // Depends on the static context that show() set, so creating this fragment any other way
        // leaves the loader without one.
        loader = new LoadingDialog(context);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_full, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        stationLayout = view.findViewById(R.id.ttlStation);
        trainLayout = view.findViewById(R.id.ttlTrain);
        submitLayout = view.findViewById(R.id.linSubmit);
        typeLayout = view.findViewById(R.id.linType);
        clearLayout = view.findViewById(R.id.linClear);
        LinearLayout linStation = view.findViewById(R.id.linStation);
        radioStation = view.findViewById(R.id.rbStation);
        LinearLayout linTrain = view.findViewById(R.id.liTrainNo);
        radioTrainNo = view.findViewById(R.id.rbTrainNo);
        LinearLayout linOrderNo = view.findViewById(R.id.linOrderNo);
        radioOrderNo = view.findViewById(R.id.rbOrderNo);
        LinearLayout linLicenceNo = view.findViewById(R.id.linLicenceNo);
        radioLicenceNo = view.findViewById(R.id.rbLicenceNo);
        // The licence-number option and the customer-type filter row are hidden from the start in
        // both modes.
        radioLicenceNo.setVisibility(View.GONE);
        editTextLayout = view.findViewById(R.id.ttlEdittext);
        fieldEditText = view.findViewById(R.id.edtField);
        autoStationName = view.findViewById(R.id.autoStationName);
        autoTrain = view.findViewById(R.id.autoTrain);
        toDateText = view.findViewById(R.id.ToDate);
        fromDateText = view.findViewById(R.id.FromDate);
        imgToDate = view.findViewById(R.id.imgTODate);
        imgFromDate = view.findViewById(R.id.imgFromDate);
        orderRadioLayout = view.findViewById(R.id.linOrderRadio);
        ticketRadioLayout = view.findViewById(R.id.linTicketRadio);
        LinearLayout filterTypeLayout = view.findViewById(R.id.linCustomerType);
        filterTypeLayout.setVisibility(View.GONE);
        radioAll = view.findViewById(R.id.rbAll);
        radioOpen = view.findViewById(R.id.rbOpen);
        radioWip = view.findViewById(R.id.rbWIP);
        radioClose = view.findViewById(R.id.rbClose);
        radioMobileTrain = view.findViewById(R.id.rbMobileTrain);
        radioStaticStall = view.findViewById(R.id.rbStaticStall);
        RadioButton radioAllUser = view.findViewById(R.id.rbAllUser);
        RadioButton radioLicensee = view.findViewById(R.id.rbLicensee);
        RadioButton radioDepartment = view.findViewById(R.id.rbDepartment);
        autoCustomer = view.findViewById(R.id.autoCustomer);
        autoStall = view.findViewById(R.id.autoStall);
        stallLayout = view.findViewById(R.id.ttlStall);
        userSelectionLayout = view.findViewById(R.id.ttlUserSelection);

        // Both dates default to today in dd-MM-yyyy, the same format pickDate writes.
        toDateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));
        fromDateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));

        // Ticket mode swaps the station, train and stall filters for a typed ticket number and the
        // status radios.
        if (searchType.equals("Ticket")){
            editTextLayout.setHint(q().getString(R.string.ticket_no));
            editTextLayout.setVisibility(View.VISIBLE);
            ticketRadioLayout.setVisibility(View.VISIBLE);
            orderRadioLayout.setVisibility(View.GONE);
            stationLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            toolbar.setTitle("Search Ticket");

        }
        else {
            ticketRadioLayout.setVisibility(View.GONE);
            orderRadioLayout.setVisibility(View.VISIBLE);
            stationLayout.setVisibility(View.VISIBLE);
            toolbar.setTitle("Search Order");
        }
        // This restore runs after the mode setup above and can change the visibility it just set.
        if (!TextUtils.isEmpty(Prefs.get("last_radio"))) {
            if (Prefs.get("last_radio").equals("S")) {
                radioStation.setChecked(true);
                radioOrderNo.setChecked(false);
                if (!TextUtils.isEmpty(Prefs.get("last_start_date"))) {
                    toDateText.setText(Prefs.get("last_start_date"));
                } else {
                    toDateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));
                }
                if (!TextUtils.isEmpty(Prefs.get("last_end_date"))) {
                    fromDateText.setText(Prefs.get("last_end_date"));
                } else {
                    fromDateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));
                }
                // The station fetch starts before onViewCreated attaches the listeners; its reply
                // arrives later through the callback.
                fetchStations();
                typeLayout.setVisibility(View.VISIBLE);
            } else if (Prefs.get("last_radio").equals("O")) {
                // Restoring "O" repeats the order-number click handler, but the dates stay at
                // today's default.
                radioStation.setChecked(false);
                radioOrderNo.setChecked(true);
                editTextLayout.setVisibility(View.VISIBLE);
                stationLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                fieldEditText.setText("");
                editTextLayout.setHint(q().getString(R.string.order_no));
            }
        }
        return view;
    }

    /** requireContext(), getString() and dismiss() under the names this dialog's code calls. */
    public final Context q() {
        // requireContext() throws IllegalStateException when the fragment is not attached.
        return requireContext();
    }

    public final String t(int resId) {
        return getString(resId);
    }

    public final void T(boolean allowStateLoss, boolean fromOnDismiss) {
        // Both arguments are ignored; this always does a plain dismiss().
        dismiss();
    }

    /**
     * Arguments: type ("Station", "OrderNo", "LicenceNo", "ALL"; for tickets the status "0"/"1"/"2"),
     * value (station id or the typed number), train, stall and customer ids, start and end date
     * (dd-MM-yyyy). Ids are "" when nothing is chosen; clear sends every value as "".
     */
    public interface OnSearchListener {
        /**
         * The clear handler calls this directly with every value empty.
         */
        void onSearchSubmit(String stationId, String trainId, String stallId, String operatorId,
                            String startDate, String endDate, String fieldValue);

        /** The submit dispatchers call it by this name. */
        default void onSearch(String type, String value, String trainId, String stallId, String customerId,
                              String startDate, String endDate) {
            // The arguments are passed by position, so stationId receives the type, trainId the
            // value, stallId the train id, operatorId the stall id, startDate the customer id,
            // endDate the start date and fieldValue the end date.
            onSearchSubmit(type, value, trainId, stallId, customerId, startDate, endDate);
        }
    }
}
