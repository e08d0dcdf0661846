package sands9.catatankeuanganku;

import android.app.Activity;

/**
 * A screen of the app that DetailTransaction opens by Intent; its own content is not part of this
 * code.
 */
public class DetailDailyTransactions extends Activity{
}
