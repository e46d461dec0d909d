package cyralia.com.vna.model;

import java.io.Serializable;

/**
 * One lesson of a topic: its code ("3.1"), its title and its html. Serializable, so it travels
 * through the intent to the detail screen and inside a serialized MainModel.
 */
public class SubModel implements Serializable {

    private String codeSub;
    /**
     * Field and accessor names keep the "tittle" spelling, as in ExtraModel.
     */
    private String tittleSub;
    private String htmlSub;

    public SubModel() {
    }

    public SubModel(String codeSub, String tittleSub, String htmlSub) {
        this.codeSub = codeSub;
        this.tittleSub = tittleSub;
        this.htmlSub = htmlSub;
    }

    public String getCodeSub() {
        return codeSub;
    }

    public void setCodeSub(String codeSub) {
        this.codeSub = codeSub;
    }

    public String getTittleSub() {
        return tittleSub;
    }

    public void setTittleSub(String tittleSub) {
        this.tittleSub = tittleSub;
    }

    public String getHtmlSub() {
        return htmlSub;
    }

    public void setHtmlSub(String htmlSub) {
        this.htmlSub = htmlSub;
    }
}
