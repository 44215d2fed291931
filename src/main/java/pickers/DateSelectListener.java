/*
 * Callback that receives a selected date as a java.util.Date.
 */
package pickers;

import java.util.Date;

public interface DateSelectListener {

    void onDateSelected(Date date);
}
