/*
 * Shows a list of Attachment items as rows of thumbnails. onBindViewHolder turns each item into an
 * address through urlOf, loads that address with Glide into the row's image, and makes a tap hand
 * the same address to an ACTION_VIEW intent. The adapter reads the list it was given in place, and
 * a null list counts as empty.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.irctc.railneer.R;
import com.sm.railneer.utils.ApiConfig;

import java.util.List;

import ticket.Attachment;

/**
 * The images of a ticket or of one reply, as a row of thumbnails; tapping one opens it in a viewer.
 */
public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> {
    /**
     * Used both for Glide loading and for starting the viewer activity.
     */
    public final Context context;
    public final List<Attachment> attachments;

    public AttachmentAdapter(Context context, List<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    /** The address of an attachment: its file_url, else file_name under the image base URL. */
    public static String urlOf(Attachment attachment) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the file
        // name.
        if (!TextUtils.isEmpty(attachment.getFileUrl())) {
            return attachment.getFileUrl();
        }
        // A new ApiConfig is built on each call just to read the base URL, and the name is
        // appended with no separator. Example: an empty file_url with file_name "a.jpg" gives
        // imageBaseUrl followed directly by "a.jpg".
        return new ApiConfig().imageBaseUrl + attachment.getFileName();
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attachment, parent, false);
        return new AttachmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        // The address is computed once per bind and captured by the click lambda, so a tap opens
        // the same address that was loaded.
        String url = urlOf(attachments.get(position));
        Glide.with(context).load(url).placeholder(android.R.drawable.ic_menu_gallery).into(holder.image);
        holder.image.setOnClickListener(v -> {
            // With no app able to view the address, startActivity throws; the exception is caught
            // and printed so the tap does not crash the list.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    public static final class AttachmentHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public AttachmentHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgAttachment);
        }
    }
}
