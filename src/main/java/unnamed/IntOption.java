/*
 * An Integer ValueHolder, with two named int constants alongside it.
 */
package unnamed;

public class IntOption extends ValueHolder<Integer> {

    public IntOption(int value) {
        super(value);
    }

    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;
}
