/*
 * Holds two mutable strings that start empty; the constructor sets both together, and the getters
 * and setters read or change them one at a time.
 */
package unnamed;

public class StringPair {

    private String firstValue = "";
    private String secondValue = "";

    /**
     * Values are stored as given, so null replaces the empty default.
     */
    public StringPair(String first, String second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String second) {
        this.secondValue = second;
    }

    public void setFirstValue(String first) {
        this.firstValue = first;
    }

    public String getFirstValue() {
        return firstValue;
    }
}
