/*
 * Mutable record with public fields that ties a target class and position to a view class, a name
 * and a label.
 */
package unnamed;

public class AdClassInfo {

    public Class<?> targetClass;
    public int position;
    public Class<?> viewClass;
    public String name;
    public String label;
}
