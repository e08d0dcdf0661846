/*
 * Seeds the "mypref" SharedPreferences with book 1 before each test, lets a test store
 * transactions for that book, then launches DetailTransaction through Robolectric with index and
 * date extras and drives its views. Call store before open, because the activity reads the
 * preferences when it starts. Every view, menu and started-intent helper uses the activity field
 * that open sets, so those helpers need open first. The dialog helpers act on whichever
 * AlertDialog was shown last.
 */
package sands9.catatankeuanganku;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

/**
 * Opens DetailTransaction on data stored in "mypref", as the screens that open it do, and works
 * its views as a user would.
 */
abstract class ScreenTestBase {

    SharedPreferences prefs;
    DetailTransaction activity;

    @Before
    public void preferences() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The book id 1 written here matches the "1" prefix that store puts on every key.
        prefs.edit().putInt("book_id", 1).commit();
    }

    /** Stores a transaction of book 1 under the given index. */
    void store(int index, String date, String type, String category, String amount, String description) {
        // Each key is the book id, then the field name, then the index, so index 3 gives "1Tipe
        // Transaksi3". commit writes at once, so the data is in place before open.
        prefs.edit().putString("1Tanggal Transaksi" + index, date)
                .putString("1Tipe Transaksi" + index, type)
                .putString("1Kategori Transaksi" + index, category)
                .putString("1Jumlah Transaksi" + index, amount)
                .putString("1Keterangan Transaksi" + index, description)
                .commit();
    }

    DetailTransaction open(int index, String date) {
        return open(new Intent().putExtra("index", index).putExtra("date", date));
    }

    DetailTransaction open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailTransaction.class).putExtras(extras);
        // setup runs the activity through its start-up lifecycle, so its views exist before the
        // helpers look them up.
        activity = Robolectric.buildActivity(DetailTransaction.class, intent).setup().get();
        return activity;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the type menu from the given view and picks its first item, "Pemasukan". */
    void pickIncome(int id) {
        click(id);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with item 0 instead of tapping the item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    /** Presses the number pad's digit keys. */
    void type(String digits) {
        int[] keys = {R.id.tv0_AA, R.id.tv1_AA, R.id.tv2_AA, R.id.tv3_AA, R.id.tv4_AA, R.id.tv5_AA, R.id.tv6_AA, R.id.tv7_AA, R.id.tv8_AA, R.id.tv9_AA};
        for (char c : digits.toCharArray()) {
            // c - '0' turns '7' into index 7. A character that is not a digit gives an
            // out-of-range index and throws.
            click(keys[c - '0']);
        }
    }

    AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a view of the dialog shown last. */
    void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches every view in the dialog's window, not only its message.
        dialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
