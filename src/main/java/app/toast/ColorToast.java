/*
 * Builds and at once shows a long toast from a custom layout, styled by a theme string, a status
 * key, a gravity key and two texts. The constructor inflates the layout, stores the icon and
 * background views in fields, then calls setIcon and applyBackground, which read those fields, so
 * both must be assigned before either helper runs. A theme other than "dark" takes the filled
 * styling; an unknown status or gravity key leaves the layout's and the toast's own defaults.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.irctc.railneer.R;

public final class ColorToast {
    public final View layout;
    public final ImageView icon;
    public final RelativeLayout toastBackground;
    public final Toast toast;

    public ColorToast(@NonNull Context context, @NonNull String theme, @NonNull String color, @NonNull String gravity, @NonNull String text, @NonNull String text1) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // any parent.
        layout = LayoutInflater.from(context).inflate(R.layout.full_color_toast, null);

        TextView toastText = layout.findViewById(R.id.color_toast_text);
        TextView toastDescription = layout.findViewById(R.id.color_toast_description);
        toastBackground = layout.findViewById(R.id.color_toast_view);
        icon = layout.findViewById(R.id.color_toast_image);

        // Hidden until a matched status key calls setIcon, so an unknown key shows no icon.
        icon.setVisibility(View.GONE);

        // The dark theme keeps a dark background and tints only the title; the other themes fill the background
        if (theme.equals("dark")) {
            // Keys are compared exactly and case-sensitively. success shares the info drawable and
            // differs only in tint; no_internet takes the warning color with its own drawable.
            if (color.equals("success")) {
                setIcon(context, R.color.success_color, R.drawable.ic_info_blue);
                applyBackground(context, R.color.dark_bg_color);

                // In every dark branch the title takes the status color and the description is
                // white.
                toastText.setTextColor(ContextCompat.getColor(context, R.color.success_color));
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("error")) {
                setIcon(context, R.color.error_color, R.drawable.ic_error_);
                applyBackground(context, R.color.dark_bg_color);

                toastText.setTextColor(ContextCompat.getColor(context, R.color.error_color));
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("warning")) {
                setIcon(context, R.color.warning_color, R.drawable.ic_warning_yellow);
                applyBackground(context, R.color.dark_bg_color);

                toastText.setTextColor(ContextCompat.getColor(context, R.color.warning_color));
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("info")) {
                setIcon(context, R.color.info_color, R.drawable.ic_info_blue);
                applyBackground(context, R.color.dark_bg_color);

                toastText.setTextColor(ContextCompat.getColor(context, R.color.info_color));
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("delete")) {
                setIcon(context, R.color.delete_color, R.drawable.ic_delete_);
                applyBackground(context, R.color.dark_bg_color);

                toastText.setTextColor(ContextCompat.getColor(context, R.color.delete_color));
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("no_internet")) {
                setIcon(context, R.color.warning_color, R.drawable.ic_no_internet);
                applyBackground(context, R.color.dark_bg_color);

                toastText.setTextColor(ContextCompat.getColor(context, R.color.warning_color));
                toastDescription.setTextColor(Color.WHITE);
            }
        } else {
            // Here the background is filled with the status color itself and both texts are white.
            if (color.equals("success")) {
                setIcon(context, R.color.success_color, R.drawable.ic_info_blue);
                applyBackground(context, R.color.success_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("error")) {
                setIcon(context, R.color.error_color, R.drawable.ic_error_);
                applyBackground(context, R.color.error_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("warning")) {
                setIcon(context, R.color.warning_color, R.drawable.ic_warning_yellow);
                applyBackground(context, R.color.warning_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("info")) {
                setIcon(context, R.color.info_color, R.drawable.ic_info_blue);
                applyBackground(context, R.color.info_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("delete")) {
                setIcon(context, R.color.delete_color, R.drawable.ic_delete_);
                applyBackground(context, R.color.delete_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            } else if (color.equals("no_internet")) {
                setIcon(context, R.color.warning_color, R.drawable.ic_no_internet);
                // no_internet also uses warning_color for the background.
                applyBackground(context, R.color.warning_color);

                toastText.setTextColor(Color.WHITE);
                toastDescription.setTextColor(Color.WHITE);
            }
        }

        // The message is empty because setView replaces the default text view; LENGTH_LONG sets
        // the display time.
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // The styled layout is the toast's content.
        toast.setView(layout);
        if (gravity.equals("top")) {
            // A y offset of 150 pixels moves the toast down from the top edge, and for bottom
            // moves it up; any other gravity string keeps the system placement.
            toast.setGravity(Gravity.TOP, 0, 150);
        } else if (gravity.equals("center")) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (gravity.equals("bottom")) {
            toast.setGravity(Gravity.BOTTOM, 0, 150);
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pulse);
        // The pulse animation starts even when the icon stayed GONE, in which case nothing visible
        // moves.
        icon.startAnimation(animation);

        // text fills the title view and text1 the description.
        toastText.setText(text);
        toastDescription.setText(text1);
        // Creating the toast shows it.
        toast.show();
    }

    /**
     * color is a color resource id, resolved here. With MULTIPLY each channel and alpha of the
     * background is multiplied by the color's, so a white pixel becomes exactly that color and a
     * fully transparent pixel stays transparent.
     */
    public final void applyBackground(Context context, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.toast_round_background);
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY));
        toastBackground.setBackground(drawable);
    }

    /**
     * Shows the icon and sets a tinted drawable; wrap lets DrawableCompat tint it on every API
     * level, and mutate gives this instance its own state so the tint does not reach other uses of
     * the same resource.
     */
    public final void setIcon(Context context, int color, int drawable) {
        icon.setVisibility(View.VISIBLE);

        Drawable icon = ContextCompat.getDrawable(context, drawable);
        Drawable drawable1 = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(drawable1.mutate(), ContextCompat.getColor(context, color));

        // The local drawable shadows the field, which is why the view is reached as this.icon.
        this.icon.setImageDrawable(drawable1);
    }
}
