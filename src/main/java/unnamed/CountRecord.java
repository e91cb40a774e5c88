package unnamed;

/** One row of CountChecker's stored JSON list (read with fastjson): the OAID key and its two counts. */
public class CountRecord {

    public String key;
    /**
     * Boxed so that a count missing from the stored JSON reads as null rather than 0.
     */
    public Integer firstCount;
    public Integer secondCount;

    public CountRecord() {
    }
}
