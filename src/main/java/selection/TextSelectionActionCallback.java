/*
 * Text selection ActionMode callback that logs each stage and leaves the menu unchanged. Creating
 * the mode succeeds and increments a counter. Clicks are not consumed here, and prepare reports no
 * menu update.
 */
package selection;

import android.content.Context;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.jxr.message.window.HintWindow;

import app.date.Logger;

/**
 * ActionMode callback for text selection that logs its events.
 */
public class TextSelectionActionCallback implements ActionMode.Callback {

    private static final String TAG = "CustomActionModeCallback";

    private int createCount = 0;

    private final Context context;
    private final TextView textView;

    private HintWindow hintWindow;

    public TextSelectionActionCallback(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Logger.INSTANCE.debug(TAG,"onActionItemClicked");
        // Returning false leaves the click unhandled by this callback.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Logger.INSTANCE.debug(TAG,"onCreateActionMode ");
        createCount++;
        // Returning true lets the action mode be created; false would abort it.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Logger.INSTANCE.debug(TAG,"onDestroyActionMode");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Logger.INSTANCE.debug(TAG,"onPrepareActionMode hasVisibleItems:" + menu.hasVisibleItems());
        // Returning false tells the framework the menu was not changed.
        return false;
    }


}
