/*
 * Robolectric tests for the book picker and the promotion banner on the transaction screen. The
 * first test seeds three books in preferences, enters edit mode and opens the book list. It reads
 * each row's name and balance, then taps one. The second test taps the banner and checks the info
 * image. It then presses the dialog button twice: the store link first opens as a market URI, and
 * then, once that no longer resolves, as the web page.
 */
package sands9.catatankeuanganku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BukuBannerTest extends ScreenTestBase {

    @Test
    public void listsTheOtherBooksByNameWithTheirBalanceAndATapPicksOne() {
        // Books are counted by jlh_Book, and each slot n holds an id under nbook_id. Name, balance
        // and currency symbol are keyed by that id, so slot 3 points at the 5-prefixed keys. Book
        // 1 has no balance or symbol stored.
        prefs.edit().putInt("jlh_Book", 3)
                .putInt("1book_id", 1).putString("1Book Name", "Dompet")
                .putInt("2book_id", 2).putString("2Book Name", "Tabungan").putString("2Saldo", "1234.567")
                .putInt("3book_id", 5).putString("5Book Name", "Bank").putString("5Saldo", "-50")
                .putString("5Currency Symbol", "$").commit();
        open(0, "05/03/2024");
        click(R.id.ibEditSave_AA);
        click(R.id.tvInputBuku);

        // Each list entry is a group whose first child holds the balance at index 0 and the name
        // at index 1; the loop joins them as name, then balance.
        ViewGroup list = dialog().findViewById(R.id.llList_pudb);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            rows.add(((TextView) row.getChildAt(1)).getText() + " " + ((TextView) row.getChildAt(0)).getText());
        }
        // Dompet is absent and the other two come sorted by name. Tabungan has no symbol, so it
        // shows Rp. with dots for thousands and a comma before two decimals: 1234.567 rounds to
        // 1.234,57. Bank keeps its own $ and its minus sign.
        assertEquals(Arrays.asList("Bank $ -50", "Tabungan Rp. 1.234,57"), rows);

        // Entry 1 of the sorted list is Tabungan, so tapping it must fill the book field with that
        // name.
        list.getChildAt(1).performClick();
        assertEquals("Tabungan", text(R.id.tvInputBuku));
    }

    @Test
    public void bannerOpensTheAppInfoAndGetAppFallsBackToTheWebStore() {
        open(0, "05/03/2024");
        ImageView banner = activity.findViewById(R.id.gifIB_DTA);
        assertEquals(R.drawable.banner_ad_debt, shadowOf(banner.getDrawable()).getCreatedFromResId());

        banner.performClick();
        ImageView info = dialog().findViewById(R.id.iv_pubi);
        assertEquals(R.drawable.debt_app_info, shadowOf(info.getDrawable()).getCreatedFromResId());

        clickInDialog(R.id.btDialog_pubi);
        // While the shadow package manager does not check activities, the market URI is started
        // even though nothing is registered for it.
        assertEquals(Uri.parse("market://details?id=sands9.debtbookandmanager_free"), nextStarted().getData());

        // From here, starting an unresolvable intent fails, so the market link cannot open. Only
        // the web intent gets a resolver below, so the second press must reach the store page
        // through it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sands9.debtbookandmanager_free"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        clickInDialog(R.id.btDialog_pubi);

        assertEquals(web.getData(), nextStarted().getData());
    }
}
