/*
 * One listener class serves every button of GenerateTicketActivity, and the action code given at
 * construction picks the branch in onClick. The image buttons only store the slot number on the
 * activity and open the picker; the files themselves are not touched here. Submit checks subject,
 * detail and network, rebuilds attachmentFiles from the three slot fields, and then shows a
 * confirm dialog whose OK hands off to ActionClickListener3 with code 14 and the dialog.
 */
package support;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppUtils;

import app.listeners2.CommonDialogDismissListener;
import app.orders.ActionClickListener3;

/**
 * The clicks of the new-ticket screen. 0, 4 and 5 pick the image for attachment slot 1, 2 and 3;
 * 1 checks the form, collects the slot files and asks for confirmation before the ticket is sent
 * (ActionClickListener3 code 14); 2 goes back; 3 opens the ticket list.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final GenerateTicketActivity activity;
    public final int action;

    public ActivityClickListener(GenerateTicketActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        GenerateTicketActivity a = activity;
        // Code 1 and any code not listed here fall through to submit.
        switch (action) {
            case 0:
                pickAttachment("1");
                return;
            case 4:
                pickAttachment("2");
                return;
            case 5:
                pickAttachment("3");
                return;
            case 2:
                a.onBackPressed();
                return;
            case 3:
                Intent intent = new Intent(a, ViewTicketListActivity.class);
                // CLEAR_TOP reuses a ticket-list screen already in the back stack, closing the
                // screens above it, rather than stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                a.startActivity(intent);
                a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            default:
                submit();
        }
    }

    private void pickAttachment(String slot) {
        // The slot is stored on the activity before the picker is shown, so whichever slot was
        // tapped last is the one recorded.
        activity.attachmentType = slot;
        activity.showImagePickerDialog();
    }

    private void submit() {
        GenerateTicketActivity a = activity;
        // trim makes whitespace-only text count as empty. Checks run subject, then detail, then
        // network, and the first one that fails shows its message and stops.
        if (TextUtils.isEmpty(a.subjectEdit.getText().toString().trim())) {
            AppUtils.showToast(a, a.getString(R.string.pls_enter_subject));
            return;
        }
        if (TextUtils.isEmpty(a.detailEdit.getText().toString().trim())) {
            AppUtils.showToast(a, a.getString(R.string.pls_enter_issue_detail));
            return;
        }
        if (!AppUtils.isNetworkAvailable(a)) {
            AppUtils.showNoInternetDialog(a);
            return;
        }
        // The request sends attachmentFiles: it holds the filled slots, in slot order.
        a.attachmentFiles.clear();
        if (a.attachment1File != null) a.attachmentFiles.add(a.attachment1File);
        if (a.attachment2File != null) a.attachmentFiles.add(a.attachment2File);
        if (a.attachment3File != null) a.attachmentFiles.add(a.attachment3File);

        // The dialog cannot be cancelled by back or an outside tap, so only its OK or No buttons
        // act on it.
        Dialog dialog = new Dialog(a);
        dialog.setContentView(R.layout.common_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The texts are set after show(), on views found in the common_dialog layout set above.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtLable)).setText(a.getString(R.string.generate_new_ticket));
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(a.getString(R.string.sure_generate_ticket));
        dialog.findViewById(R.id.tvOk).setOnClickListener(new ActionClickListener3(a, 14, dialog));
        dialog.findViewById(R.id.txtNo).setOnClickListener(new CommonDialogDismissListener(dialog, 7));
    }
}
