/*
 * Serializable holder for one extra entry: an int id plus title, plain content and HTML text
 * strings, filled through the constructor or the setters.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class ExtraModel implements Serializable {

    private int idExtra;
    private String tittleExtra;
    private String contentExtra;
    private String htmlExtra;

    public ExtraModel() {
    }

    /**
     * Stores the given references as they are; none of the strings is checked for null.
     */
    public ExtraModel(int idExtra, String tittleExtra, String contentExtra, String htmlExtra) {
        this.idExtra = idExtra;
        this.tittleExtra = tittleExtra;
        this.contentExtra = contentExtra;
        this.htmlExtra = htmlExtra;
    }

    public int getIdExtra() {
        return idExtra;
    }

    public void setIdExtra(int idExtra) {
        this.idExtra = idExtra;
    }

    public String getTittleExtra() {
        return tittleExtra;
    }

    public void setTittleExtra(String tittleExtra) {
        this.tittleExtra = tittleExtra;
    }

    public String getHtmlExtra() {
        return htmlExtra;
    }

    public void setHtmlExtra(String htmlExtra) {
        this.htmlExtra = htmlExtra;
    }

    public String getContentExtra() {
        return contentExtra;
    }

    public void setContentExtra(String contentExtra) {
        this.contentExtra = contentExtra;
    }
}
