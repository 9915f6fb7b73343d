/*
 * Keeps one shared list of three checklist items and shows a dialog listing them once a time
 * condition is met. Callers flag items with markChecked and query them with isChecked.
 * showDialogIfNeeded must be called more than once: the first call only starts a 20-second timer,
 * and a later call does the check. The singleton's items, timer and shown flag are shared by all
 * the static entry points. A flag kept in a preference store stops the dialog from coming back
 * once it is recorded.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class StandardCheckManager {

    /**
     * Each item's type is a StateConstants value, and markChecked and isChecked match on that
     * type, not on the item id.
     */
    private List<StandardItem> items = new ArrayList<StandardItem>();

    /**
     * -1 means the timer has not started. elapsedRealtime counts from boot and is not moved by
     * wall-clock changes.
     */
    private long firstShowTime = -1;
    private boolean dialogShown = false;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile StandardCheckManager sInstance = null;

    private StandardCheckManager() {
        items.add(new StandardItem(1, StateConstants.STATE_PENDING, StringDecoder.decodeString(""), StringDecoder.decodeString(""), false));
        items.add(new StandardItem(2, StateConstants.STATE_CHECKING, StringDecoder.decodeString(""), StringDecoder.decodeString(""), false));
        items.add(new StandardItem(3, StateConstants.STATE_DONE, StringDecoder.decodeString(""), StringDecoder.decodeString(""), false));
    }

    public static StandardCheckManager getInstance() {
        if (sInstance == null) {
            synchronized (StandardCheckManager.class) {
                if (sInstance == null) {
                    sInstance = new StandardCheckManager();
                }
            }
        }
        return sInstance;
    }

    public boolean areAllChecked() {
        for (StandardItem item : sInstance.items) {
            if (!StandardItem.isChecked(item)) {
                return false;
            }
        }
        return true;
    }

    public static String dump() {
        // Called only so that sInstance is set before the loop below reads it.
        getInstance();
        StringBuffer sb = new StringBuffer();
        int counter = 0;
        for (StandardItem item : sInstance.items) {
            // The newline goes before every item but the first, so there is no trailing newline.
            if (counter != 0) {
                sb.append("\n");
            }
            counter++;
            sb.append(item.toString());
        }
        return sb.toString();
    }

    /**
     * Only the first item whose type equals the argument is flagged. For example, markChecked(1)
     * flags the item built with id 2, whose type is STATE_CHECKING. A value that matches no item
     * changes nothing.
     */
    public static void markChecked(int item) {
        for (StandardItem standardItem : getInstance().items) {
            if (StandardItem.getItemType(standardItem) == item) {
                standardItem.markChecked();
                break;
            }
        }
    }

    public static boolean isChecked(int item) {
        for (StandardItem standardItem : getInstance().items) {
            if (StandardItem.getItemType(standardItem) == item) {
                return StandardItem.isChecked(standardItem);
            }
        }
        // A type that matches no item counts as checked.
        return true;
    }

    public static void showDialogIfNeeded(Activity activity) {
        if (!AdConfigFetcher.isReady()) {
            return;
        }

        StandardCheckManager manager = getInstance();
        if (manager.dialogShown) {

            return;
        }

        if (manager.firstShowTime <= 0) {
            manager.firstShowTime = SystemClock.elapsedRealtime();
        } else {
            // Passes only on a call more than 20000 ms after the first one. Calls in between do
            // nothing.
            if ((SystemClock.elapsedRealtime() - manager.firstShowTime) > 20 * 1000L) {
                PrefsStore tokenStore = new PrefsStore(activity.getApplicationContext(),
                        StringDecoder.decodeString(""));
                // A stored key means the dialog was already handled, so the in-memory flag is set
                // and later calls return early.
                manager.dialogShown = tokenStore.contains(StringDecoder.decodeString(""));
                if (!manager.dialogShown) {
                    manager.dialogShown = true;
                    if (!manager.areAllChecked()) {
                        new CheckStandardDialog(activity).show(StandardCheckManager.dump());
                    }
                    // Written even when every item was checked and no dialog appeared, so the
                    // check runs only once.
                    tokenStore.putBoolean(StringDecoder.decodeString(""), true);
                }
            }
        }

    }

    public interface StateConstants {
        int STATE_PENDING = 0;
        int STATE_CHECKING = 1;
        int STATE_DONE = 2;
    }

    public class StandardItem {
        private int itemId;
        private int itemType;
        private String label;
        private String description;
        private boolean checked;

        public StandardItem(int itemId, int itemType, String label, String description, boolean checked) {
            this.itemId = itemId;
            this.itemType = itemType;
            this.label = label;
            this.description = description;
            this.checked = checked;
        }

        public void markChecked() {
            this.checked = true;
        }

        public static int getItemType(StandardItem item) {
            return item.itemType;
        }

        public static boolean isChecked(StandardItem item) {
            return item.checked;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(itemId);
            sb.append(StringDecoder.decodeString(""));
            sb.append(label);
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(checked ? "" : ""));
            // The description appears only for unchecked items, on its own indented line.
            if (!checked) {
                sb.append("\n ");
                sb.append(description);
            }
            return sb.toString();
        }
    }

}
