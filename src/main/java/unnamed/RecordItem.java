package unnamed;

/** One record that a RecordFilter accepts or turns down. */
public class RecordItem {
}
