package base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.sm.railneer.utils.Prefs;

import java.util.Locale;

/** The base of every screen: shows it in the language chosen in the dashboards' language dialog. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        String language = Prefs.getBoolean("is_Hindi") ? "hi" : Prefs.getBoolean("is_Gujarati") ? "gu" : null;
        if (language != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }
}
