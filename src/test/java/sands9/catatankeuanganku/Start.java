package sands9.catatankeuanganku;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts DetailTransaction in Robolectric the way the daily list opens it: the app's data is the
 * SharedPreferences file given by -Dprefs (the phone's shared_prefs/mypref.xml), the intent
 * carries -Ddate and -Dindex. Prints what the screen then shows. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File prefs = new File(context.getDataDir(), "shared_prefs/mypref.xml");
        prefs.getParentFile().mkdirs();
        Files.copy(Paths.get(System.getProperty("prefs")), prefs.toPath());

        Intent intent = new Intent(context, DetailTransaction.class)
                .putExtra("date", System.getProperty("date"))
                .putExtra("index", Integer.getInteger("index", 0));
        DetailTransaction activity = Robolectric.buildActivity(DetailTransaction.class, intent).setup().get();

        for (int id : new int[]{R.id.tvInputTanggal, R.id.tvInputTipe, R.id.tvInputKategori, R.id.etJumlah_AA, R.id.etKeterangan_AA}) {
            TextView tv = activity.findViewById(id);
            System.out.println(context.getResources().getResourceEntryName(id) + ": " + tv.getText());
        }
    }
}
