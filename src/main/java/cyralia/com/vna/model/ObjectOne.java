/*
 * Plain holder of five strings: a number, Korean and English titles, content and a type, all kept
 * as text, number and type included.
 */
package cyralia.com.vna.model;

/**
 * Unlike the other models it is not Serializable, so it cannot be passed with putSerializable in a
 * Bundle as MainModel is.
 */
public class ObjectOne {

    private String noOne;
    private String titleKoreanOne;
    private String contentOne;
    private String typeOne;
    private String titleEnglishOne;

    public ObjectOne() {
    }

    /**
     * Arguments are assigned in order, with the Korean title second and the English title last;
     * swapping them compiles but mixes the fields up.
     */
    public ObjectOne(String noOne, String titleKoreanOne, String contentOne, String typeOne, String titleEnglishOne) {
        this.noOne = noOne;
        this.titleKoreanOne = titleKoreanOne;
        this.contentOne = contentOne;
        this.typeOne = typeOne;
        this.titleEnglishOne = titleEnglishOne;
    }

    public String getNoOne() {
        return noOne;
    }

    public void setNoOne(String noOne) {
        this.noOne = noOne;
    }

    public String getTitleKoreanOne() {
        return titleKoreanOne;
    }

    public void setTitleKoreanOne(String titleKoreanOne) {
        this.titleKoreanOne = titleKoreanOne;
    }

    public String getContentOne() {
        return contentOne;
    }

    public void setContentOne(String contentOne) {
        this.contentOne = contentOne;
    }

    public String getTypeOne() {
        return typeOne;
    }

    public void setTypeOne(String typeOne) {
        this.typeOne = typeOne;
    }

    public String getTitleEnglishOne() {
        return titleEnglishOne;
    }

    public void setTitleEnglishOne(String titleEnglishOne) {
        this.titleEnglishOne = titleEnglishOne;
    }
}
