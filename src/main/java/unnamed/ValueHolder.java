/*
 * Mutable pair of an int index and a value of type T, with public fields and accessors; the
 * one-argument constructor leaves the value null.
 */
package unnamed;

public class ValueHolder<T>  {
    public int index;
    public T value;

    public ValueHolder() {
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public ValueHolder(int i) {
        this(i, null);
    }

    public ValueHolder(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
