/*
 * Builds the category list by joining two assets. getMainLists first parses every item record
 * through getObjectOneLists. It then reads one "id=title" line per category and attaches as
 * sub-entries each item whose type equals that title, keeping the items' asset order. Sub-entries
 * are numbered within their category.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.ObjectOne;
import cyralia.com.vna.model.SubModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainData {
	
	public ArrayList<MainModel> getMainLists(Activity activity){
		ArrayList<MainModel> mArrMains = new ArrayList<MainModel>();
		// All items are loaded before the category asset is opened, and each category line scans
		// the full item list.
		ArrayList<ObjectOne> mArrOnes = getObjectOneLists(activity);
		BufferedReader buffReader = null;
		try {
			buffReader = new BufferedReader(new InputStreamReader(activity.getAssets().open(VariableCommon.DATA)));
			String line;
			MainModel mainModel = new MainModel();
			SubModel submodel = new SubModel();
			
			int count ;
			ArrayList<SubModel> arrSubs = new ArrayList<SubModel>();
			while ((line = buffReader.readLine()) != null && !line.equals("")) {
				// Only the text before a second "=" is used: "1=a=b" gives id 1 and title "a". A
				// line with no "=" throws ArrayIndexOutOfBoundsException, and a non-numeric id
				// throws NumberFormatException.
				String[] temps = line.split("=");
				count = 0;
				// A category is added only when the next line arrives, and only if it gathered at
				// least one sub-entry; a category with no matching items is dropped.
				if (!arrSubs.isEmpty()) {
					mainModel.setLstSubs(arrSubs);
					mArrMains.add(mainModel);
					arrSubs = new ArrayList<SubModel>();
				}
				mainModel = new MainModel();
				mainModel.setIdMain(Integer.parseInt(temps[0].trim()));
				mainModel.setTitleMain(temps[1].trim());
				for (ObjectOne item : mArrOnes) {
					// Matching uses the untrimmed text after "=" while the stored title is
					// trimmed, so spaces around a title prevent any match.
					if (item.getTypeOne().equals(temps[1])) {
						count++;
						submodel = new SubModel();
						// count restarts for each line, so category 3 with two matching items gets
						// codes "3.1" and "3.2".
						submodel.setCodeSub(mainModel.getIdMain() + "." + count);
						submodel.setTittleSub(item.getTitleEnglishOne() + " "
								+ item.getTitleKoreanOne());
						submodel.setHtmlSub(item.getContentOne());
						arrSubs.add(submodel);
					}
				}
				
			}
			// The last category is added even if it has no sub-entries. If the first line is
			// empty, the initial blank MainModel becomes the only entry. If the asset cannot be
			// opened, this step is skipped and the list is empty.
			mainModel.setLstSubs(arrSubs);
			mArrMains.add(mainModel);
		} catch (IOException e) {
		} finally {
			if(buffReader != null){
				try {
					buffReader.close();
				} catch (IOException e) {
				}
			}
		}
		
		return mArrMains; 
	}
	
	/**
	 * Uses the same positional parser as the extra data, with six lines after "[": number, Korean
	 * title, content, type, English title, and a closing line that commits the item.
	 */
	private ArrayList<ObjectOne> getObjectOneLists(Activity activity){
		ArrayList<ObjectOne> mArrObjOne = new ArrayList<ObjectOne>();
		ObjectOne itemObjectOne = new ObjectOne();
		BufferedReader buffReader = null;
		try {
			buffReader = new BufferedReader(new InputStreamReader(activity.getAssets().open(VariableCommon.MAIN_DATA)));
			String line;
			boolean flagStart = false;
			int count = 0 ;
			while ((line = buffReader.readLine()) != null && !line.equals("")) {
				if (line.trim().equals("[")) {
					flagStart = true;
					itemObjectOne = new ObjectOne();
					count = 0;
					continue;
				}
				if (flagStart) {
					count++;
					String temp = "";
					if (line.trim().length() >= 1) {
						temp = line.trim().substring(0,
								line.trim().length() - 1);
					}
					switch (count) {
					case 1:
						// The number keeps everything except its trailing comma, and no quotes are
						// removed.
						itemObjectOne.setNoOne(temp);
						break;
					case 2:
						itemObjectOne.setTitleKoreanOne(temp.substring(1,
								temp.length() - 1));
						break;
					case 3:
						itemObjectOne.setContentOne(temp.substring(1,
								temp.length() - 1));
						break;
					case 4:
						itemObjectOne
								.setTypeOne(temp.substring(1, temp.length() - 1));
						break;
					case 5:
						// The English title is the last field and has no trailing comma, so only
						// the first and last characters of the trimmed line are removed.
						itemObjectOne.setTitleEnglishOne(line.trim().substring(1,
								line.trim().length() - 1));
						break;
					case 6:
						mArrObjOne.add(itemObjectOne);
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
		
		return mArrObjOne;
	}
}
