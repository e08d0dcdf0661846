/*
 * Robolectric tests for the category list that the transaction screen shows in edit mode. Before
 * each test, preferences hold three expense and two income categories under numbered keys with a
 * count. One expense entry is stored and opened, edit mode is entered and the category popup is
 * shown. The tests read the row names and tap a row's name, edit or delete view. They use the name
 * dialog to add or rename, then check both the list and the numbered keys.
 */
package sands9.catatankeuanganku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KategoriTest extends ScreenTestBase {

    @Before
    public void categories() {
        prefs.edit().putInt("Jlh Kategori Pengeluaran", 3).putString("Kategori Pengeluaran1", "makan")
                .putString("Kategori Pengeluaran2", "Transport").putString("Kategori Pengeluaran3", "Belanja")
                .putInt("Jlh Kategori Pemasukan", 2).putString("Kategori Pemasukan1", "Gaji")
                .putString("Kategori Pemasukan2", "Bonus").commit();
        store(0, "05/03/2024", "Pengeluaran", "Belanja", "20000", "");
        open(0, "05/03/2024");
        click(R.id.ibEditSave_AA);
        click(R.id.tvInputKategori);
    }

    private ViewGroup rows() {
        return dialog().findViewById(R.id.llList_puk);
    }

    /**
     * Collects the name text from child 0 of each row, in the order shown.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) rows().getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** Clicks the name (0), edit (1) or delete (2) view of the row at the given place in the list. */
    private void clickRow(int row, int child) {
        ((ViewGroup) rows().getChildAt(row)).getChildAt(child).performClick();
    }

    /**
     * Fills the name dialog and presses OK; the same dialog serves both add and rename.
     */
    private void enterName(String name) {
        ((EditText) dialog().findViewById(R.id.et_puek)).setText(name);
        clickInDialog(R.id.btOk_puek);
    }

    @Test
    public void listsTheTypesCategoriesByNameAndATapFillsTheField() {
        // Rows are sorted ignoring case, so makan lands between Belanja and Transport, where a
        // case-sensitive order would put it last.
        assertEquals(Arrays.asList("Belanja", "makan", "Transport"), shown());
        clickRow(2, 0);
        assertEquals("Transport", text(R.id.tvInputKategori));


        // Switching the type to income and reopening the list shows the income categories, and the
        // popup heading shows the type.
        pickIncome(R.id.ivdropDownTipe_AA);
        click(R.id.ivdropDownKategori_AA);
        assertEquals("Pemasukan", ((TextView) dialog().findViewById(R.id.tvKategori_AA)).getText().toString());
        assertEquals(Arrays.asList("Bonus", "Gaji"), shown());
    }

    @Test
    public void addsANewCategoryAtTheEnd() {
        dialog().findViewById(R.id.rlAddKategori_puk).performClick();
        enterName("Hiburan");

        // A new name is appended as key 4 and the count is raised, while the list itself is shown
        // re-sorted.
        assertEquals(4, prefs.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals("Hiburan", prefs.getString("Kategori Pengeluaran4", ""));
        assertEquals(Arrays.asList("Belanja", "Hiburan", "makan", "Transport"), shown());
    }

    @Test
    public void refusesADuplicateInAnyCaseOrAnEmptyName() {
        dialog().findViewById(R.id.rlAddKategori_puk).performClick();
        // The duplicate check ignores case, so MAKAN clashes with makan. An empty name is refused
        // with its own message, and neither attempt changes the count.
        enterName("MAKAN");
        assertEquals("Kategori sudah ada", ShadowToast.getTextOfLatestToast());
        enterName("");
        assertEquals("Isi kategori", ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs.getInt("Jlh Kategori Pengeluaran", 0));
    }

    @Test
    public void renamesACategoryUnderItsKey() {
        // Row 1 in sorted order is makan, stored under key 1, and its edit dialog opens pre-filled
        // with the current name.
        clickRow(1, 1);
        assertEquals("makan", ((EditText) dialog().findViewById(R.id.et_puek)).getText().toString());
        // transport clashes with Transport when case is ignored, so the rename is refused and the
        // next name is tried.
        enterName("transport");
        assertEquals("Kategori sudah ada", ShadowToast.getTextOfLatestToast());
        enterName("Makan Siang");

        // The new name replaces makan under the same key 1, which shows that list position and key
        // number differ; the count stays 3.
        assertEquals("Makan Siang", prefs.getString("Kategori Pengeluaran1", ""));
        assertEquals(3, prefs.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals(Arrays.asList("Belanja", "Makan Siang", "Transport"), shown());
    }

    @Test
    public void deletesACategoryAndShiftsTheLaterOnes() {
        // Deleting row 1 asks first, naming the category.
        clickRow(1, 2);
        assertTrue(dialogShows("Hapus kategori : makan"));
        clickInDialog(R.id.btOk_adt);

        // Keys above the deleted one move down one: Transport from 2 to 1, Belanja from 3 to 2,
        // and key 3 is removed.
        assertEquals(2, prefs.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals("Transport", prefs.getString("Kategori Pengeluaran1", ""));
        assertEquals("Belanja", prefs.getString("Kategori Pengeluaran2", ""));
        assertFalse(prefs.contains("Kategori Pengeluaran3"));
        assertEquals(Arrays.asList("Belanja", "Transport"), shown());
    }
}
