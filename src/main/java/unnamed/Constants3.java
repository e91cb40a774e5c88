/*
 * Non-instantiable final class with no members besides its private constructor.
 */
package unnamed;

public final class Constants3 {

    private Constants3() {
    }

}
