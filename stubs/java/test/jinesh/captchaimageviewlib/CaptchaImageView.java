// Stands in for the captcha view library (test.jinesh.captchaimageviewlib), which no registry serves:
// only the members the login screen calls.
package test.jinesh.captchaimageviewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Shows a random code of the chosen type and length as a noisy image. Type 1 is digits only, type 2
 * letters and digits, type 3 letters only.
 */
public class CaptchaImageView extends ImageView {
    public static final int NUMBERS = 1;
    public static final int BOTH = 2;
    public static final int ALPHABETS = 3;

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";

    private final Random random = new SecureRandom();
    private int captchaType = BOTH;
    private int captchaLength = 6;
    private String captchaCode = "";

    public CaptchaImageView(Context context) {
        super(context);
        generate();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        generate();
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        generate();
    }

    public void setCaptchaType(int type) {
        captchaType = type;
        generate();
    }

    public void setCaptchaLength(int length) {
        captchaLength = Math.max(1, length);
        generate();
    }

    /** Makes and shows a new code. */
    public void a() {
        generate();
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    private void generate() {
        String pool;
        if (captchaType == NUMBERS) {
            pool = DIGITS;
        } else if (captchaType == ALPHABETS) {
            pool = LETTERS;
        } else {
            pool = LETTERS + DIGITS;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < captchaLength; i++) {
            code.append(pool.charAt(random.nextInt(pool.length())));
        }
        captchaCode = code.toString();
        setImageBitmap(draw(captchaCode));
    }

    private Bitmap draw(String code) {
        int charWidth = 44;
        int width = Math.max(1, code.length() * charWidth + 40);
        int height = 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);
        for (int i = 0; i < 6; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        paint.setTextSize(56f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            float x = 20 + i * charWidth;
            float y = 62 + random.nextInt(20);
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, x + charWidth / 2f, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        return bitmap;
    }

    private int randomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
