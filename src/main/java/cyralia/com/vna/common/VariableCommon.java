/*
 * Shared constants: asset paths read by the data loaders, preference and in-app purchase names,
 * and a log tag.
 */
package cyralia.com.vna.common;

public class VariableCommon {
	/* data and config setting */
	public static final String PRE_DATA = "preference_data";
	public static final String DATA = "data/koreangrammardata.ini";
	public static final String MAIN_DATA = "data/data_main.json";
	public static final String EXTRA_DATA = "data/data_extra.json";
	
	/* In App purchase */
	public static final String VNA_OBJ = "vna_obj";
	public static final String VNA_DATA = "vna_data";
	public static final String VNA_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	public static final String VNA_NO_ADS = "noads";
	/**
	 * This array is not final, so it can be replaced at runtime. It lists the purchasable item
	 * ids, including VNA_NO_ADS.
	 */
	public static String[] ITEM_PURCHASE = {"donate", VNA_NO_ADS };

	public static final String LOG_TAG = "vna_high";
}
