/*
 * Lists the payment transactions of an order. Each row shows the date, collector name and number,
 * amount, remarks and payment mode, and blanks or hides whatever is missing. The list is kept as
 * passed in and read on every bind, so later changes show only after the RecyclerView is notified.
 * The call icon gets an ItemClickListener2 with code 0, which reads the payment back through this
 * adapter's public fields to dial its collector. The transaction link gets an ItemClickListener
 * with code 2.
 */
package app.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.utils.AppUtils;

import payments.Payment;

import java.util.List;

public final class PaymentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The owning activity, used for layouts and strings and by ItemClickListener2 to show messages
     * and start the dialer.
     */
    public final Context context;
    public final List<Payment> payments;

    /**
     * The raw list is stored as given. Its elements are assumed to be Payment objects; any other
     * type fails inside onBindViewHolder, where the catch absorbs it.
     */
    public PaymentHistoryAdapter(OrderPaymentTransactionActivity orderPaymentTransactionActivity, List payments) {
        this.context = orderPaymentTransactionActivity;
        this.payments = payments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
        // Any exception while binding is printed and swallowed. A row that fails partway keeps
        // whatever its recycled holder showed for the fields not yet reached.
        try {
            if (TextUtils.isEmpty(payments.get(position).getTransactionDate())) {
                paymentViewHolder.transactionDate.setText("");
            } else {
                // Unlike the order list, the time is kept here, using a 12-hour clock with an
                // AM/PM marker.
                paymentViewHolder.transactionDate.setText(AppUtils.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy hh:mm:ss a", payments.get(position).getTransactionDate().trim()));
            }

            // A null or empty collector list blanks the name and number and hides the call icon.
            // This stops ItemClickListener2 from reading a first collector that does not exist.
            if (payments.get(position).getCollectorInformation() == null || payments.get(position).getCollectorInformation().isEmpty()) {
                paymentViewHolder.collectorName.setText("");
                paymentViewHolder.mobile.setText("");
                paymentViewHolder.callImage.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(payments.get(position).getCollectorInformation().get(0).getName())) {
                    paymentViewHolder.collectorName.setText("");
                } else {
                    paymentViewHolder.collectorName.setText(payments.get(position).getCollectorInformation().get(0).getName());
                }

                if (TextUtils.isEmpty(String.valueOf(payments.get(position).getCollectorInformation().get(0).getNumber()))) {
                    paymentViewHolder.mobile.setText("");
                    paymentViewHolder.callImage.setVisibility(View.GONE);
                } else {
                    paymentViewHolder.callImage.setVisibility(View.VISIBLE);
                    paymentViewHolder.mobile.setText(String.valueOf(payments.get(position).getCollectorInformation().get(0).getNumber()));
                }
            }

            // Only positive amounts are shown, with the rupee sign before the value; zero or a
            // negative amount leaves the field blank.
            if (payments.get(position).getAmount() > 0) {
                paymentViewHolder.amount.setText("\u20B9 " + payments.get(position).getAmount());
            } else {
                paymentViewHolder.amount.setText("");
            }

            if (TextUtils.isEmpty(payments.get(position).getRemark())) {
                paymentViewHolder.remarkLayout.setVisibility(View.GONE);
            } else {
                paymentViewHolder.remarkLayout.setVisibility(View.VISIBLE);
                paymentViewHolder.remark.setText(payments.get(position).getRemark());
            }

            if (TextUtils.isEmpty(payments.get(position).getPaymentRemark())) {
                paymentViewHolder.paymentRemarkLayout.setVisibility(View.GONE);
            } else {
                paymentViewHolder.paymentRemarkLayout.setVisibility(View.VISIBLE);
                paymentViewHolder.paymentRemark.setText(payments.get(position).getPaymentRemark());
            }

            // The payment mode comes from the first mode entry. A null or empty list, or a blank
            // name, hides it.
            if (payments.get(position).getPaymentModes() != null && !payments.get(position).getPaymentModes().isEmpty()) {
                if (TextUtils.isEmpty(payments.get(position).getPaymentModes().get(0).getName())) {
                    paymentViewHolder.paymentMode.setVisibility(View.GONE);
                } else {
                    paymentViewHolder.paymentMode.setVisibility(View.VISIBLE);
                    paymentViewHolder.paymentMode.setText(payments.get(position).getPaymentModes().get(0).getName());
                }
            } else {
                paymentViewHolder.paymentMode.setVisibility(View.GONE);
            }

            // The listener keeps the position from this bind and looks the payment up again
            // through payments when tapped.
            ItemClickListener2 listener = new ItemClickListener2(this, position, 0);
            paymentViewHolder.callImage.setOnClickListener(listener);

            ItemClickListener listener2 = new ItemClickListener(this, position, 2);
            paymentViewHolder.viewTransactionLayout.setOnClickListener(listener2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor must be given a non-null list.
        return payments.size();
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final TextView transactionDate;
        public final ImageView callImage;
        public final TextView mobile;
        public final TextView collectorName;
        public final TextView amount;
        public final TextView remark;
        public final TextView paymentRemark;
        public final LinearLayout remarkLayout;
        public final LinearLayout paymentRemarkLayout;
        public final TextView paymentMode;
        public final LinearLayout viewTransactionLayout;

        public PaymentViewHolder(View view) {
            super(view);

            transactionDate = view.findViewById(R.id.txtTransactionDate);
            collectorName = view.findViewById(R.id.txtCollectorName);
            mobile = view.findViewById(R.id.txtMobile);
            amount = view.findViewById(R.id.txtAmount);
            remarkLayout = view.findViewById(R.id.linRemark);
            remark = view.findViewById(R.id.txtRemark);
            paymentRemarkLayout = view.findViewById(R.id.linPaymentRemark);
            paymentRemark = view.findViewById(R.id.txtPaymentRemark);
            paymentMode = view.findViewById(R.id.txtPaymentMode);
            callImage = view.findViewById(R.id.imgCall);
            viewTransactionLayout = view.findViewById(R.id.linViewTransaction);
        }
    }
}
