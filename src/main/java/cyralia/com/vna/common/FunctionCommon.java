/*
 * Applies the user's display preferences to text views, checks network connectivity, and shows
 * full-screen ads, all tied to the one activity given at construction. Construction stores that
 * activity and immediately starts loading an interstitial ad. onShowInterstitial can then show it
 * once loading has finished, and each closing of the ad starts a new load. onGetDataSetting reads
 * font size, style and color from the default shared preferences and applies them to one required
 * view and one optional view. isNetworkAvailable needs only the activity it is given.
 */
package cyralia.com.vna.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyralia.com.vna.koreangrammar.R;

import java.util.Random;

public class FunctionCommon {
	/**
	 * Used for resource strings, font assets and the ad object; set once in the constructor.
	 */
	private Activity mActivity;
	private InterstitialAd mInterstitialAd;
	/**
	 * Decides whether a loaded ad is actually shown on a given onShowInterstitial call.
	 */
	private Random mRandomAds;

	public FunctionCommon(Activity activity) {
		this.mActivity = activity;
		this.mRandomAds = new Random();
		// mInterstitialAd is assigned only here, so loading begins early enough to be ready for
		// later show calls, and onShowInterstitial relies on it being non-null.
		onAdsFullView();
	}

	/**
	 * @param context
	 * @return true : connect internet false : no connect internet
	 */
	public boolean isNetworkAvailable(Activity context) {
		// check is never changed, so false is returned whenever no connected network is found,
		// including when the manager or the info array is null.
		boolean check = false;
		ConnectivityManager conn = ((ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE));
		if (conn != null) {
			// The first network reported in the CONNECTED state ends the scan with true, so states
			// such as CONNECTING count as unavailable.
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return check;
	}

	/**
	 * Get data and config setting
	 */
	public void onGetDataSetting(Activity activity, TextView txProgramView, TextView txMeaning) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Missing preferences fall back to size "16" and to "Default" for both style and color.
		// The key names are resolved through mActivity.
		String textSize = preferences.getString(
				this.mActivity.getString(R.string.key_font_size), "16");
		String fontStyle = preferences.getString(
				this.mActivity.getString(R.string.key_font_style), "Default");
		String fontColor = preferences.getString(
				this.mActivity.getString(R.string.key_font_color), "Default");
		
		// The stored size must be a whole number: "16.5" throws NumberFormatException out of this
		// method. Only txProgramView gets the size, and txMeaning keeps its own.
		txProgramView.setTextSize(Integer.parseInt(textSize));

		// Any style name not matched below, including the "Default" fallback, keeps the platform
		// default typeface. A matched name loads its file from the assets fonts folder anew on
		// every call, since nothing is cached.
		Typeface font = Typeface.DEFAULT;
		if (fontStyle.equals("Advert Black")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/AdvertBlack.otf");
		} else if (fontStyle.equals("Aller Display")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/AllerDisplay.ttf");
		} else if (fontStyle.equals("Avance Bold Italic")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/AvanceBoldItalic.otf");
		} else if (fontStyle.equals("Base Futara")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/BaseFutara.ttf");
		} else if (fontStyle.equals("Chalk Hand Lettering")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/ChalkHandLettering.ttf");
		} else if (fontStyle.equals("Chunk Five")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/ChunkFive.otf");
		} else if (fontStyle.equals("Josefin Sans")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/JosefinSans.ttf");
		} else if (fontStyle.equals("Lato Bold")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/LatoBold.ttf");
		} else if (fontStyle.equals("Lato Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/LatoRegular.ttf");
		} else if (fontStyle.equals("League Gothic")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/LeagueGothic.otf");
		} else if (fontStyle.equals("Lobster Two")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/LobsterTwo.otf");
		} else if (fontStyle.equals("Montserrat Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/MontserratRegular.otf");
		} else if (fontStyle.equals("Open Sans Semibold")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/OpenSansSemibold.ttf");
		} else if (fontStyle.equals("Oswald Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/OswaldRegular.ttf");
		} else if (fontStyle.equals("Poppins Bold")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/PoppinsBold.otf");
		} else if (fontStyle.equals("Poppins Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/PoppinsRegular.otf");
		} else if (fontStyle.equals("Quadra Bold")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/QuadraBold.ttf");
		} else if (fontStyle.equals("Quicksand Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/QuicksandRegular.otf");
		} else if (fontStyle.equals("Raleway Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/RalewayRegular.ttf");
		} else if (fontStyle.equals("Roboto Bold")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/RobotoBold.ttf");
		} else if (fontStyle.equals("Roboto Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/RobotoRegular.ttf");
		} else if (fontStyle.equals("Seaside Resort")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/SeasideResort.ttf");
		} else if (fontStyle.equals("Source Sans Pro")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/SourceSansPro.otf");
		} else if (fontStyle.equals("Titillium Regular")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/TitilliumRegular.otf");
		} else if (fontStyle.equals("Tokyo One Solid")) {
			font = Typeface.createFromAsset(this.mActivity.getAssets(),
					"fonts/TokyoOneSolid.otf");
		}
		// Both views get the same typeface. txMeaning is optional and is skipped when null.
		txProgramView.setTypeface(font);
		if (txMeaning != null) {
			txMeaning.setTypeface(font);
		}

		// Color names are compared exactly and case-sensitively, so "white" is not matched and
		// falls through to black.
		if (fontColor.equals("White")) {
			txProgramView.setTextColor(Color.WHITE);
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.WHITE);
			}
		} else if (fontColor.equals("Red")) {
			txProgramView.setTextColor(Color.RED);
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.RED);
			}
		} else if (fontColor.equals("Blue")) {
			txProgramView.setTextColor(Color.BLUE);
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.BLUE);
			}
		} else if (fontColor.equals("Dark Green")) {
			txProgramView.setTextColor(Color.parseColor("#006400"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#006400"));
			}
		} else if (fontColor.equals("Saddle Brown")) {
			txProgramView.setTextColor(Color.parseColor("#8B4513"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#8B4513"));
			}
		} else if (fontColor.equals("Orange Red")) {
			txProgramView.setTextColor(Color.parseColor("#FF4500"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#FF4500"));
			}
		} else if (fontColor.equals("Blue Violet")) {
			txProgramView.setTextColor(Color.parseColor("#8A2BE2"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#8A2BE2"));
			}
		} else if (fontColor.equals("Deep Pink")) {
			txProgramView.setTextColor(Color.parseColor("#FF1493"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#FF1493"));
			}
		} else if (fontColor.equals("Navy Blue")) {
			txProgramView.setTextColor(Color.parseColor("#000080"));
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.parseColor("#000080"));
			}
		}
		else {
			// Any unmatched name, including the "Default" fallback, gives black text.
			txProgramView.setTextColor(Color.BLACK);
			if (txMeaning != null) {
				txMeaning.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Binds the ad to mActivity using the unit id from resources and sends a plain request.
	 * Loading is asynchronous, so isLoaded stays false until the request completes.
	 */
	private void onAdsFullView() {
		this.mInterstitialAd = new InterstitialAd(this.mActivity);
		this.mInterstitialAd.setAdUnitId(mActivity.getString(R.string.ads_full));
		AdRequest adRequestFull = new AdRequest.Builder().build();
		this.mInterstitialAd.loadAd(adRequestFull);
	}

	public void onShowInterstitial() {
		// nextInt(2) returns 0 or 1, so iRandom is 1 or 2, and only 2 passes the even check. An ad
		// that is ready is therefore shown on about half the calls: 1+1=2 shows it, 0+1=1 skips
		// it.
		int iRandom = this.mRandomAds.nextInt(2) + 1;
		if (this.mInterstitialAd.isLoaded() && iRandom % 2 == 0) {
			this.mInterstitialAd.show();
			// The listener is set again on each showing and replaces the one from the previous
			// showing.
			this.mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// An interstitial is shown once per load, so this reload is what lets later
					// calls find an ad ready again.
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

}
