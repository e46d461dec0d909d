/*
 * Parses the extra-content asset into models, one per bracketed record. Each record is a "[" line
 * followed by five lines read by position: id, title, HTML, content, and a closing line that
 * commits the record to the list.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.ExtraModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ExstraData {

	public ArrayList<ExtraModel> getExtraLists(Activity activity){
		ArrayList<ExtraModel> mArrExtras = new ArrayList<ExtraModel>();
		
		ExtraModel extraModel = new ExtraModel();
		BufferedReader buffReader = null;
		try {
			buffReader = new BufferedReader(new InputStreamReader(activity.getAssets().open(VariableCommon.EXTRA_DATA)));
			String line;
			boolean flagStart = false;
			int count = 0;
			// Reading stops at end of file or at the first empty line, and lines outside a record
			// are ignored.
			while ((line = buffReader.readLine()) != null && !line.equals("")) {
				if (line.trim().equals("[")) {
					flagStart = true;
					extraModel = new ExtraModel();
					count = 0;
					continue;
				}
				if (flagStart) {
					count++;
					String temp = "";
					// Each value line loses its last character, the trailing comma, and quoted
					// fields then lose their quotes, so "Hello", becomes Hello. A non-numeric id
					// throws NumberFormatException.
					if (line.trim().length() >= 1) {
						temp = line.trim().substring(0,
								line.trim().length() - 1);
					}
					switch (count) {
					case 1:
						extraModel.setIdExtra(Integer.parseInt(temp));
						break;
					case 2:
						extraModel.setTittleExtra(temp.substring(1,
								temp.length() - 1));
						break;
					case 3:
						extraModel
								.setHtmlExtra(temp.substring(1, temp.length() - 1));
						break;
					case 4:
						// The fourth field has no trailing comma, so only its surrounding quotes
						// are removed from the trimmed line.
						extraModel.setContentExtra(line.trim().substring(1,
								line.trim().length() - 1));
						break;
					case 5:
						mArrExtras.add(extraModel);
						flagStart = false;
						break;
					default:
						break;
					}
				}
			}
		} catch (IOException e) {
		} finally {
			if(buffReader != null){
				try {
					buffReader.close();
				} catch (IOException e) {
				}
			}
		}
		
		// Read errors are swallowed: the list holds only the records finished before the error,
		// and it is empty if the asset cannot be opened.
		return mArrExtras;
	}
}
