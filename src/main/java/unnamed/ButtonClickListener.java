/*
 * Callback that receives the position of the clicked button.
 */
package unnamed;

public interface ButtonClickListener {
    void onButtonClick(int position);
}
