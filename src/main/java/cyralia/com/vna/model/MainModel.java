/*
 * Serializable group with an id, a title and its list of SubModel entries; a SubActivity receives
 * it through intent extras and lists the entries under the title.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MainModel implements Serializable {

    private int idMain;
    private String titleMain;
    /**
     * For the whole model to serialize, every SubModel in this list must be serializable too.
     */
    private ArrayList<SubModel> lstSubs;

    public MainModel() {
    }

    public MainModel(int idMain, String titleMain, ArrayList<SubModel> lstSubs) {
        this.idMain = idMain;
        this.titleMain = titleMain;
        this.lstSubs = lstSubs;
    }

    public int getIdMain() {
        return idMain;
    }

    public void setIdMain(int idMain) {
        this.idMain = idMain;
    }

    public String getTitleMain() {
        return titleMain;
    }

    public void setTitleMain(String titleMain) {
        this.titleMain = titleMain;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public ArrayList<SubModel> getLstSubs() {
        return lstSubs;
    }

    public void setLstSubs(ArrayList<SubModel> lstSubs) {
        this.lstSubs = lstSubs;
    }
}
