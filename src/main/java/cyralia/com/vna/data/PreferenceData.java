package cyralia.com.vna.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cyralia.com.vna.common.VariableCommon;

/**
 * Reads the app's own stored values (VariableCommon.PRE_DATA), such as the "noads" flag.
 */
public class PreferenceData {
	private SharedPreferences mPreferences;

	public PreferenceData(Activity activity) {
		this.mPreferences = activity.getSharedPreferences(VariableCommon.PRE_DATA, Context.MODE_PRIVATE);
	}

	/**
	 * @return the int stored under key, or -1 (ads shown) when none is stored
	 */
	public int getNoAds(String key) {
		return mPreferences.getInt(key, -1);
	}
}
