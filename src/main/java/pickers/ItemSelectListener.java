/*
 * Callback receiving three selected option indices and the View involved.
 */
package pickers;

import android.view.View;

public interface ItemSelectListener {

	void onSelected(int options1, int option2, int options3,View v);
}
