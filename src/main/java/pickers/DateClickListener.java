/*
 * Callback for a click on a date, with the clicked View.
 */
package pickers;

import android.view.View;

import java.util.Date;

public interface DateClickListener {

    public void onDateClick(Date date, View v);
}
