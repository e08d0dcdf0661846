package sands9.catatankeuanganku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailTransactionTest {

    @Test
    public void opensStoredTransactionReadOnly() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefs.edit().putInt("book_id", 2)
                .putString("2Tipe Transaksi1", "Pemasukan")
                .putString("2Kategori Transaksi1", "Gaji")
                .putString("2Jumlah Transaksi1", "1234567")
                .putString("2Keterangan Transaksi1", "Bonus")
                .commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailTransaction.class)
                .putExtra("date", "05/03/2024").putExtra("index", 1);
        DetailTransaction activity = Robolectric.buildActivity(DetailTransaction.class, intent).setup().get();

        assertEquals("05/03/2024", ((TextView) activity.findViewById(R.id.tvInputTanggal)).getText().toString());
        assertEquals("Pemasukan", ((TextView) activity.findViewById(R.id.tvInputTipe)).getText().toString());
        assertEquals("Gaji", ((TextView) activity.findViewById(R.id.tvInputKategori)).getText().toString());
        assertEquals("1.234.567", ((TextView) activity.findViewById(R.id.etJumlah_AA)).getText().toString());
        assertEquals("Bonus", ((TextView) activity.findViewById(R.id.etKeterangan_AA)).getText().toString());
        assertFalse(activity.findViewById(R.id.etKeterangan_AA).isEnabled());
    }
}
