/*
 * Robolectric tests for the screen that shows one stored transaction, switches it into edit mode,
 * saves or deletes it and navigates back. Each test seeds preferences and opens the screen on an
 * index and date. It then drives the screen through clicks, the date picker and the on-screen
 * number pad. Finally it checks the shown text, the keys written back under the 1 prefix, the
 * running totals and the Intent the screen starts next. The totals asserted after a save or delete
 * match the old entry being taken out before the new one is applied.
 */
package sands9.catatankeuanganku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DetailTransactionTest extends ScreenTestBase {

    @Test
    public void opensStoredTransactionReadOnly() {
        store(1, "05/03/2024", "Pemasukan", "Gaji", "1234567", "Bonus");
        open(1, "05/03/2024");

        assertEquals("05/03/2024", text(R.id.tvInputTanggal));
        assertEquals("Pemasukan", text(R.id.tvInputTipe));
        assertEquals("Gaji", text(R.id.tvInputKategori));
        // The stored amount 1234567 is shown with dots as thousand separators.
        assertEquals("1.234.567", text(R.id.etJumlah_AA));
        assertEquals("Bonus", text(R.id.etKeterangan_AA));
        // Read-only mode shows as the note field being disabled until the edit button is pressed.
        assertFalse(activity.findViewById(R.id.etKeterangan_AA).isEnabled());
    }

    /**
     * Expected text size is the screen width in pixels, integer-divided by the divisor and taken
     * as sp. A 360-pixel width at divisor 36 gives 10 sp, and any remainder is dropped.
     */
    private float textSize(int divisor) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, metrics.widthPixels / divisor, metrics);
    }

    private int headerColour() {
        return ((ColorDrawable) activity.findViewById(R.id.rlHeader_AA).getBackground()).getColor();
    }

    @Test
    public void missingKeysOpenAsAnExpenseOfZeroInTheDefaultLook() {
        // Nothing is stored at index 4, so every field falls back to a default. These are type
        // Pengeluaran, category Belanja, amount 0, header colour #00574B and text size width/36.
        open(4, "05/03/2024");

        assertEquals("Pengeluaran", text(R.id.tvInputTipe));
        assertEquals("Belanja", text(R.id.tvInputKategori));
        assertEquals("0", text(R.id.etJumlah_AA));
        assertEquals(Color.parseColor("#00574B"), headerColour());
        assertEquals(textSize(36), ((TextView) activity.findViewById(R.id.tvInputTipe)).getTextSize(), 0);
    }

    @Test
    public void appliesTheStoredColourAndTextSize() {
        // A stored colour also tints the status bar. Besar uses divisor 30, which gives larger
        // text than the default 36.
        prefs.edit().putString("Colour", "#AA3300").putString("Ukuran Teks", "Besar").commit();
        open(0, "05/03/2024");

        assertEquals(Color.parseColor("#AA3300"), headerColour());
        assertEquals(Color.parseColor("#AA3300"), activity.getWindow().getStatusBarColor());
        assertEquals(textSize(30), ((TextView) activity.findViewById(R.id.tvInputTipe)).getTextSize(), 0);
    }

    @Test
    public void editsAndSavesUnderTheSameIndex() {
        // Totals before the edit are a balance of 100000 with one 20000 expense counted.
        prefs.edit().putString("1Saldo", "100000").putString("1Pemasukan", "0").putString("1Pengeluaran", "20000").commit();
        store(0, "05/03/2024", "Pengeluaran", "Belanja", "20000", "Sayur");
        open(0, "05/03/2024");

        click(R.id.ibEditSave_AA);
        assertTrue(activity.findViewById(R.id.etKeterangan_AA).isEnabled());
        click(R.id.ivTanggal_AA);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field must read 07/03/2024.
        picker.updateDate(2024, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button click posted, so the field is updated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        pickIncome(R.id.tvInputTipe);
        click(R.id.etJumlah_AA);
        // A long press on backspace clears the amount. The pad then goes 5, then 5000 after the
        // 000 key, then 500001 after 01, and back to 5000 after two backspaces.
        activity.findViewById(R.id.rlBackspace_AA).performLongClick();
        type("5");
        click(R.id.tv000_AA);
        type("01");
        click(R.id.rlBackspace_AA);
        click(R.id.rlBackspace_AA);
        ((EditText) activity.findViewById(R.id.etKeterangan_AA)).setText("Gaji Maret");
        assertEquals("07/03/2024", text(R.id.tvInputTanggal));
        // Switching to income changed the category to Gaji without the category list being opened.
        assertEquals("Gaji", text(R.id.tvInputKategori));
        assertEquals("5.000", text(R.id.etJumlah_AA));
        // One more 0 makes the amount 50000 before saving.
        type("0");
        click(R.id.ibEditSave_AA);

        // Save writes every field back to slot 0, the same index, and stores a day name taken from
        // the new date. 07/03/2024 fell on a Thursday, stored as Kamis.
        assertEquals("07/03/2024", prefs.getString("1Tanggal Transaksi0", ""));
        assertEquals("Kamis", prefs.getString("1Hari Transaksi0", ""));
        assertEquals("Pemasukan", prefs.getString("1Tipe Transaksi0", ""));
        assertEquals("Gaji", prefs.getString("1Kategori Transaksi0", ""));
        assertEquals("50000", prefs.getString("1Jumlah Transaksi0", ""));
        assertEquals("Gaji Maret", prefs.getString("1Keterangan Transaksi0", ""));
        // The balance is 100000, plus the reversed 20000 expense, giving 120000, plus the new
        // 50000 income, giving 170000. Expenses drop from 20000 to 0 and income rises from 0 to
        // 50000.
        assertEquals(170000, Double.parseDouble(prefs.getString("1Saldo", "")), 0);
        assertEquals(50000, Double.parseDouble(prefs.getString("1Pemasukan", "")), 0);
        assertEquals(0, Double.parseDouble(prefs.getString("1Pengeluaran", "")), 0);
        assertFalse(activity.findViewById(R.id.etKeterangan_AA).isEnabled());
    }

    @Test
    public void refusesBadInputAndStaysInEditMode() {
        prefs.edit().putString("1Saldo", "100000").commit();
        store(0, "05/03/2024", "Pengeluaran", "Belanja", "20000", "Sayur");
        // Opened with an index but no date extra, so the date field is empty. The first click
        // enters edit mode and the second tries to save.
        open(new Intent().putExtra("index", 0));
        click(R.id.ibEditSave_AA);
        click(R.id.ibEditSave_AA);
        assertEquals("Isi tanggal", ShadowToast.getTextOfLatestToast());

        open(0, "05/03/2024");
        // Reopened with a date, so the date check passes and the amount checks below are reached.
        click(R.id.ibEditSave_AA);

        click(R.id.etJumlah_AA);
        // Clearing the amount leaves an empty field, which is refused with one message. Pressing
        // 000 then gives a zero amount, which is refused with another.
        activity.findViewById(R.id.rlBackspace_AA).performLongClick();
        click(R.id.ibEditSave_AA);
        assertEquals("Isi jumlah", ShadowToast.getTextOfLatestToast());

        click(R.id.tv000_AA);
        click(R.id.ibEditSave_AA);
        assertEquals("Jumlah tidak boleh 0", ShadowToast.getTextOfLatestToast());

        // Neither refused save touched the stored entry or the balance, and the screen stays
        // editable.
        assertEquals("20000", prefs.getString("1Jumlah Transaksi0", ""));
        assertEquals("100000", prefs.getString("1Saldo", ""));
        assertTrue(activity.findViewById(R.id.etJumlah_AA).isEnabled());
    }

    @Test
    public void deletesAndMovesLaterEntriesAndPhotosDownOneSlot() throws IOException {
        // Three entries with totals that match them: income 100000, expenses 20000 + 50000 =
        // 70000, balance 30000.
        prefs.edit().putInt("1Jumlah Transaksi", 3).putString("1Saldo", "30000")
                .putString("1Pemasukan", "100000").putString("1Pengeluaran", "70000").commit();
        store(0, "05/03/2024", "Pemasukan", "Gaji", "100000", "a");
        store(1, "06/03/2024", "Pengeluaran", "Belanja", "20000", "b");
        store(2, "07/03/2024", "Pengeluaran", "Makan", "50000", "c");
        File imageDir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
        dcim.mkdirs();
        // Photo files carry the entry index in their name and sit both in the private imageDir and
        // in the public DCIM folder. Each holds its own index as text, so a move can be told apart
        // from a leftover.
        for (File dir : new File[]{imageDir, dcim}) {
            Files.write(new File(dir, "1Foto Transaksi1.jpg").toPath(), "1".getBytes());
            Files.write(new File(dir, "1Foto Transaksi2.jpg").toPath(), "2".getBytes());
        }
        open(1, "06/03/2024");

        click(R.id.ibDelete_AA);
        clickInDialog(R.id.btOk_adt);

        // Entry 2 moves to slot 1 and slot 2 is removed, so the count drops to 2. The balance
        // becomes 30000 + 20000 = 50000 and expenses 70000 - 20000 = 50000.
        assertEquals(2, prefs.getInt("1Jumlah Transaksi", 0));
        assertEquals("07/03/2024", prefs.getString("1Tanggal Transaksi1", ""));
        assertEquals("Makan", prefs.getString("1Kategori Transaksi1", ""));
        assertEquals("50000", prefs.getString("1Jumlah Transaksi1", ""));
        assertFalse(prefs.contains("1Tanggal Transaksi2"));
        assertEquals(50000, Double.parseDouble(prefs.getString("1Saldo", "")), 0);
        assertEquals(50000, Double.parseDouble(prefs.getString("1Pengeluaran", "")), 0);
        // In both folders, the photo of slot 2 now sits at slot 1 in place of the deleted entry's
        // photo, and no file is left at slot 2.
        for (File dir : new File[]{imageDir, dcim}) {
            assertEquals("2", new String(Files.readAllBytes(new File(dir, "1Foto Transaksi1.jpg").toPath())));
            assertFalse(new File(dir, "1Foto Transaksi2.jpg").exists());
        }
        // No entry dated 06/03/2024 remains after the move, and the screen goes to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void afterDeleteReturnsToTheDailyListWhileItsDateRemains() {
        prefs.edit().putInt("1Jumlah Transaksi", 2).commit();
        store(0, "05/03/2024", "Pengeluaran", "Makan", "1000", "");
        store(1, "05/03/2024", "Pengeluaran", "Makan", "2000", "");
        open(1, "05/03/2024");
        click(R.id.ibDelete_AA);
        clickInDialog(R.id.btCancel_adt);
        // Cancel leaves the count untouched.
        assertEquals(2, prefs.getInt("1Jumlah Transaksi", 0));
        click(R.id.ibDelete_AA);
        clickInDialog(R.id.btOk_adt);
        // Index 0 still holds an entry dated 05/03/2024, so the screen goes to the daily list with
        // that date.
        Intent daily = nextStarted();
        assertEquals(DetailDailyTransactions.class.getName(), daily.getComponent().getClassName());
        assertEquals("05/03/2024", daily.getStringExtra("Detail Daily Transaction Date"));

        // Opened with the from main extra on the last remaining entry; after it is deleted the
        // screen goes to MainActivity.
        open(new Intent().putExtra("index", 0).putExtra("date", "05/03/2024").putExtra("from main", 1));
        click(R.id.ibDelete_AA);
        clickInDialog(R.id.btOk_adt);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backClosesTheNumberPadThenAsksBeforeDroppingEdits() {
        store(0, "05/03/2024", "Pengeluaran", "Belanja", "20000", "Sayur");
        open(0, "05/03/2024");
        click(R.id.ibEditSave_AA);
        click(R.id.etJumlah_AA);
        type("5");

        // The first back only collapses the number pad to zero height and shows no dialog. The
        // second back, with unsaved edits, asks for confirmation.
        activity.onBackPressed();
        assertEquals(0, activity.findViewById(R.id.rlInputMoney_AA).getLayoutParams().height);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertTrue(dialogShows("Lanjutkan tanpa menyimpan transaksi ?"));
        // Cancel closes the dialog without leaving the screen.
        clickInDialog(R.id.btCancel_adt);
        assertFalse(dialog().isShowing());
        assertNull(nextStarted());

        // The header back button asks the same question. Confirming leaves for the daily list, and
        // the typed 5 is never saved, so the stored amount stays 20000.
        click(R.id.ibBack_AA);
        clickInDialog(R.id.btOk_adt);
        assertEquals(DetailDailyTransactions.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("20000", prefs.getString("1Jumlah Transaksi0", ""));
    }

    @Test
    public void backReturnsToTheScreenThatOpenedIt() {
        // Date range extras that every caller passes along. Each has its own name as its value, so
        // the assertions can tell them apart.
        String[] range = {"tanggal1", "bulan1", "tahun1", "tanggal2", "bulan2", "tahun2"};
        Intent report = new Intent().putExtra("From Top Pemasukan", 1).putExtra("bKategori", true)
                .putExtra("tvKategori_RA", "Gaji").putExtra("saKategoriList", new String[]{"Gaji"});
        Intent search = new Intent().putExtra("from search", 1).putExtra("etKeterangan_SA", "sayur")
                .putExtra("sArrayKategori", new String[]{"Makan"});
        Intent daily = new Intent().putExtra("Report", 1).putExtra("date", "05/03/2024").putExtra("Pass", 7);
        for (String key : range) {
            report.putExtra(key, key);
            search.putExtra(key, key);
            daily.putExtra(key, key);
        }

        // Each block opens the screen with one caller's extras, leaves by back, and checks which
        // screen starts and which extras travel with it.
        open(new Intent().putExtra("from main", 1).putExtra("Pass", 7));
        activity.onBackPressed();
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Going back to MainActivity sets First Open and does not carry the Pass extra the screen
        // was opened with.
        assertTrue(started.getBooleanExtra("First Open", false));
        assertFalse(started.hasExtra("Pass"));

        open(report);
        click(R.id.ibBack_AA);
        started = nextStarted();
        assertEquals(Report.class.getName(), started.getComponent().getClassName());
        // Report gets back its filter extras and the date range unchanged.
        assertEquals(1, started.getIntExtra("From Top Pemasukan", 0));
        assertEquals("Gaji", started.getStringExtra("tvKategori_RA"));
        assertEquals("Gaji", started.getStringArrayExtra("saKategoriList")[0]);
        assertEquals("tahun2", started.getStringExtra("tahun2"));

        open(search);
        activity.onBackPressed();
        started = nextStarted();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // SearchActivity is told the return comes from here through from detail. It also gets back
        // its search text, category array and range.
        assertEquals(1, started.getIntExtra("from detail", 0));
        assertEquals("sayur", started.getStringExtra("etKeterangan_SA"));
        assertEquals("Makan", started.getStringArrayExtra("sArrayKategori")[0]);
        assertEquals("tanggal1", started.getStringExtra("tanggal1"));

        // Here Password enable is 1, and the daily list receives Pass 7 along with the date, the
        // Report flag and the range.
        prefs.edit().putInt("Password enable", 1).commit();
        open(daily);
        activity.onBackPressed();
        started = nextStarted();
        assertEquals(DetailDailyTransactions.class.getName(), started.getComponent().getClassName());
        assertEquals("05/03/2024", started.getStringExtra("Detail Daily Transaction Date"));
        assertEquals(1, started.getIntExtra("Report", 0));
        assertEquals("bulan2", started.getStringExtra("bulan2"));
        assertEquals(7, started.getIntExtra("Pass", 0));
    }
}
