/*
 * Callback that receives a date as separate year, month and day ints.
 */
package pickers;

public interface ChangeListener {

    void onChanged(int year,int month,int day);
}
