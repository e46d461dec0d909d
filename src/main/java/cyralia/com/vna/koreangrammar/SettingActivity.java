package cyralia.com.vna.koreangrammar;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Font size, style and colour, stored in the default shared preferences that
 * FunctionCommon.onGetDataSetting reads.
 */
public class SettingActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
