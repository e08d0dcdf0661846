/*
 * Shows one stored transaction of the current book and lets the user edit, save or delete it.
 * Every field lives in the "mypref" SharedPreferences under a key built as book_id + label +
 * index, and the book totals "Saldo", "Pemasukan" and "Pengeluaran" are kept as number strings
 * beside them. The screen opens read-only; editSaveTransaction enables the inputs, and
 * simpanTransaksi takes the old amount back out of the totals, writes the new fields and adds the
 * new amount. Dialogs share the alertDialog fields and also edit the category lists, pick another
 * book and attach a photo, which is kept both as a downsampled JPEG in private storage and as a
 * copy under DCIM. Back navigation returns to the screen named by the intent extras.
 */
package sands9.catatankeuanganku;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageButton;

public class DetailTransaction extends Activity{

    /**
     * Counter for generated view ids. It starts from the "id" preference (default 1), and
     * createIdsKategoriList and popUpDeleteKategori move it forward as they hand out ids.
     */
    int id;
    /**
     * Filled by updateLabel after a date is picked. simpanTransaksi reads only dayOfWeek, through
     * getDay. It stays 0 until a date is picked, and getDay maps 0 to an empty string.
     */
    int date1,month1,year1,dayOfWeek;
    /**
     * Backs the date picker. It starts at the current time, not at the transaction's stored date,
     * so the picker first opens on today.
     */
    Calendar myCalendar;

    /**
     * alertDialog holds the most recently created main dialog, so every dismiss through it closes
     * whichever popUp built it last. alertDialog1 is the category edit or add dialog opened on top
     * of the category list. alertDialog2 is the delete-category confirmation, so the list behind
     * it can be closed separately.
     */
    AlertDialog alertDialog, alertDialog1, alertDialog2;
    /**
     * All reads and writes in this activity go through this one preferences file, named by
     * mypreference.
     */
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";

    /**
     * Ids spaced two apart, built once in onCreate from the larger of the two category counts.
     */
    int[] idsKategori;

    ImageView ivTanggal_AA, ivdropDownTipe_AA, ivdropDownKategori_AA, ivdropDownBuku_AA;
    TextView etJumlah_AA, tvInputTanggal, tvInputTipe, tvInputKategori, tvInputBuku;
    RelativeLayout rlInputMoney_AA, rlBuku_AA;
    /**
     * Each panel has a full-size and a zero-size LayoutParams. Swapping between them shows or
     * hides the panel without changing its visibility flag, and a 0x0 size hides it while keeping
     * its position rules.
     */
    RelativeLayout.LayoutParams rlInputMoney_AA_params, rlInputMoney_AA_0_params, rlBuku_AA_0_params, rlBuku_AA_params;
    LinearLayout llLineBuku_AA;
    RelativeLayout.LayoutParams llLineBuku_AA_0_params, llLineBuku_AA_params;
    EditText etKeterangan_AA;

    //Dialog properties
    String sSort = "Sort by Name", sJumlah = "", bannerAdSale = "";
    /**
     * iAscending is 1 for ascending name order; any other value gives descending. index is the
     * transaction's 0-based slot within book book_id, taken from the "index" extra.
     */
    int iAscending, index, book_id;
    /**
     * Set to the chosen book's id when a row in popUpDaftarbuku is tapped.
     */
    int mutasi_book_id;
    /**
     * True while the numeric keypad panel is shown. onBackPressed checks it first, so back closes
     * the keypad before doing anything else.
     */
    boolean bInputMoney = false;
    Button btSort_puk;
    ImageButton ibAscDes_puk, ibSort_puk;

    //Photo related variables
    private final int GALLERY_REQUEST_CODE = 999, CAMERA_REQUEST_CODE = 888;
    /**
     * Request codes for the storage permission prompt. onRequestPermissionsResult uses them to
     * resume the camera or gallery action that asked for the permission.
     */
    public final int STORAGE_WRITE_PERMISSION_CAMERA = 1, STORAGE_WRITE_PERMISSION_GALLERY = 2;

    /**
     * The downsampled bitmap now on screen. simpanTransaksi writes it to private storage when it
     * is a new photo and then sets it back to null.
     */
    Bitmap photo = null;
    ImageView iv_DTA;
    RelativeLayout rlAddPhoto_DTA;
    ImageButton ibRemovePhoto_DTA, ibEditSave_AA;

    private String cameraFilePath;
    /**
     * Full-size source of the newest photo, either the camera file or the gallery file path. It is
     * read by saveTransactionPhoto for the DCIM copy and by viewNewImage.
     */
    String srcFilePath;
    File srcFileFromCamera;
    GifImageButton gifIB_DTA;

    //Simple Flags
    int i_edit = 0, iPhoto = 0, iPhotoStorage = 0;

    /**
     * Reads the transaction at slot index of book book_id and fills disabled views with it.
     * Missing keys fall back to type "Pengeluaran", category "Belanja", amount "0" and an empty
     * note. Then it wires the listeners, the keypad and the photo state, and finally sizes and
     * colours the views. The date text is taken from the "date" extra, not from preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_detail_transaction);
        gifIB_DTA = findViewById(R.id.gifIB_DTA);
        bannerAdSource();
        gifIB_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerAdClick();
            }
        });
        // Keeps the soft keyboard closed when the screen opens, because the note field would
        // otherwise get focus and raise it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Window window = DetailTransaction.this.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        id = sharedpreferences.getInt("id",1);
        book_id = sharedpreferences.getInt("book_id",0);
        myCalendar = Calendar.getInstance();

        // Must run after id is read, because it advances id while filling idsKategori.
        createIdsKategoriList();
        iAscending = 1;

        // This same "date" extra is reused later to return to the daily list and to check, after a
        // delete, whether that day still has transactions.
        String fsTanggal = getIntent().getStringExtra("date");
        index = getIntent().getIntExtra("index",0);

        // Example key: with book_id 2 and index 5 the type is read from "2Tipe Transaksi5". The
        // other fields use the same prefix and suffix.
        String fsTipe = "" + sharedpreferences.getString(book_id + "Tipe Transaksi" + index,"Pengeluaran");
        String fsJudul= "" + sharedpreferences.getString(book_id + "Kategori Transaksi" + index,"Belanja");
        // sJumlah keeps the amount as bare digits with no separators. The keypad edits this string
        // and addDots formats it only for display.
        sJumlah = "" + sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0");
        String fsKeterangan = "" + sharedpreferences.getString(book_id + "Keterangan Transaksi" + index,"");

        ImageButton ibBack_AA = findViewById(R.id.ibBack_AA);
        // dpAnySize_to_int scales each margin and padding to the screen width, so the layout keeps
        // its proportions across devices.
        ibBack_AA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams back_params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        back_params.addRule(RelativeLayout.CENTER_VERTICAL);
        back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibBack_AA.setLayoutParams(back_params);

        ibBack_AA.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // In edit mode the user must confirm leaving without saving. Otherwise the target
                // is picked by extras in this order: "from main", either top-list report flag,
                // "from search", and the daily list as fallback. onBackPressed and
                // popUpBackWithoutSaving repeat the same chain, so a change here must be made in
                // all three.
                if(i_edit == 1) {
                    popUpBackWithoutSaving();
                }
                else{
                    if(getIntent().getIntExtra("from main",0) == 1) {
                        detailToMain();
                    } else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1) {
                        detailToReport();
                    } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
                        detailToReport();
                    } else if (getIntent().getIntExtra("from search", 0) == 1) {
                        detailToSearch();
                    } else {
                        detailToDetailDaily();
                    }
                }
            }
        });

        TextView tvAddTransaction_AA = findViewById(R.id.tvAddTransaction_AA);
        tvAddTransaction_AA.setText("Transaksi");

        ibEditSave_AA = findViewById(R.id.ibEditSave_AA);
        ibEditSave_AA.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                editSaveTransaction();
            }
        });

        ImageButton ibDelete_AA = findViewById(R.id.ibDelete_AA);
        ibDelete_AA.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                popUpDeleteTransaction(index);
            }
        });


        rlInputMoney_AA = findViewById(R.id.rlInputMoney_AA);
        rlInputMoney_AA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlInputMoney_AA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The zero-size variant keeps ALIGN_PARENT_BOTTOM, so the keypad shows up in the same
        // place when the full params are swapped back in.
        rlInputMoney_AA_0_params = new RelativeLayout.LayoutParams(0, 0);
        rlInputMoney_AA_0_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ivTanggal_AA = findViewById(R.id.ivTanggal_AA);
        // Every input starts disabled. editSaveTransaction enables them and a successful
        // simpanTransaksi disables them again.
        ivTanggal_AA.setEnabled(false);
        ivTanggal_AA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker result goes to the date listener, which updates myCalendar and the
                // label text.
                new DatePickerDialog(DetailTransaction.this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tvInputTanggal = findViewById(R.id.tvInputTanggal);
        setTextViewSize(tvInputTanggal);
        tvInputTanggal.setText(fsTanggal);
        tvInputTanggal.setEnabled(false);
        tvInputTanggal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(DetailTransaction.this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tvInputTipe = findViewById(R.id.tvInputTipe);
        setTextViewSize(tvInputTipe);
        tvInputTipe.setText(fsTipe);
        tvInputTipe.setEnabled(false);
        tvInputTipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        ivdropDownTipe_AA = findViewById(R.id.ivdropDownTipe_AA);
        ivdropDownTipe_AA.setEnabled(false);
        ivdropDownTipe_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        RelativeLayout rlKategori_AA = findViewById(R.id.rlKategori_AA);

        tvInputKategori = findViewById(R.id.tvInputKategori);
        setTextViewSize(tvInputKategori);
        tvInputKategori.setText(fsJudul);
        tvInputKategori.setEnabled(false);
        tvInputKategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list shown depends on the current type text, and its order comes from
                // sortByNames using the current iAscending.
                popUpKategori(sortByNames(iAscending));
            }
        });

        ivdropDownKategori_AA = findViewById(R.id.ivdropDownKategori_AA);
        ivdropDownKategori_AA.setEnabled(false);
        ivdropDownKategori_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpKategori(sortByNames(iAscending));
            }
        });

        rlBuku_AA = findViewById(R.id.rlBuku_AA);
        // The book row starts collapsed to zero size. Picking a category in popUpKategori
        // collapses it again.
        rlBuku_AA_0_params = new RelativeLayout.LayoutParams(0, 0);
        rlBuku_AA_0_params.addRule(RelativeLayout.BELOW, rlKategori_AA.getId());
        rlBuku_AA_0_params.setMargins(0, 0, 0, 0);
        rlBuku_AA.setLayoutParams(rlBuku_AA_0_params);

        rlBuku_AA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlBuku_AA_params.addRule(RelativeLayout.BELOW, rlKategori_AA.getId());
        rlBuku_AA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(15), dpAnySize_to_int(5), 0);

        tvInputBuku = findViewById(R.id.tvInputBuku);
        setTextViewSize(tvInputBuku);
        tvInputBuku.setEnabled(false);
        tvInputBuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDaftarbuku(sortByNamesDaftarBuku(iAscending));
            }
        });

        ivdropDownBuku_AA = findViewById(R.id.ivdropDownBuku_AA);
        ivdropDownBuku_AA.setEnabled(false);
        ivdropDownBuku_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDaftarbuku(sortByNamesDaftarBuku(iAscending));
            }
        });

        llLineBuku_AA = findViewById(R.id.llLineBuku_AA);
        llLineBuku_AA_0_params = new RelativeLayout.LayoutParams(0, 0);
        llLineBuku_AA_0_params.addRule(RelativeLayout.BELOW, rlBuku_AA.getId());
        llLineBuku_AA_0_params.setMargins(0, 0, 0, 0);
        llLineBuku_AA.setLayoutParams(llLineBuku_AA_0_params);

        llLineBuku_AA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineBuku_AA_params.addRule(RelativeLayout.BELOW, rlBuku_AA.getId());
        llLineBuku_AA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), 0);

        etJumlah_AA = findViewById(R.id.etJumlah_AA);
        setTextViewSize(etJumlah_AA);
        // The field shows grouped digits. For example, a stored "150000" is displayed as
        // "150.000".
        etJumlah_AA.setText(addDots(sJumlah));
        etJumlah_AA.setEnabled(false);
        setTextViewSize(etJumlah_AA);
        etJumlah_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount shows the keypad panel and hides the soft keyboard. It also
                // hides the note cursor so that only one input looks active.
                rlInputMoney_AA.setLayoutParams(rlInputMoney_AA_params);
                bInputMoney = true;
                hideKeyboard();
                etKeterangan_AA.setCursorVisible(false);
            }
        });

        etKeterangan_AA = findViewById(R.id.etKeterangan_AA);
        setTextViewSize(etKeterangan_AA);
        etKeterangan_AA.setText(fsKeterangan);
        etKeterangan_AA.setEnabled(false);
        // Runs on any focus change of the note, gaining or losing. Each time it hides the keypad
        // panel and clears bInputMoney.
        etKeterangan_AA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rlInputMoney_AA.setLayoutParams(rlInputMoney_AA_0_params);
                etKeterangan_AA.setCursorVisible(true);
                bInputMoney = false;
            }
        });
        etKeterangan_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInputMoney_AA.setLayoutParams(rlInputMoney_AA_0_params);
                etKeterangan_AA.setCursorVisible(true);
                bInputMoney = false;
            }
        });

        // The saved photo for this transaction is the file "<book_id>Foto Transaksi<index>.jpg"
        // inside the app-private "imageDir" directory.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);
        File file = new File(directory,book_id + "Foto Transaksi" + index + ".jpg");


        iv_DTA = findViewById(R.id.iv_DTA);
        if(file.exists()) {
            // The image is decoded at roughly half the screen width (see getReqBitmapSize) to
            // limit memory use.
            photo = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(2));
            iv_DTA.setImageBitmap(photo);
            iv_DTA.setMaxWidth(getReqBitmapSize(2));
            iv_DTA.setMaxHeight(getReqBitmapSize(2));
            iv_DTA.setAdjustViewBounds(true);
            iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Both flags set to 1 mark the photo as the stored one. A tap then opens the DCIM
            // copy, and saving needs no file work for it.
            iPhotoStorage = 1;
            iPhoto = 1;
        }
        iv_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing without a photo. A stored photo is opened from DCIM by
                // viewImageStorage, and a new unsaved one from its source file by viewNewImage.
                if(iPhoto == 1) {
                    if(iPhotoStorage == 1) {
                        viewImageStorage(index);
                    }else{
                        viewNewImage();
                    }
                }
            }
        });

        LinearLayout llJudul_AA = findViewById(R.id.llJudul_AA);
        rlAddPhoto_DTA = findViewById(R.id.rlAddPhoto_DTA);
        rlAddPhoto_DTA.setEnabled(false);
        rlAddPhoto_DTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddPhoto_DTA_params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlAddPhoto_DTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, 0);
        rlAddPhoto_DTA_params.addRule(RelativeLayout.BELOW, llJudul_AA.getId());
        rlAddPhoto_DTA.setLayoutParams(rlAddPhoto_DTA_params);

        rlAddPhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });

        ibRemovePhoto_DTA = findViewById(R.id.ibRemovePhoto_DTA);
        ibRemovePhoto_DTA.setEnabled(false);
        ibRemovePhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is offered only while a photo is shown. The button itself is enabled
                // only in edit mode.
                if(iPhoto == 1) {
                    popUpBackRemovePhoto();
                }
            }
        });

        Button btSimpan_AA = findViewById(R.id.btSimpan_AA);
        setTextViewSize(btSimpan_AA);
        btSimpan_AA.setPadding(dpAnySize_to_int(15), dpAnySize_to_int(8), dpAnySize_to_int(15), dpAnySize_to_int(8));
        // The button is given zero width and height, so it is not visible. Saving is reached
        // through ibEditSave_AA instead.
        RelativeLayout.LayoutParams btSimpan_AA_params= new RelativeLayout.LayoutParams(0, 0);
        btSimpan_AA_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        btSimpan_AA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btSimpan_AA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btSimpan_AA.setLayoutParams(btSimpan_AA_params);
        btSimpan_AA.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                simpanTransaksi();

            }
        });

        TextView tv1_AA = findViewById(R.id.tv1_AA);
        setTextViewSize20(tv1_AA);
        tv1_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit key appends to sJumlah and redraws the field through addDots. The
                // other keys below follow the same pattern.
                sJumlah = sJumlah + "1";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv2_AA = findViewById(R.id.tv2_AA);
        setTextViewSize20(tv2_AA);
        tv2_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "2";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv3_AA = findViewById(R.id.tv3_AA);
        setTextViewSize20(tv3_AA);
        tv3_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "3";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv4_AA = findViewById(R.id.tv4_AA);
        setTextViewSize20(tv4_AA);
        tv4_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "4";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv5_AA = findViewById(R.id.tv5_AA);
        setTextViewSize20(tv5_AA);
        tv5_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "5";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv6_AA = findViewById(R.id.tv6_AA);
        setTextViewSize20(tv6_AA);
        tv6_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "6";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv7_AA = findViewById(R.id.tv7_AA);
        setTextViewSize20(tv7_AA);
        tv7_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "7";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv8_AA = findViewById(R.id.tv8_AA);
        setTextViewSize20(tv8_AA);
        tv8_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "8";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv9_AA = findViewById(R.id.tv9_AA);
        setTextViewSize20(tv9_AA);
        tv9_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "9";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv0_AA = findViewById(R.id.tv0_AA);
        setTextViewSize20(tv0_AA);
        tv0_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sJumlah = sJumlah + "0";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        TextView tv000_AA = findViewById(R.id.tv000_AA);
        setTextViewSize20(tv000_AA);
        tv000_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends three zeros at once. For example, "25" becomes "25000", shown as
                // "25.000".
                sJumlah = sJumlah + "000";
                etJumlah_AA.setText(addDots(sJumlah));
            }
        });

        RelativeLayout rlBackspace_AA = findViewById(R.id.rlBackspace_AA);
        rlBackspace_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check matters because deleteCharAt(-1) on an empty builder would
                // throw.
                if(!sJumlah.isEmpty()) {
                    StringBuilder sb = new StringBuilder(sJumlah);
                    sb.deleteCharAt(sJumlah.length() - 1);
                    sJumlah = sb.toString();
                    etJumlah_AA.setText(addDots(sJumlah));
                }
            }
        });

        // A long press clears the whole amount. Returning true consumes the event, so the
        // single-character click does not also fire.
        rlBackspace_AA.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!sJumlah.isEmpty()) {
                    sJumlah = "";
                    etJumlah_AA.setText(addDots(sJumlah));
                }
                return true;
            }
        });


        /////////////Setting Style
        RelativeLayout rlHeader_AA = findViewById(R.id.rlHeader_AA);

        TextView tvTanggalSpace_AA = findViewById(R.id.tvTanggalSpace_AA);
        setTextViewSize(tvTanggalSpace_AA);

        TextView tvTanggal_AA = findViewById(R.id.tvTanggal_AA);
        setTextViewSize(tvTanggal_AA);

        LinearLayout llLineDate_AA = findViewById(R.id.llLineDate_AA);

        TextView tvTipeSpace_AA = findViewById(R.id.tvTipeSpace_AA);
        setTextViewSize(tvTipeSpace_AA);
        TextView tvTipe_AA = findViewById(R.id.tvTipe_AA);
        setTextViewSize(tvTipe_AA);
        LinearLayout llLineTipe_AA = findViewById(R.id.llLineTipe_AA);
        // This local variable shadows the field but is found by the same id, so it is the same
        // view and the sizing applies to it again.
        TextView tvInputTipe = findViewById(R.id.tvInputTipe);
        setTextViewSize(tvInputTipe);

        TextView tvKategoriSpace_AA = findViewById(R.id.tvKategoriSpace_AA);
        setTextViewSize(tvKategoriSpace_AA);
        TextView tvKategori_AA = findViewById(R.id.tvKategori_AA);
        setTextViewSize(tvKategori_AA);
        TextView tvInputKategori = findViewById(R.id.tvInputKategori);
        setTextViewSize(tvInputKategori);
        LinearLayout llLineKategori_AA = findViewById(R.id.llLineKategori_AA);

        TextView tvBukuSpace_AA = findViewById(R.id.tvBukuSpace_AA);
        setTextViewSize(tvBukuSpace_AA);
        TextView tvBuku_AA = findViewById(R.id.tvBuku_AA);
        setTextViewSize(tvBuku_AA);
        TextView tvInputBuku = findViewById(R.id.tvInputBuku);
        setTextViewSize(tvInputBuku);

        TextView tvJumlahSpace_AA = findViewById(R.id.tvJumlahSpace_AA);
        setTextViewSize(tvJumlahSpace_AA);
        TextView tvJumlah_AA = findViewById(R.id.tvJumlah_AA);
        setTextViewSize(tvJumlah_AA);
        setTextViewSize(etJumlah_AA);
        LinearLayout llLineJumlah_AA = findViewById(R.id.llLineJumlah_AA);

        TextView tvJudulSpace_AA = findViewById(R.id.tvJudulSpace_AA);
        setTextViewSize(tvJudulSpace_AA);
        TextView tvJudul_AA = findViewById(R.id.tvJudul_AA);
        setTextViewSize(tvJudul_AA);
        // This also shadows the field while pointing to the same view, so later code that uses the
        // field is unaffected.
        EditText etKeterangan_AA = findViewById(R.id.etKeterangan_AA);
        setTextViewSize(etKeterangan_AA);

        ImageView ivAddPhoto_DTA = findViewById(R.id.ivAddPhoto_DTA);
        TextView tvAddPhoto_DTA = findViewById(R.id.tvAddPhoto_DTA);
        setTextViewSize(tvAddPhoto_DTA);

        // The theme colour is the "Colour" preference string parsed by Color.parseColor and
        // applied to the header, separator lines and photo controls. Without that preference the
        // same views get the built-in default. The status bar is recoloured only on Lollipop and
        // later.
        if(sharedpreferences.contains("Colour")){
            rlHeader_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibBack_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            tvAddTransaction_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibEditSave_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibDelete_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llLineDate_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llLineTipe_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llLineKategori_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llLineBuku_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llLineJumlah_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llJudul_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Do something for lollipop and above versions
                Window window = DetailTransaction.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }
        }else{
            rlHeader_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_AA.setBackgroundColor(Color.parseColor("#00574B"));
            tvAddTransaction_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditSave_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDelete_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineDate_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineTipe_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineKategori_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineBuku_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineJumlah_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llJudul_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));
            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Do something for lollipop and above versions
                Window window = DetailTransaction.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

    }

    /**
     * Back closes the keypad first if it is open. Next, in edit mode, it asks for confirmation.
     * Only then does it navigate through the same extra-driven chain as the header back button.
     */
    @Override
    public void onBackPressed(){
        if(bInputMoney){
            rlInputMoney_AA.setLayoutParams(rlInputMoney_AA_0_params);
            bInputMoney = false;
        }
        else if(i_edit == 1) {
            popUpBackWithoutSaving();
        }
        else{
            if(getIntent().getIntExtra("from main",0) == 1) {
                detailToMain();
            } else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1) {
                detailToReport();
            } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
                detailToReport();
            } else if (getIntent().getIntExtra("from search", 0) == 1) {
                detailToSearch();
            } else {
                detailToDetailDaily();
            }
        }
    }

    /**
     * Restarts the search screen and hands back every filter extra it received, so the search can
     * rebuild its result list. "from detail" tells the search screen where the user came from.
     */
    private void detailToSearch() {
        Intent detailToSearch = new Intent(DetailTransaction.this, SearchActivity.class);
        detailToSearch.putExtra("from detail",1);
        detailToSearch.putExtra("etInputJumlah1_SA",getIntent().getStringExtra("etInputJumlah1_SA"));
        detailToSearch.putExtra("etInputJumlah2_SA",getIntent().getStringExtra("etInputJumlah2_SA"));
        detailToSearch.putExtra("tvTipe_SA",getIntent().getStringExtra("tvTipe_SA"));
        detailToSearch.putExtra("etKeterangan_SA",getIntent().getStringExtra("etKeterangan_SA"));
        detailToSearch.putExtra("tvPeriode_SA",getIntent().getStringExtra("tvPeriode_SA"));
        detailToSearch.putExtra("tanggal1",getIntent().getStringExtra("tanggal1"));
        detailToSearch.putExtra("bulan1",getIntent().getStringExtra("bulan1"));
        detailToSearch.putExtra("tahun1",getIntent().getStringExtra("tahun1"));
        detailToSearch.putExtra("tanggal2",getIntent().getStringExtra("tanggal2"));
        detailToSearch.putExtra("bulan2",getIntent().getStringExtra("bulan2"));
        detailToSearch.putExtra("tahun2",getIntent().getStringExtra("tahun2"));
        detailToSearch.putExtra("tvKategori_SA",getIntent().getStringExtra("tvKategori_SA"));
        detailToSearch.putExtra("tvKategori_pukp",getIntent().getStringExtra("tvKategori_pukp"));
        detailToSearch.putExtra("tvKategoriName_pukp",getIntent().getStringExtra("tvKategoriName_pukp"));
        detailToSearch.putExtra("tvTipe_pukp",getIntent().getStringExtra("tvTipe_pukp"));
        detailToSearch.putExtra("sArrayKategori",getIntent().getStringArrayExtra("sArrayKategori"));

        // "Pass" is forwarded only while the password lock preference is 1, and it defaults to 1
        // when the incoming intent lacks it. The other navigation helpers do the same.
        if(sharedpreferences.getInt("Password enable",0) == 1) {
            detailToSearch.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(detailToSearch);
    }

    /**
     * Returns to the main screen with "First Open" set to true.
     */
    private void detailToMain(){
        Intent detailToMain = new Intent(DetailTransaction.this, MainActivity.class);
        detailToMain.putExtra("First Open",true);
        if(sharedpreferences.getInt("Password enable",0) == 1) {
            detailToMain.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(detailToMain);
    }

    /**
     * Returns to the daily list for the date this transaction was opened from.
     */
    private void detailToDetailDaily(){
        Intent detailToDetailDaily = new Intent(DetailTransaction.this, DetailDailyTransactions.class);
        detailToDetailDaily.putExtra("Detail Daily Transaction Date",getIntent().getStringExtra("date"));

        // The report date range is passed on only when the daily list was itself opened from a
        // report, so it can return there in turn.
        if(getIntent().getIntExtra("Report",0) == 1) {
            detailToDetailDaily.putExtra("Report", 1);
            detailToDetailDaily.putExtra("tanggal1", getIntent().getStringExtra("tanggal1"));
            detailToDetailDaily.putExtra("bulan1", getIntent().getStringExtra("bulan1"));
            detailToDetailDaily.putExtra("tahun1", getIntent().getStringExtra("tahun1"));
            detailToDetailDaily.putExtra("tanggal2", getIntent().getStringExtra("tanggal2"));
            detailToDetailDaily.putExtra("bulan2", getIntent().getStringExtra("bulan2"));
            detailToDetailDaily.putExtra("tahun2", getIntent().getStringExtra("tahun2"));
            detailToDetailDaily.putExtra("firstYearOfTransaction", getIntent().getStringExtra("firstYearOfTransaction"));
        }
        if(sharedpreferences.getInt("Password enable",0) == 1) {
            detailToDetailDaily.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(detailToDetailDaily);
    }

    /**
     * Only one of the two top-list flags is forwarded, with "Pengeluaran" checked first, so the
     * report reopens on the same list together with its date range.
     */
    private void detailToReport(){
        Intent detailToReport = new Intent(DetailTransaction.this, Report.class);
        if(getIntent().getIntExtra("From Top Pengeluaran",0) == 1) {
            detailToReport.putExtra("From Top Pengeluaran",1);
        } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
            detailToReport.putExtra("From Top Pemasukan", 1);
        }
        detailToReport.putExtra("tanggal1",getIntent().getStringExtra("tanggal1"));
        detailToReport.putExtra("bulan1",getIntent().getStringExtra("bulan1"));
        detailToReport.putExtra("tahun1",getIntent().getStringExtra("tahun1"));
        detailToReport.putExtra("tanggal2",getIntent().getStringExtra("tanggal2"));
        detailToReport.putExtra("bulan2",getIntent().getStringExtra("bulan2"));
        detailToReport.putExtra("tahun2",getIntent().getStringExtra("tahun2"));
        detailToReport.putExtra("firstYearOfTransaction",getIntent().getStringExtra("firstYearOfTransaction"));

        // The category filter extras are passed on only when "bKategori" was true on the incoming
        // intent.
        if(getIntent().getBooleanExtra("bKategori",false)){
            detailToReport.putExtra("bKategori",getIntent().getBooleanExtra("bKategori",false));
            detailToReport.putExtra("tvKategori_RA",getIntent().getStringExtra("tvKategori_RA"));
            detailToReport.putExtra("saKategoriList",getIntent().getStringArrayExtra("saKategoriList"));
        }

        if(sharedpreferences.getInt("Password enable",0) == 1) {
            detailToReport.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(detailToReport);
    }

    /**
     * "Ya" leaves without writing anything. Unsaved edits exist only in the views and in sJumlah,
     * so the stored transaction stays as it was.
     */
    private void popUpBackWithoutSaving() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        RelativeLayout rl_ddt = promptView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params8.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params8);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Lanjutkan tanpa menyimpan transaksi ?");
        setTextViewSize(tv_ddt);
        // A fixed id is needed so that params9 can place the button row BELOW this text.
        tv_ddt.setId(3810);

        LinearLayout ll_ddt = promptView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params9.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params9);

        Button btCancel_adt = promptView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("Tidak");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp3.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(lp3);
        btCancel_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // alertDialog is assigned at the end of this method, before any click can happen,
                // so here it refers to this dialog.
                alertDialog.dismiss();
            }
        });


        Button btOk_adt = promptView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Ya");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp4.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(lp4);
        btOk_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                if(getIntent().getIntExtra("from main",0) == 1) {
                    detailToMain();
                } else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1) {
                    detailToReport();
                } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
                    detailToReport();
                } else if (getIntent().getIntExtra("from search", 0) == 1) {
                    detailToSearch();
                } else {
                    detailToDetailDaily();
                }
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Puts a '.' between every group of three digits, counted from the right. It walks the string
     * backwards, adding a dot before every fourth character, and then reverses the result. For
     * example, "1234567" becomes reversed "765.432.1" and then "1.234.567". An empty string gives
     * an empty string. The input is expected to hold digits only.
     */
    private String addDots(String sJumlah1){

        String sJumlahReversed = "";
        int j = 0;
        for(int i = sJumlah1.length()-1; i >= 0; i--){

            if(j == 3){
                sJumlahReversed = sJumlahReversed + '.' + sJumlah1.charAt(i);
                j = 0;
            }else{
                sJumlahReversed = sJumlahReversed + sJumlah1.charAt(i);
            }
            j++;
        }

        // Reverses the built string back into reading order.
        String sJumlahDots = "";
        for(int i = sJumlahReversed.length()-1; i >= 0; i--){
            sJumlahDots = sJumlahDots + sJumlahReversed.charAt(i);
        }

        return sJumlahDots;
    }

    /**
     * Closes the soft keyboard for the focused view.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // With no focused view, a new detached View stands in so that hideSoftInputFromWindow has
        // a view to take a window token from.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes the picked year, month and day into myCalendar, then updateLabel refreshes the date
     * text and dayOfWeek.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };


    /**
     * Uses the deprecated Date getters, so month1 is 0-based and year1 counts years since 1900.
     * The label is formatted "dd/MM/yyyy" with Locale.US so that ASCII digits are written, which
     * is the fixed layout getDateMonthYear expects elsewhere.
     */
    private void updateLabel() {
        date1 = myCalendar.getTime().getDate();
        month1 = myCalendar.getTime().getMonth();
        year1 = myCalendar.getTime().getYear();

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK);

        tvInputTanggal.setText(sdf.format(myCalendar.getTime()));

    }


    /**
     * Takes the last four characters of Date.toString(). In the default "EEE MMM dd HH:mm:ss zzz
     * yyyy" form those are the year.
     */
    private String getSelectedYear(){

        String sYear = "";
        String sDate = myCalendar.getTime().toString();
        for(int i = sDate.length()-4; i < sDate.length(); i++){
            sYear = sYear + sDate.charAt(i);
        }

        return sYear;
    }

    /**
     * Replaces the type with the chosen menu title and resets the category to a default for that
     * type: "Gaji" for "Pemasukan" and "Belanja" otherwise. This keeps the shown category from the
     * other type's list.
     */
    private void menuTipe(View v){
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.menu_tipe);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                tvInputTipe.setText(item.getTitle());
                if(tvInputTipe.getText().toString().equals("Pemasukan")){
                    tvInputKategori.setText("Gaji");
                }else{
                    tvInputKategori.setText("Belanja");
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Lists every book except the current "book_id" one, in the order given by indexBuku. Each row
     * shows the book name and its formatted balance. Tapping a row copies the name into
     * tvInputBuku, stores the id in mutasi_book_id and closes the dialog.
     */
    private void popUpDaftarbuku(int[] indexBuku) {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_daftar_buku, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        final LinearLayout llList_pudb = promptView.findViewById(R.id.llList_pudb);

        ImageButton ibBack_pudb = promptView.findViewById(R.id.ibBack_pudb);
        ibBack_pudb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        // The book count defaults to 1, so the arrays below have at least one slot.
        int countBook = sharedpreferences.getInt("jlh_Book",1);
        DecimalFormat df = new DecimalFormat("#.##");

        final RelativeLayout[] rlBook_pudb = new RelativeLayout[countBook];
        RelativeLayout[] rlBookAmount_pudb = new RelativeLayout[countBook];
        TextView[] tvBookNames_pudb = new TextView[countBook];
        TextView[] tvBalance_pudb = new TextView[countBook];

        LinearLayout.LayoutParams paramsForRelativeLayoutBook_pudb = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsForRelativeLayoutBook_pudb.setMargins(0,0,0,dpAnySize_to_int(5));

        RelativeLayout.LayoutParams paramsForRelativeLayoutBookAmount_pudb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams paramsForTextViewBalance = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsForTextViewBalance.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        for(int i = 0; i < countBook; i++){

            // indexBuku holds 0-based positions while the stored slots are 1-based. Position 0
            // reads "1book_id", and a missing entry gives book id 1.
            int iBook = indexBuku[i]+1;
            final int bookId = sharedpreferences.getInt(iBook + "book_id",1);

            // The current book is skipped, so its array slots stay null. They are never added to
            // the list.
            if(bookId != sharedpreferences.getInt("book_id",0)) {

                rlBook_pudb[i] = new RelativeLayout(this);
                rlBook_pudb[i].setBackgroundColor(Color.BLACK);
                rlBook_pudb[i].setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
                rlBook_pudb[i].setLayoutParams(paramsForRelativeLayoutBook_pudb);

                rlBookAmount_pudb[i] = new RelativeLayout(this);
                rlBookAmount_pudb[i].setBackgroundColor(Color.WHITE);
                rlBookAmount_pudb[i].setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
                rlBookAmount_pudb[i].setLayoutParams(paramsForRelativeLayoutBookAmount_pudb);

                tvBookNames_pudb[i] = new TextView(this);
                setTextViewSize20(tvBookNames_pudb[i]);
                tvBookNames_pudb[i].setTextColor(Color.BLACK);
                // A book without a stored name is shown as "Book " followed by its id.
                final String fsNamaBuku = "" + sharedpreferences.getString(bookId + "Book Name", "Book " + String.valueOf(bookId));
                tvBookNames_pudb[i].setText(fsNamaBuku);

                tvBalance_pudb[i] = new TextView(this);
                setTextViewSize20(tvBalance_pudb[i]);
                tvBalance_pudb[i].setTextColor(Color.BLACK);
                tvBalance_pudb[i].setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
                tvBalance_pudb[i].setLayoutParams(paramsForTextViewBalance);

                String fsBalance = "" + sharedpreferences.getString(bookId + "Saldo", "0");
                String fsCurrency = "" + sharedpreferences.getString(bookId + "Currency Symbol", "Rp.") + " ";
                // The stored balance is parsed as a double and rounded by DecimalFormat "#.##" to
                // at most two decimals, which may use a locale comma. changeCommaToDot turns that
                // back into '.', and getMoneyFormat groups it. For example, "1234567.891" becomes
                // "1234567.89" and then "1.234.567,89".
                tvBalance_pudb[i].setText(fsCurrency + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(fsBalance)))));

                rlBook_pudb[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvInputBuku.setText(fsNamaBuku);
                        mutasi_book_id = bookId;
                        alertDialog.dismiss();
                    }
                });

                // The balance is added first and aligned to the parent's right edge. The name is
                // added second with default, top-left placement.
                rlBookAmount_pudb[i].addView(tvBalance_pudb[i]);
                rlBookAmount_pudb[i].addView(tvBookNames_pudb[i]);
                rlBook_pudb[i].addView(rlBookAmount_pudb[i]);
                llList_pudb.addView(rlBook_pudb[i]);
            }
        }

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Returns the 0-based book positions sorted by capitalized name. compareTo is case-sensitive
     * after the first letter. For example, names "beta", "Alpha", "Cara" become "Beta", "Alpha",
     * "Cara" and sort to positions [1,0,2]. Descending returns the reversed array [2,0,1].
     */
    private int[] sortByNamesDaftarBuku(int tempAscending){
        int countBook = sharedpreferences.getInt("jlh_Book",1);

        String[] sArrayBuku = new String[countBook];
        int[] indexBuku = new int[countBook];
        int[] indexBukuDesc = new int[countBook];
        for(int i = 0; i < countBook; i++){
            int iBook = i+1;
            int bookId = sharedpreferences.getInt(iBook + "book_id",1);

            sArrayBuku[i] = "" + sharedpreferences.getString(bookId + "Book Name", "Book " + String.valueOf(bookId));
            sArrayBuku[i] = capitalize(sArrayBuku[i]);
            indexBuku[i] = i;
        }

        // An exchange sort, O(n²), that moves the position array in step with the names.
        for(int i = 0; i < sArrayBuku.length; i++){
            for(int j = i+1; j < sArrayBuku.length; j++){
                if (sArrayBuku[i].compareTo(sArrayBuku[j]) > 0)
                {
                    String temp = sArrayBuku[i];
                    sArrayBuku[i] = sArrayBuku[j];
                    sArrayBuku[j] = temp;

                    //swap indexBuku along with sArrayBuku
                    temp = "" + indexBuku[i];
                    // The position swap goes through the same String temp, parsed back with
                    // Integer.valueOf.
                    indexBuku[i] = indexBuku[j];
                    indexBuku[j] = Integer.valueOf(temp);
                }
            }
        }

        // Any value other than 1 returns the ascending order reversed.
        if(tempAscending == 1){
            return indexBuku;
        }else{
            int j = 0;
            for(int i = indexBuku.length-1; i >= 0; i--){
                indexBukuDesc[j] = indexBuku[i];
                j++;
            }
        }

        return indexBukuDesc;

    }

    /**
     * Makes three ids per category row (text, edit, delete) for the larger of the two category
     * counts. Each entry is id + i and id also rises by one each step, so the values are two
     * apart. Starting at id 1 they are 1, 3, 5, and so on, and id ends at its start plus the array
     * length.
     */
    private void createIdsKategoriList(){
        int jlh_KategoriPemasukan = sharedpreferences.getInt("Jlh Kategori Pemasukan",0);
        int jlh_KategoriPengeluaran = sharedpreferences.getInt("Jlh Kategori Pengeluaran",0);
        int jlh_selected = jlh_KategoriPemasukan;
        if(jlh_KategoriPemasukan < jlh_KategoriPengeluaran){
            jlh_selected = jlh_KategoriPengeluaran;
        }
        jlh_selected = jlh_selected*3;

        idsKategori = new int[jlh_selected];

        for(int i = 0; i < idsKategori.length; i++){
            idsKategori[i] = id + i;
            id = id + 1;
        }
    }

    /**
     * indexKategori gives the 0-based positions in display order, while the stored keys count from
     * 1 (position 0 is "Kategori Pengeluaran1"). The list is the "Pengeluaran" one when the type
     * text is exactly that word, and the "Pemasukan" one otherwise. The view arrays are indexed by
     * stored position, not display order, so each listener acts on the right key.
     */
    private void popUpKategori(int[] indexKategori){

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        final LinearLayout llList_puk = promptView.findViewById(R.id.llList_puk);

        ImageButton ibBack_puk = promptView.findViewById(R.id.ibBack_puk);
        ibBack_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The count decides how many rows are built. It must match the number of indexes passed
        // in, because indexKategori[i] is read for every i below it.
        int jlh_Kategori = 0;
        if(tvInputTipe.getText().toString().equals("Pengeluaran")){
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pengeluaran",0);
        }else{
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pemasukan",0);
        }

        TextView tvKategori_AA = promptView.findViewById(R.id.tvKategori_AA);
        if(tvInputTipe.getText().toString().equals("Pengeluaran")){
            tvKategori_AA.setText("Pengeluaran");
        }else{
            tvKategori_AA.setText("Pemasukan");
        }
        final TextView[] tvKategori_puk = new TextView[jlh_Kategori];
        Button[] btKategori_puk = new Button[jlh_Kategori];
        final ImageButton[] ibDeleteKategori_puk = new ImageButton[jlh_Kategori];
        final ImageButton[] ibEditKategori_puk = new ImageButton[jlh_Kategori];
        RelativeLayout[] rlKategori_puk = new RelativeLayout[jlh_Kategori];


        RelativeLayout.LayoutParams params_puk = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        String sKategori = "";

        // Each row takes three consecutive ids starting at 810000: row one uses 810000, 810001 and
        // 810002. RelativeLayout rules such as ALIGN_TOP and LEFT_OF need sibling ids to refer to.
        int j = 810000;
        for(int i = 0; i < jlh_Kategori; i++){

            // This local index shadows the transaction field of the same name. The listeners
            // capture it to address the category key index+1.
            int index = indexKategori[i];
            if(!tvInputTipe.getText().toString().equals("Pengeluaran")){
                sKategori =  sharedpreferences.getString("Kategori Pemasukan" + (index+1), "");
            }else{
                sKategori =  sharedpreferences.getString("Kategori Pengeluaran" + (index+1), "");
            }


            // Row views are created and laid out before their ids are used in the layout rules
            // below.
            rlKategori_puk[index] = new RelativeLayout(this);
            rlKategori_puk[index].setPadding(0, 0, 0, dpAnySize_to_int(5));
            rlKategori_puk[index].setLayoutParams(params_puk);

            btKategori_puk[index] = new Button(this);
            tvKategori_puk[index] = new TextView(this);

            tvKategori_puk[index].setId(j);
            j = j+1;

            ibEditKategori_puk[index] = new ImageButton(this);
            ibEditKategori_puk[index].setId(j);
            j = j+1;

            ibDeleteKategori_puk[index] = new ImageButton(this);
            ibDeleteKategori_puk[index].setId(j);
            j = j+1;
            ibDeleteKategori_puk[index].setImageResource(R.drawable.ic_delete);

            // The fixed default colour is set first and then replaced when a "Colour" preference
            // exists.
            ibDeleteKategori_puk[index].setBackgroundColor(Color.parseColor("#00574B"));

            if(sharedpreferences.contains("Colour")){
                ibDeleteKategori_puk[index].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }

            ibDeleteKategori_puk[index].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams params_ibDeleteKategori_puk = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ibDeleteKategori_puk.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            params_ibDeleteKategori_puk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ibDeleteKategori_puk.addRule(RelativeLayout.ALIGN_TOP, tvKategori_puk[index].getId());
            params_ibDeleteKategori_puk.addRule(RelativeLayout.ALIGN_BOTTOM, tvKategori_puk[index].getId());
            ibDeleteKategori_puk[index].setLayoutParams(params_ibDeleteKategori_puk);

            ibDeleteKategori_puk[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpDeleteKategori(index+1);
                }
            });

            ibEditKategori_puk[index].setImageResource(R.drawable.ic_edit);

            ibEditKategori_puk[index].setBackgroundColor(Color.parseColor("#00574B"));

            if(sharedpreferences.contains("Colour")){
                ibEditKategori_puk[index].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }
            ibEditKategori_puk[index].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            RelativeLayout.LayoutParams params_ibEditKategori_puk = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ibEditKategori_puk.addRule(RelativeLayout.ALIGN_TOP, tvKategori_puk[index].getId());
            params_ibEditKategori_puk.addRule(RelativeLayout.ALIGN_BOTTOM, tvKategori_puk[index].getId());
            // With edit LEFT_OF delete and the name LEFT_OF edit, each row reads name, edit,
            // delete from left to right, and the buttons match the name's height.
            params_ibEditKategori_puk.addRule(RelativeLayout.LEFT_OF, ibDeleteKategori_puk[index].getId());
            params_ibEditKategori_puk.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            ibEditKategori_puk[index].setLayoutParams(params_ibEditKategori_puk);
            ibEditKategori_puk[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpEditKategori(index+1);
                }
            });

            tvKategori_puk[index].setText(sKategori);
            setTextViewSize(tvKategori_puk[index]);
            tvKategori_puk[index].setTextColor(Color.parseColor("#FFFFFF"));
            tvKategori_puk[index].setAllCaps(false);
            tvKategori_puk[index].setBackgroundColor(Color.parseColor("#00574B"));

            if (sharedpreferences.contains("Colour")) {
                tvKategori_puk[index].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            tvKategori_puk[index].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            RelativeLayout.LayoutParams params2_puk = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2_puk.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2_puk.removeRule(RelativeLayout.LEFT_OF);
            params2_puk.addRule(RelativeLayout.LEFT_OF, ibEditKategori_puk[index].getId());
            tvKategori_puk[index].setLayoutParams(params2_puk);
            tvKategori_puk[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a category copies its text into the form, collapses the book row
                    // and its separator line to zero size, and closes the list.
                    tvInputKategori.setText(tvKategori_puk[index].getText().toString());
                    rlBuku_AA.setLayoutParams(rlBuku_AA_0_params);
                    llLineBuku_AA.setLayoutParams(llLineBuku_AA_0_params);
                    alertDialog.dismiss();
                }
            });

            rlKategori_puk[index].addView(tvKategori_puk[index]);
            rlKategori_puk[index].addView(ibEditKategori_puk[index]);
            rlKategori_puk[index].addView(ibDeleteKategori_puk[index]);

            llList_puk.addView(rlKategori_puk[index]);
        }

        // Opens popUpTambahKategori as alertDialog1 on top of this list. That dialog closes and
        // rebuilds the list after a successful add.
        RelativeLayout rlAddKategori_puk = promptView.findViewById(R.id.rlAddKategori_puk);
        rlAddKategori_puk.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams params2_ibAddKategori_puk = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2_ibAddKategori_puk.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddKategori_puk.setLayoutParams(params2_ibAddKategori_puk);
        rlAddKategori_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpTambahKategori();
            }
        });

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Renames the category stored under key kategoriId (counted from 1) of the current type. The
     * new name is compared case-insensitively with every stored name of that type. On a match
     * nothing is written and a toast is shown instead.
     */
    private void popUpEditKategori(int kategoriId) {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_edit_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        RelativeLayout rlParent_puek = promptView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params10.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(params10);

        TextView tv_puek = promptView.findViewById(R.id.tv_puek);
        tv_puek.setText("Kategori :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0,0,0,dpAnySize_to_int(5));

        final EditText et_puek = promptView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = promptView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20),0,0);
        Button btCancel_puek = promptView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp11.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_puek.setLayoutParams(lp11);

        Button btOk_puek = promptView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp12.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_puek.setLayoutParams(lp12);

        // Pre-fills the field with the current name for the selected type, or an empty string if
        // the key is missing.
        if(!tvInputTipe.getText().toString().equals("Pengeluaran")){
            et_puek.setText("" + sharedpreferences.getString("Kategori Pemasukan" + kategoriId,""));
        }else{
            et_puek.setText("" + sharedpreferences.getString("Kategori Pengeluaran" + kategoriId,""));
        }

        btCancel_puek.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                alertDialog1.dismiss();
            }
        });


        btOk_puek.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                String sKategori = et_puek.getText().toString();
                // An empty name is refused with a toast and the dialog stays open.
                if(!sKategori.isEmpty()) {

                    int index_m = 0;
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    if(tvInputTipe.getText().toString().equals("Pemasukan")) {
                        int jlh_KategoriPemasukan = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        //Check if similar categories exist
                        int k = 0;
                        String sKategoriPemasukan = "";
                        // The early exit works by pushing j past the count. The loop compares
                        // against every stored name, including this category's own, so saving an
                        // unchanged name or a change in case only (for example "Makan" to "makan")
                        // counts as a match.
                        for (int j = 0; j < jlh_KategoriPemasukan; j++) {
                            k = j + 1;
                            sKategoriPemasukan = sharedpreferences.getString("Kategori Pemasukan" + k, "");
                            if(sKategori.toLowerCase().equals(sKategoriPemasukan.toLowerCase()))
                            {
                                index_m = 1;
                                j = jlh_KategoriPemasukan+1;
                            }
                        }
                        //If no similar category exists
                        if(index_m == 0){
                            //store the new name under this category's key
                            editor.putString("Kategori Pemasukan" + kategoriId,sKategori);
                        }
                    }
                    else{
                        int jlh_KategoriPengeluaran = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        //Check if similar categories exist
                        int k = 0;
                        String sKategoriPengeluaran = "";
                        for (int j = 0; j < jlh_KategoriPengeluaran; j++) {
                            k = j + 1;
                            sKategoriPengeluaran = sharedpreferences.getString("Kategori Pengeluaran" + k, "");
                            if(sKategori.toLowerCase().equals(sKategoriPengeluaran.toLowerCase()))
                            {
                                index_m = 1;
                                j = jlh_KategoriPengeluaran+1;
                            }
                        }
                        //If no similar category exists
                        if(index_m == 0){
                            //store the new name under this category's key
                            editor.putString("Kategori Pengeluaran" + kategoriId,sKategori);
                        }
                    }

                    // On a duplicate, the pending editor is never committed, so nothing is
                    // written.
                    if(index_m == 1){
                        Toast.makeText(DetailTransaction.this,"Kategori sudah ada",Toast.LENGTH_SHORT).show();
                    }else {
                        // After the commit, both the edit dialog and the list are closed, and the
                        // list is rebuilt so the new name appears in its sorted position.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }
                }else{
                    Toast.makeText(DetailTransaction.this,"Isi kategori",Toast.LENGTH_SHORT).show();
                }
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog1 = alertDialogBuilder.create();

        alertDialog1.show();
    }

    /**
     * Stores the chosen title in sSort. If the list dialog is showing, it is closed, and only the
     * "Sort by Name" choice reopens it.
     */
    private void menuSort(View v){
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.menu_sort_kategori);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                sSort = item.getTitle().toString();
                if(alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if(sSort.equals("Sort by Name")){
                    popUpKategori(sortByNames(iAscending));
                }
                else if(sSort.equals("Sort by Date Created")){
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Works like sortByNamesDaftarBuku, but on the category list of the type shown. It returns
     * 0-based positions whose stored keys are position+1. With zero categories it returns an empty
     * array, and popUpKategori then builds no rows.
     */
    private int[] sortByNames(int tempAscending){
        int j = 0;
        boolean bPengeluaran = tvInputTipe.getText().toString().equals("Pengeluaran");
        int jlh_Kategori = 0;
        if(!bPengeluaran){
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pemasukan",0);
        }else{
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pengeluaran",0);
        }

        String[] sArrayKategori = new String[jlh_Kategori];
        int[] indexKategori = new int[jlh_Kategori];
        int[] indexKategoriDesc = new int[jlh_Kategori];
        String sKategori = "";

        for(int i = 0; i < sArrayKategori.length; i++){
            if(!bPengeluaran){
                sKategori =  sharedpreferences.getString("Kategori Pemasukan" + (i+1), "");
            }else{
                sKategori =  sharedpreferences.getString("Kategori Pengeluaran" + (i+1), "");
            }
            sArrayKategori[i] = sKategori;
            sArrayKategori[i] = capitalize(sArrayKategori[i]);
            indexKategori[i] = i;
        }

        // An exchange sort on the capitalized names that keeps indexKategori aligned with them. A
        // display name differs from the stored one only in its first letter.
        for(int i = 0; i < sArrayKategori.length; i++){
            for(int k = i+1; k < sArrayKategori.length; k++){
                if (sArrayKategori[i].compareTo(sArrayKategori[k]) > 0)
                {
                    String temp = sArrayKategori[i];
                    sArrayKategori[i] = sArrayKategori[k];
                    sArrayKategori[k] = temp;

                    //swap indexKategori along with sArrayKategori
                    temp = "" + indexKategori[i];
                    // Completes the swap of positions that began by saving the old value as a
                    // String.
                    indexKategori[i] = indexKategori[k];
                    indexKategori[k] = Integer.valueOf(temp);
                }
            }
        }

        // Any value other than 1 gives the reversed order, filled front to back through j.
        if(tempAscending == 1){
            return indexKategori;
        }else{
            for(int i = indexKategori.length-1; i >= 0; i--){
                indexKategoriDesc[j] = indexKategori[i];
                j++;
            }
        }

        return indexKategoriDesc;

    }

    /**
     * Orders indexShuffle in place by year, then month, then day, and returns it. Each pass is a
     * bubble sort repeated until a sweep makes no swap. The month pass swaps only within equal
     * years and the day pass only within equal year and month, so earlier keys stay aligned.
     * Example: years [2,1,1] and months [1,2,1] give index [2,1,0].
     */
    private int[] sortDate(int jlh_Transaction, int[] indexShuffle, int[] iYear, int[] iMonth, int[] iDateDate){
        int done=0;
        int temp;
        int temp_i;

        //YEAR

        int[] iYear_Sorted = copy(iYear, indexShuffle);

        // iYear_Sorted was copied in the current index order, and it is swapped together with
        // indexShuffle so the two stay aligned position by position.
        while(done==0){
            done=1;
            for(int i=0;i<jlh_Transaction-1;i++){

                if(iYear_Sorted[i]>iYear_Sorted[i+1]){
                    temp=iYear_Sorted[i];
                    iYear_Sorted[i]=iYear_Sorted[i+1];
                    iYear_Sorted[i+1]=temp;

                    //swap indexShuffle along with the sorted values
                    temp_i = indexShuffle[i];
                    indexShuffle[i] = indexShuffle[i+1];
                    indexShuffle[i+1] = temp_i;

                    done=0;

                }
            }
        }

        //MONTH

        int[] iMonth_Sorted = copy(iMonth, indexShuffle);

        // The months are copied after the year sort, so they line up with the reordered
        // indexShuffle and iYear_Sorted.
        done=0;
        while(done==0){
            done=1;
            for(int i=0;i<jlh_Transaction-1;i++){

                if(iYear_Sorted[i]==iYear_Sorted[i+1]) {
                    if (iMonth_Sorted[i] > iMonth_Sorted[i + 1]) {
                        temp = iMonth_Sorted[i];
                        iMonth_Sorted[i] = iMonth_Sorted[i + 1];
                        iMonth_Sorted[i + 1] = temp;

                        //swap indexShuffle along with the sorted values
                        temp_i = indexShuffle[i];
                        indexShuffle[i] = indexShuffle[i + 1];
                        indexShuffle[i + 1] = temp_i;

                        done = 0;
                    }
                }
            }
        }

        //DATE

        int[] iDateDate_Sorted = copy(iDateDate, indexShuffle);

        // The third pass compares days only where both year and month are equal.
        done=0;
        while(done==0){
            done=1;
            for(int i=0;i<jlh_Transaction-1;i++){

                if(iYear_Sorted[i]==iYear_Sorted[i+1]){
                    if(iMonth_Sorted[i]==iMonth_Sorted[i+1]){
                        if (iDateDate_Sorted[i] > iDateDate_Sorted[i + 1]) {
                            temp = iDateDate_Sorted[i];
                            iDateDate_Sorted[i] = iDateDate_Sorted[i + 1];
                            iDateDate_Sorted[i + 1] = temp;

                            //swap indexShuffle along with the sorted values
                            temp_i = indexShuffle[i];
                            indexShuffle[i] = indexShuffle[i + 1];
                            indexShuffle[i + 1] = temp_i;
                            done = 0;
                        }
                    }
                }
            }
        }

        return indexShuffle;
    }

    // Copying Array function
    private static int[] copy(int[] sort, int[] index) {
        // Builds copy[i] = sort[index[i]], so index must be at least as long as sort. For example,
        // sort [10,20,30] with index [2,0,1] gives [30,10,20].
        int[] copy = new int[sort.length];
        for (int i=0; i<sort.length; i++) {
            copy[i] = sort[index[i]];
        }
        return copy;
    }

    /**
     * Flips iAscending between 1 and 0 and, when the sort button reads "Sort by Name", rebuilds
     * the category list in the new order.
     */
    private void ascDesc(){
        if(alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if(iAscending == 1){
            iAscending = 0;
            if(btSort_puk.getText().toString().equals("Sort by Name")){
                popUpKategori(sortByNames(iAscending));
            }
            else if(btSort_puk.getText().toString().equals("Sort by Date Created")){

            }
        }else{
            iAscending = 1;
            if(btSort_puk.getText().toString().equals("Sort by Name")){
                popUpKategori(sortByNames(iAscending));
            }
            else if(btSort_puk.getText().toString().equals("Sort by Date Created")){

            }
        }
    }

    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest as is.
     * For example, "makan" becomes "Makan". A null or empty input is returned unchanged.
     */
    private String capitalize(String str)
    {
        if(str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * index is the 1-based category key to remove. Every later entry moves down one key, the last
     * key is removed and the count drops by one, all in one commit. The type is taken from the
     * current type text.
     */
    private void deleteKategori(int index){
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int jlh_Kategori=0;
        boolean bPengeluaran = tvInputTipe.getText().toString().equals("Pengeluaran");

        if(!bPengeluaran){
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pemasukan",0);
        }else{
            jlh_Kategori = sharedpreferences.getInt("Jlh Kategori Pengeluaran",0);
        }

        // Holds the entries after index. For example, with 4 categories and index 2 it reads keys
        // 3 and 4.
        String[] sArrayKategori = new String[jlh_Kategori - index];
        int k = index;

        for(int i = 0; i < sArrayKategori.length; i++){
            k = k + 1;
            if(!bPengeluaran) {
                sArrayKategori[i] = sharedpreferences.getString("Kategori Pemasukan" + k, "");
            }else{
                sArrayKategori[i] = sharedpreferences.getString("Kategori Pengeluaran" + k, "");
            }
        }
        // Writes the saved entries back starting at key index: key 2 takes the old 3 and key 3 the
        // old 4. The old last key 4 is then removed.
        for(int i = 0; i < sArrayKategori.length; i++){
            if(!bPengeluaran) {
                editor.putString("Kategori Pemasukan" + index, sArrayKategori[i]);
            }else{
                editor.putString("Kategori Pengeluaran" + index, sArrayKategori[i]);
            }
            index += 1;
        }
        if(!bPengeluaran){
            editor.remove("Kategori Pemasukan" + jlh_Kategori);
        }else{
            editor.remove("Kategori Pengeluaran" + jlh_Kategori);
        }
        // The count is lowered after the shift, so the last key removed above is the old count.
        jlh_Kategori = jlh_Kategori - 1;
        if(!bPengeluaran){
            editor.putInt("Jlh Kategori Pemasukan", jlh_Kategori);
        }else{
            editor.putInt("Jlh Kategori Pengeluaran", jlh_Kategori);
        }
        editor.commit();
    }

    /**
     * The confirmation shows the name of the category stored under kategoriId, which is 1-based.
     */
    private void popUpDeleteKategori(int kategoriId) {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        boolean bPengeluaran = tvInputTipe.getText().toString().equals("Pengeluaran");

        RelativeLayout rl_ddt = promptView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params8.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params8);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));


        TextView tv_ddt = promptView.findViewById(R.id.tv_ddt);
        if(!bPengeluaran){
            tv_ddt.setText("Hapus kategori : " + sharedpreferences.getString("Kategori Pemasukan" + kategoriId, ""));
        }else{
            tv_ddt.setText("Hapus kategori : " + sharedpreferences.getString("Kategori Pengeluaran" + kategoriId, ""));
        }
        setTextViewSize(tv_ddt);
        // The message text takes its id from the id counter so the button row can be placed BELOW
        // it. The counter then moves on.
        tv_ddt.setId(id);
        id = id + 1;

        LinearLayout ll_ddt = promptView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params9.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params9);

        Button btCancel_adt = promptView.findViewById(R.id.btCancel_adt);
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp3.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(lp3);
        btCancel_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                alertDialog2.dismiss();
            }
        });


        Button btOk_adt = promptView.findViewById(R.id.btOk_adt);
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp4.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(lp4);
        btOk_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // Deletes, closes the confirmation and the list, then rebuilds the list from the
                // shortened key range.
                deleteKategori(kategoriId);
                alertDialog2.dismiss();
                alertDialog.dismiss();
                popUpKategori(sortByNames(iAscending));
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog2 = alertDialogBuilder.create();

        // show alert
        alertDialog2.show();
    }

    /**
     * Adds a category at key count+1 of the shown type after the same case-insensitive duplicate
     * check used when renaming. It also records today's date, formatted "dd/MM/yyyy", under "Date
     * Category Created" plus the new position.
     */
    private void popUpTambahKategori() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_edit_kategori, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        RelativeLayout rlParent_puek = promptView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params10.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(params10);

        final TextView tv_puek = promptView.findViewById(R.id.tv_puek);
        tv_puek.setText("Kategori Baru :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0,0,0,dpAnySize_to_int(5));

        final EditText et_puek = promptView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = promptView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20),0,0);
        Button btCancel_puek = promptView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp11.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_puek.setLayoutParams(lp11);

        Button btOk_puek = promptView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp12.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_puek.setLayoutParams(lp12);

        btCancel_puek.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                alertDialog1.dismiss();
            }
        });


        btOk_puek.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                String sKategori = et_puek.getText().toString();
                if(!sKategori.isEmpty()) {

                    int index = 0;
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    Calendar calendar = Calendar.getInstance();

                    //to show current date in given pattern
                    SimpleDateFormat dateInFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // The date is formatted with the default locale, since no Locale is passed.
                    String fsTanggal = dateInFormat.format(calendar.getTime());

                    if(tvInputTipe.getText().toString().equals("Pemasukan")) {
                        int jlh_KategoriPemasukan = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        //Check if similar categories exist
                        int k = 0;
                        String sKategoriPemasukan = "";
                        for (int j = 0; j < jlh_KategoriPemasukan; j++) {
                            k = j + 1;
                            sKategoriPemasukan = sharedpreferences.getString("Kategori Pemasukan" + k, "");
                            if(sKategori.toLowerCase().equals(sKategoriPemasukan.toLowerCase()))
                            {
                                index = 1;
                                j = jlh_KategoriPemasukan+1;
                            }
                        }
                        //If no similar category exists
                        if(index == 0){
                            // The new entry takes the next free key. For example, with 6
                            // categories it is written at 7 and the count becomes 7.
                            jlh_KategoriPemasukan = jlh_KategoriPemasukan + 1;
                            //add as new category
                            editor.putString("Date Category Created" + jlh_KategoriPemasukan,fsTanggal);
                            editor.putString("Kategori Pemasukan" + jlh_KategoriPemasukan,sKategori);
                            editor.putInt("Jlh Kategori Pemasukan", jlh_KategoriPemasukan);
                        }
                    }
                    else{
                        int jlh_KategoriPengeluaran = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        //Check if similar categories exist
                        int k = 0;
                        String sKategoriPengeluaran = "";
                        for (int j = 0; j < jlh_KategoriPengeluaran; j++) {
                            k = j + 1;
                            sKategoriPengeluaran = sharedpreferences.getString("Kategori Pengeluaran" + k, "");
                            if(sKategori.toLowerCase().equals(sKategoriPengeluaran.toLowerCase()))
                            {
                                index = 1;
                                j = jlh_KategoriPengeluaran+1;
                            }
                        }
                        //If no similar category exists
                        if(index == 0){
                            jlh_KategoriPengeluaran = jlh_KategoriPengeluaran + 1;
                            //add as new category
                            editor.putString("Date Category Created" + jlh_KategoriPengeluaran,fsTanggal);
                            editor.putString("Kategori Pengeluaran" + jlh_KategoriPengeluaran,sKategori);
                            editor.putInt("Jlh Kategori Pengeluaran", jlh_KategoriPengeluaran);
                        }
                    }

                    if(index == 1){
                        Toast.makeText(DetailTransaction.this,"Kategori sudah ada",Toast.LENGTH_SHORT).show();
                    }else {
                        // Commits only when no duplicate was found, then closes both dialogs and
                        // rebuilds the list so the new category appears sorted.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();

                        popUpKategori(sortByNames(iAscending));
                    }
                }else{
                    Toast.makeText(DetailTransaction.this,"Isi kategori",Toast.LENGTH_SHORT).show();
                }
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog1 = alertDialogBuilder.create();

        alertDialog1.show();


    }

    /**
     * Offers camera or gallery as the photo source. Either choice checks for
     * WRITE_EXTERNAL_STORAGE first and closes this dialog in every case.
     */
    private void popUpPickImage() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_pick_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        ImageButton ibClose_pupi = promptView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        LinearLayout llParent_pupi = promptView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = promptView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        TextView tvCamera_pupi = promptView.findViewById(R.id.tvCamera_pupi);
        tvCamera_pupi.setText("Dari Kamera");
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = promptView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams lp_llSpace = new LinearLayout.LayoutParams(dpAnySize_to_int(20),LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(lp_llSpace);

        LinearLayout llFromGallery_pupi = promptView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));

        TextView tvGallery_pupi = promptView.findViewById(R.id.tvGallery_pupi);
        tvGallery_pupi.setText("Dari Galeri");
        setTextViewSize(tvGallery_pupi);

        ibClose_pupi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                alertDialog.dismiss();
            }
        });

        // Without the permission, the request is made with STORAGE_WRITE_PERMISSION_CAMERA, and
        // onRequestPermissionsResult starts the camera once it is granted.
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // Ask for the storage permission first if it is not granted yet
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(DetailTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...",
                            STORAGE_WRITE_PERMISSION_CAMERA);
                }
                else {
                    captureFromCamera();
                }
                alertDialog.dismiss();
            }
        });

        llFromGallery_pupi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // Ask for the storage permission first if it is not granted yet
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(DetailTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...",
                            STORAGE_WRITE_PERMISSION_GALLERY);
                }
                else {
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });

        ImageView ivCamera_pupi = promptView.findViewById(R.id.ivCamera_pupi);
        ImageView ivGallery_pupi = promptView.findViewById(R.id.ivGallery_pupi);

        if(sharedpreferences.contains("Colour")){
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }

    /**
     * Handles only RESULT_OK results. Both sources decode a downsampled bitmap into iv_DTA and set
     * iPhoto to 1 and iPhotoStorage to 0, so the next save writes the photo. Both also remember
     * the full-size file path in srcFilePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery intent leaves the earlier photo and flags untouched.
        if(resultCode == RESULT_OK){
            if(requestCode == CAMERA_REQUEST_CODE){
                iv_DTA.setImageURI(Uri.parse(cameraFilePath));
                photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(),getReqBitmapSize(2));
                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iPhoto = 1;
                iPhotoStorage = 0;
                srcFilePath = srcFileFromCamera.getPath();
            }else if(requestCode == GALLERY_REQUEST_CODE){
                // The gallery result is a content URI. Its file path is read from the MediaStore
                // DATA column, because decoding and the later DCIM copy both work on file paths.
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(projection[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                photo = decodeSampledBitmapFromPathName(picturePath,getReqBitmapSize(2));
                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iPhoto = 1;
                iPhotoStorage = 0;
                srcFilePath = picturePath;
            }
        }

    }

    /**
     * If the system says a rationale should be shown, a dialog with the given text comes first and
     * its OK button sends the request. Otherwise the request goes out at once. Cancel passes a
     * null listener, which only closes the dialog.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DetailTransaction.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok), null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Builds and shows a plain two-button AlertDialog. A null listener makes that button just
     * dismiss.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener, String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only grantResults[0] is read, because requestPermission asks for a single permission. A
        // grant resumes the matching action and a denial shows a toast.
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                }else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_GALLERY:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // to get image from gallery
    public void pickFromGallery(){
        // ACTION_PICK with EXTRA_MIME_TYPES limits the choice to JPEG and PNG images. The result
        // arrives in onActivityResult under GALLERY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    // to capture image from camera
    public void captureFromCamera(){

        // The target file is created first and passed as a FileProvider content URI in
        // EXTRA_OUTPUT, so the camera app writes the full-size image there. If creating the file
        // throws IOException, the stack trace is printed and no camera opens.
        try {
            //Create Intent to open Camera App
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            //Create a file to store the image
            File photoFile = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(this, "sands9.catatankeuaganku.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            startActivityForResult(intent,CAMERA_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty, uniquely named JPEG under DCIM/Camera and creates that folder if needed.
     * createTempFile adds random characters between prefix and suffix, so two shots taken in the
     * same second still get different names.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if( !storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Both fields are read back in onActivityResult once the camera returns.
        cameraFilePath = "file://" + imageFile.getAbsolutePath();
        srcFileFromCamera = imageFile;
        return imageFile;
    }

    /**
     * Divides the longer side by reqSize using integer division. For example, 4000x3000 with
     * reqSize 500 gives 8. BitmapFactory rounds other values down to a power of two, so 6 acts as
     * 4, and treats anything at or below 1, including a 0 from a small image, as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > width) {
            inSampleSize = height / reqSize;
        } else {
            inSampleSize = width / reqSize;
        }
        return inSampleSize;
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the dimensions and
     * returns no bitmap. The second decodes with the computed sample size. For an unreadable path
     * the first pass leaves -1 dimensions, the sample size becomes 0, which counts as 1, and null
     * is returned.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String path,int reqBitmapSize) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options,reqBitmapSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rounds screen width divided by iDivide down to a multiple of 50, with 50 as the minimum. For
     * example, width 1080 with iDivide 2 gives 540: ten subtractions of 50 bring it to 40, and 50
     * × 10 returns 500. Width 720 gives 350.
     */
    public int getReqBitmapSize(int iDivide){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int reqSize = width/iDivide;
        int iDivisor = 0;

        // The do-while runs at least once, so a start value below 50 still returns 50.
        do {
            reqSize = reqSize - 50;
            iDivisor = iDivisor + 1;
        } while(reqSize >= 50);

        return 50 * iDivisor;
    }

    private void clearBitmap(){

    }

    /**
     * "Ya" clears the photo only on screen and in the flags. The stored files are deleted by
     * simpanTransaksi when it sees iPhoto as 0.
     */
    private void popUpBackRemovePhoto() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        RelativeLayout rl_ddt = promptView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params8.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params8);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Hapus foto ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(3800);

        LinearLayout ll_ddt = promptView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params9.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params9);

        Button btCancel_adt = promptView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("Tidak");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp3.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(lp3);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Ya");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp4.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(lp4);
        btOk_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // With iPhoto set to 0, taps on the image do nothing, and the next save deletes
                // both stored copies.
                iPhoto = 0;
                iPhotoStorage = 0;
                iv_DTA.setImageBitmap(null);
                alertDialog.dismiss();
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Checks run in order: an empty date text, an empty amount, then an amount that parses to
     * zero, each with its own toast. On success the old amount is taken out of the totals using
     * the stored type and amount, the fields are rewritten, the photo is handled and the new
     * amount is added. Example: stored "Pengeluaran" 5000 with Saldo 100000, edited to "Pemasukan"
     * 7000, gives Saldo 105000 and then 112000.
     */
    private void simpanTransaksi() {

        SharedPreferences.Editor editor = sharedpreferences.edit();

        //Save date
        if(tvInputTanggal.getText().toString().isEmpty()){
            Toast.makeText(this,"Isi tanggal",Toast.LENGTH_SHORT).show();
        }else {
            // sJumlah holds only digits from the keypad, so Double.valueOf can parse it here.
            if (sJumlah.isEmpty()) {
                Toast.makeText(this, "Isi jumlah", Toast.LENGTH_SHORT).show();
            }else if(!sJumlah.isEmpty() && Double.valueOf(sJumlah) == 0){
                Toast.makeText(this, "Jumlah tidak boleh 0", Toast.LENGTH_SHORT).show();
            } else{
                // Totals are stored as number strings and parsed as doubles, with "0" when a key
                // is missing.
                Double dSaldo = Double.valueOf(sharedpreferences.getString(book_id + "Saldo","0"));
                Double dPemasukan = Double.valueOf(sharedpreferences.getString(book_id + "Pemasukan","0"));
                Double dPengeluaran = Double.valueOf(sharedpreferences.getString(book_id + "Pengeluaran","0"));

                // The reversal must read the stored type and amount before they are overwritten
                // below. Otherwise the new values would be subtracted instead of the old ones.
                if(sharedpreferences.getString(book_id + "Tipe Transaksi" + index,"").equals("Pemasukan")){
                    dPemasukan = dPemasukan - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
                    dSaldo = dSaldo - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
                }else{
                    dPengeluaran = dPengeluaran - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
                    dSaldo = dSaldo + Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
                }

                editor.putString(book_id + "Saldo",String.valueOf(dSaldo));
                editor.putString(book_id + "Pemasukan",String.valueOf(dPemasukan));
                editor.putString(book_id + "Pengeluaran",String.valueOf(dPengeluaran));
                // The reversed totals are committed at this point. The new amount is added and
                // committed again at the end of this branch.
                editor.commit();

                //save date of transaction
                if (!tvInputTanggal.getText().toString().equals(sharedpreferences.getString(book_id + "Tanggal Transaksi" + index,""))) {
                    // The weekday name is rewritten only when the date text differs from the
                    // stored one, and it uses the dayOfWeek of the last picked date.
                    editor.putString(book_id + "Hari Transaksi" + index, getDay(dayOfWeek));
                }
                editor.putString(book_id + "Tanggal Transaksi" + index, tvInputTanggal.getText().toString());

                editor.putString(book_id + "Tipe Transaksi" + index, tvInputTipe.getText().toString());
                editor.putString(book_id + "Kategori Transaksi" + index, tvInputKategori.getText().toString());
                editor.putString(book_id + "Jumlah Transaksi" + index, sJumlah);
                editor.putString(book_id + "Keterangan Transaksi" + index, etKeterangan_AA.getText().toString());

                //save image in directory
                if(iPhoto == 1 && iPhotoStorage == 0 && photo != null) {
                    // There are three photo cases. A newly captured or picked photo (iPhoto 1,
                    // iPhotoStorage 0) is written out here. A removed photo (iPhoto 0) has both
                    // stored copies deleted below. An already stored photo left as it was (both
                    // flags 1) needs no file work, which is what the new photo is once saved.
                    saveTransactionPhoto(index);
                    // The saved bitmap is released and both flags are set to 1, so a later save
                    // does not write it again.
                    photo = null;
                    iPhoto = 1;iPhotoStorage = 1;
                } else if(iPhoto == 0) {
                    // A removed photo deletes both the private copy and the DCIM copy for this
                    // slot. The DCIM folder is created first if it is missing.
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);
                    File file = new File(directory,book_id + "Foto Transaksi" + index + ".jpg");
                    if(file.exists()) {
                        file.delete();
                    }

                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
                    if( !folder.exists()) {
                        folder.mkdir();
                    }

                    File folderPhotoFile = new File(folder, book_id + "Foto Transaksi" + index + ".jpg");
                    if(folderPhotoFile.exists()) {
                        folderPhotoFile.delete();
                    }
                }

                // The new amount is applied using the type now shown: "Pemasukan" adds to its
                // total and to Saldo, and anything else adds to "Pengeluaran" and subtracts from
                // Saldo.
                if (tvInputTipe.getText().toString().equals("Pemasukan")) {
                    dPemasukan = dPemasukan + Double.valueOf(sJumlah);
                    dSaldo = dSaldo + Double.valueOf(sJumlah);
                } else{
                    dPengeluaran = dPengeluaran + Double.valueOf(sJumlah);
                    dSaldo = dSaldo - Double.valueOf(sJumlah);
                }

                editor.putString(book_id + "Saldo",String.valueOf(dSaldo));
                editor.putString(book_id + "Pemasukan",String.valueOf(dPemasukan));
                editor.putString(book_id + "Pengeluaran",String.valueOf(dPengeluaran));
                editor.commit();

                //Disable input after save and change editSave into Edit mode

                i_edit = 0;
                ibEditSave_AA.setImageResource(R.drawable.ic_edit);

                // Back in view mode, every input is disabled again and the keypad panel is hidden,
                // matching the state onCreate sets up.
                ivTanggal_AA.setEnabled(false);
                tvInputTanggal.setEnabled(false);
                tvInputTipe.setEnabled(false);
                ivdropDownTipe_AA.setEnabled(false);
                tvInputKategori.setEnabled(false);
                ivdropDownKategori_AA.setEnabled(false);
                tvInputBuku.setEnabled(false);
                ivdropDownBuku_AA.setEnabled(false);
                etJumlah_AA.setEnabled(false);
                etKeterangan_AA.setEnabled(false);
                rlAddPhoto_DTA.setEnabled(false);
                ibRemovePhoto_DTA.setEnabled(false);

                rlInputMoney_AA.setLayoutParams(rlInputMoney_AA_0_params);
                etKeterangan_AA.setCursorVisible(true);
                bInputMoney = false;
            }
        }
    }

    /**
     * Keeps two copies for slot c_index. The downsampled bitmap is compressed as JPEG at quality
     * 100 into the private "imageDir", and the full-size source file is copied into DCIM/"Catatan
     * Keuangan" by exportFile. srcFilePath must already be set, which onActivityResult does for
     * every new photo.
     */
    private void saveTransactionPhoto(int c_index){

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);
        File file = new File(directory,book_id + "Foto Transaksi" + c_index + ".jpg");

        Log.d("path",file.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Use the compress method on the BitMap object to write image to the OutputStream
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing the private copy fails, the screen returns to the main activity.
            detailToMain();
        }

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
        if( !folder.exists()) {
            folder.mkdir();
        }

        final File folderPhotoFile = new File(folder, book_id + "Foto Transaksi" + c_index + ".jpg");

        // Building a File from srcFilePath needs a non-null path. exportFile then copies only if
        // that file exists.
        final File srcFile = new File(srcFilePath);

        try {
            exportFile(srcFile, folderPhotoFile);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the full-size source of a new, unsaved photo in an external viewer. The file is shared
     * through FileProvider with read permission granted to the receiving app.
     */
    private void viewNewImage(){
        File file = new File(srcFilePath);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri fileURI = FileProvider.getUriForFile(this, "sands9.catatankeuaganku.provider", file);
            intent.setDataAndType(fileURI, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the DCIM copy of the saved photo for slot c_index through FileProvider, or shows a
     * toast if that file is gone.
     */
    private void viewImageStorage(int c_index) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
        if( !folder.exists()) {
            folder.mkdir();
        }
        File file = new File(folder, book_id + "Foto Transaksi" + c_index + ".jpg");

        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri fileURI = FileProvider.getUriForFile(this, "sands9.catatankeuaganku.provider", file);
            intent.setDataAndType(fileURI, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After a confirmed delete, the screen returns to main if it was opened from there. Otherwise
     * it scans the remaining transactions for the "date" extra and goes to that day's list if one
     * is found, or to main if none is left.
     */
    private void popUpDeleteTransaction(int tIndex) {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        RelativeLayout rl_ddt = promptView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params8.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params8);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Hapus transaksi ini ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(3820);

        LinearLayout ll_ddt = promptView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params9.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params9);

        Button btCancel_adt = promptView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("Tidak");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp3.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(lp3);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Ya");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        lp4.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(lp4);
        btOk_adt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                deleteTransaction(tIndex);
                alertDialog.dismiss();
                if(getIntent().getIntExtra("from main",0) == 1) {
                    detailToMain();
                }else{
                    boolean bDetailDaily = false;
                    // The count is read after deleteTransaction has committed, so it is already
                    // one lower.
                    int jlh_Transaction = sharedpreferences.getInt(book_id + "Jumlah Transaksi",0);

                    //Searching if there exist transaction with same date
                    int j = 0;
                    String fsStartDate = "";
                    // The scan stops early by pushing i past the count once a match is found.
                    for(int i = 0; i < jlh_Transaction; i++){
                        j = i;
                        fsStartDate = sharedpreferences.getString(book_id + "Tanggal Transaksi" + j,"");
                        if(fsStartDate.equals(getIntent().getStringExtra("date"))){
                            bDetailDaily = true;
                            i = jlh_Transaction + 1;
                        }
                    }
                    if(bDetailDaily) {
                        detailToDetailDaily();
                    }else{
                        detailToMain();
                    }
                }
            }
        });

        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * index is the 0-based slot to delete. Totals are reversed as in simpanTransaksi, the photos
     * for this slot are deleted, and every later slot's seven fields and photo files move down
     * one. The last slot is then removed and the count lowered, with a single commit. Example: 5
     * transactions, deleting index 1, moves slots 2, 3 and 4 into 1, 2 and 3, removes slot 4, and
     * leaves the count at 4.
     */
    private void deleteTransaction(int index){
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        Double dSaldo = Double.valueOf(sharedpreferences.getString(book_id + "Saldo","0"));
        Double dPemasukan = Double.valueOf(sharedpreferences.getString(book_id+ "Pemasukan","0"));
        Double dPengeluaran = Double.valueOf(sharedpreferences.getString(book_id + "Pengeluaran","0"));

        if(sharedpreferences.getString(book_id + "Tipe Transaksi" + index,"").equals("Pemasukan")){
            dPemasukan = dPemasukan - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
            dSaldo = dSaldo - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
        }else{
            dPengeluaran = dPengeluaran - Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
            dSaldo = dSaldo + Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + index,"0"));
        }

        editor.putString(book_id + "Saldo",String.valueOf(dSaldo));
        editor.putString(book_id + "Pemasukan",String.valueOf(dPemasukan));
        editor.putString(book_id + "Pengeluaran",String.valueOf(dPengeluaran));

        // The count key has no slot suffix, "<book_id>Jumlah Transaksi", while the amount keys
        // append the slot number, so the two never collide.
        int jlh_Transaction = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        // The number of slots after index. For 5 transactions and index 1 this is 5-(1+1) = 3.
        int jlh_Transaction_inArray = (jlh_Transaction)-(index+1);

        String[] sArrayTransactionCreated = new String[jlh_Transaction_inArray];
        String[] sArrayTanggal = new String[jlh_Transaction_inArray];
        String[] sArrayHari = new String[jlh_Transaction_inArray];
        String[] sArrayTipe = new String[jlh_Transaction_inArray];
        String[] sArrayKategori = new String[jlh_Transaction_inArray];
        String[] sArrayJumlah = new String[jlh_Transaction_inArray];
        String[] sArrayKeterangan = new String[jlh_Transaction_inArray];

        //Delete file in directory
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // The deleted slot's photo is removed first, so the rename of the next slot onto this name
        // below has a free target.
        File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);
        File file = new File(directory,book_id + "Foto Transaksi" + index + ".jpg");
        if(file.exists()) {
            file.delete();
        }

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
        if( !folder.exists()) {
            folder.mkdir();
        }

        File folderPhotoFile = new File(folder, book_id + "Foto Transaksi" + index + ".jpg");

        if(folderPhotoFile.exists()) {
            folderPhotoFile.delete();
        }

        // To form Array of the rest transaction list
        int counter = index;
        for(int i = 0; i < jlh_Transaction_inArray; i++){
            counter = counter + 1;
            sArrayTransactionCreated[i] = sharedpreferences.getString(book_id + "Date Transaction Created" + counter,"");
            sArrayTanggal[i] = sharedpreferences.getString(book_id + "Tanggal Transaksi" + counter,"");
            sArrayHari[i] = sharedpreferences.getString(book_id + "Hari Transaksi" + counter,"");
            sArrayTipe[i] = sharedpreferences.getString(book_id + "Tipe Transaksi" + counter,"");
            sArrayKategori[i] = sharedpreferences.getString(book_id + "Kategori Transaksi" + counter,"");
            sArrayJumlah[i] = sharedpreferences.getString(book_id + "Jumlah Transaksi" + counter,"");
            sArrayKeterangan[i] = sharedpreferences.getString(book_id + "Keterangan Transaksi" + counter,"");

            //Change name of directory(internal storage) photo
            ContextWrapper cw2 = new ContextWrapper(getApplicationContext());
            // Renames go in ascending order. Each target name was freed by the delete or by the
            // previous rename, so no file is overwritten.
            File directory2 = cw2.getDir("imageDir",Context.MODE_PRIVATE);
            File file2 = new File(directory2,book_id + "Foto Transaksi" + counter + ".jpg");
            if(file2.exists()) {
                file2.renameTo(new File(directory2,book_id + "Foto Transaksi" + (counter-1) + ".jpg"));
            }

            //change name of directory(public external storage) photo
            File folder2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
            if( !folder2.exists()) {
                folder2.mkdir();
            }
            File folderPhotoFile2 = new File(folder2, book_id + "Foto Transaksi" + counter + ".jpg");
            if(folderPhotoFile2.exists()) {
                folderPhotoFile2.renameTo(new File(folder2,book_id + "Foto Transaksi" + (counter-1) + ".jpg"));
            }
        }

        // Writes the buffered values starting at the deleted slot. Because index rises by one each
        // step, it ends at the old last slot, the one removed below.
        for(int i = 0; i < jlh_Transaction_inArray; i++){
            editor.putString(book_id + "Date Transaction Created" + index, sArrayTransactionCreated[i]);
            editor.putString(book_id + "Tanggal Transaksi" + index, sArrayTanggal[i]);
            editor.putString(book_id + "Hari Transaksi" + index, sArrayHari[i]);
            editor.putString(book_id + "Tipe Transaksi" + index, sArrayTipe[i]);
            editor.putString(book_id + "Kategori Transaksi" + index, sArrayKategori[i]);
            editor.putString(book_id + "Jumlah Transaksi" + index, sArrayJumlah[i]);
            editor.putString(book_id + "Keterangan Transaksi" + index, sArrayKeterangan[i]);
            index = index+1;
        }
        // To delete the last entri from all arrays
        jlh_Transaction = jlh_Transaction-1;

        // Removes the now-duplicated last slot. For 5 transactions that is slot 4.
        editor.remove(book_id + "Date Transaction Created" + index);
        editor.remove(book_id + "Tanggal Transaksi" + index);
        editor.remove(book_id + "Hari Transaksi" + index);
        editor.remove(book_id + "Tipe Transaksi" + index);
        editor.remove(book_id + "Kategori Transaksi" + index);
        editor.remove(book_id + "Jumlah Transaksi" + index);
        editor.remove(book_id + "Keterangan Transaksi" + index);


        //Delete file in directory
        ContextWrapper cw3 = new ContextWrapper(getApplicationContext());
        // Deletes any photo still named for the removed last slot. After the renames, normally
        // none is left there.
        File directory3 = cw3.getDir("imageDir",Context.MODE_PRIVATE);
        File file3 = new File(directory3,book_id + "Foto Transaksi" + index + ".jpg");
        if(file3.exists()) {
            file3.delete();
        }

        File folder3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Catatan Keuangan");
        if( !folder3.exists()) {
            folder3.mkdir();
        }

        File folderPhotoFile3 = new File(folder3, book_id + "Foto Transaksi" + index + ".jpg");

        if(folderPhotoFile3.exists()) {
            folderPhotoFile3.delete();
        }

        // The lowered count is written, and the single commit below applies every change above at
        // once.
        editor.putInt(book_id + "Jumlah Transaksi",jlh_Transaction);

        editor.commit();


    }

    /**
     * Toggles modes. The first press enables all inputs and shows the save icon. The next press
     * calls simpanTransaksi, which returns to view mode only when validation passes, so a rejected
     * save stays in edit mode.
     */
    private void editSaveTransaction() {

        if(i_edit == 0){
            i_edit = 1;
            ibEditSave_AA.setImageResource(R.drawable.ic_save);

            ivTanggal_AA.setEnabled(true);
            tvInputTanggal.setEnabled(true);
            tvInputTipe.setEnabled(true);
            ivdropDownTipe_AA.setEnabled(true);
            tvInputKategori.setEnabled(true);
            ivdropDownKategori_AA.setEnabled(true);
            tvInputBuku.setEnabled(true);
            ivdropDownBuku_AA.setEnabled(true);
            etJumlah_AA.setEnabled(true);
            etKeterangan_AA.setEnabled(true);
            rlAddPhoto_DTA.setEnabled(true);
            ibRemovePhoto_DTA.setEnabled(true);
        }else{

            simpanTransaksi();
        }

    }

    /**
     * Copies src to dst byte for byte through FileChannel.transferTo, and does nothing when src
     * does not exist. If the destination cannot be opened, the source channel is closed and the
     * exception is rethrown. Both channels are closed in the finally block.
     */
    private void exportFile(File src, File dst) throws IOException {

        if (src.exists()) {
            FileChannel src1 = null;
            FileChannel dst1 = null;
            try {
                src1 = new FileInputStream(src).getChannel();
                dst1 = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (src1 != null) {
                    src1.close();
                }
                throw e;
            }
            try {
                src1.transferTo(0, src1.size(), dst1);
            } finally {
                if (src1 != null) {
                    src1.close();
                }
                if (dst1 != null) {
                    dst1.close();
                }
            }
        }
    }


    // to convert int to money format
    public static String getMoneyFormat(String sMoneyNotFormat){
        // Expects a non-empty number string with an optional leading '-' and an optional '.'
        // before the fraction. It groups the integer digits with '.' and writes the fraction after
        // a ','. For example, "-1234.5" becomes "-1.234,5", and "1000" becomes "1.000".
        int j = 0;
        int index_m = 0;
        int index_comma = 0;
        int k = 0;
        String sMoney = "";
        String sMoneyFormat = "";

        // If several '.' appear, the last one wins, because index_comma is overwritten at each
        // match.
        for(int i = 0; i < sMoneyNotFormat.length(); i++){
            if(sMoneyNotFormat.charAt(i) == '.'){
                index_comma = i;
                index_m = 1;
            }
        }

        // Without a fraction, every character is copied from the end backwards, sign included.
        if(index_m == 0){
            j = sMoneyNotFormat.length()-1;
            do{
                sMoney = sMoney + sMoneyNotFormat.charAt(j);
                j = j-1;
                k++;
                // A separator is added after every third digit, but only while digits remain. This
                // keeps a leading '.' out, so "123" stays "123" and "-123" stays "-123".
                if(k%3 == 0 && j >= 0 && sMoneyNotFormat.charAt(j) != '-'){
                    sMoney = sMoney + ".";
                }
            }while(k < sMoneyNotFormat.length());
        }else{
            // With a fraction, only the characters before the point are walked backwards and
            // grouped.
            j = index_comma-1;
            do{
                sMoney = sMoney + sMoneyNotFormat.charAt(j);
                j = j-1;
                k++;
                if(k%3 == 0 && j >= 0 && sMoneyNotFormat.charAt(j) != '-'){
                    sMoney = sMoney + ".";
                }
            }while(k < index_comma);
        }

        // Reverses the grouped, backwards string into reading order.
        for(int i = sMoney.length() - 1; i >= 0; i--){
            sMoneyFormat = sMoneyFormat + sMoney.charAt(i);
        }

        //Add comma separator for fraction
        if(index_m != 0){
            // The fraction digits are copied unchanged after a ',' in place of the original '.'.
            sMoneyFormat = sMoneyFormat + ",";

            for(int i = index_comma + 1; i < sMoneyNotFormat.length(); i++){
                sMoneyFormat = sMoneyFormat + sMoneyNotFormat.charAt(i);
            }
        }

        return sMoneyFormat;
    }

    /**
     * Replaces every ',' with '.' when at least one is present, and otherwise returns the input
     * unchanged. For example, "12,5" becomes "12.5". It is used on DecimalFormat output that may
     * use a locale comma as the decimal separator.
     */
    private static String changeCommaToDot(String sMoneyComma){

        String sDotComma = "";
        int index = 0;
        // This first loop only detects a comma and exits by pushing i past the end.
        for(int i = 0; i < sMoneyComma.length(); i++){
            if(sMoneyComma.charAt(i) == ','){
                index = 1;
                i = sMoneyComma.length()+1;
            }
        }

        if(index == 1) {
            for (int i = 0; i < sMoneyComma.length(); i++) {
                if (sMoneyComma.charAt(i) == ',') {
                    sDotComma = sDotComma + ".";
                } else {
                    sDotComma = sDotComma + sMoneyComma.charAt(i);
                }
            }
        }

        if(index == 1){
            return sDotComma;
        }

        return sMoneyComma;
    }



    /**
     * Splits today's date into day, month and year through getDateMonthYear, sets bannerAdSale to
     * "do not show" and loads the banner image.
     */
    private void bannerAdSource(){

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String endDate = sdf.format(calendar.getTime());

        int[] dateSplit = getDateMonthYear(endDate);
        int date = dateSplit[0];
        int month = dateSplit[1];
        int year = dateSplit[2];

        bannerAdSale = "do not show";
        gifIB_DTA.setImageResource(R.drawable.banner_ad_debt);
    }

    /**
     * Any bannerAdSale value other than "show" opens the banner info dialog. With the value set in
     * bannerAdSource, every tap opens it.
     */
    private void bannerAdClick(){

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String endDate = sdf.format(calendar.getTime());

        int[] dateSplit = getDateMonthYear(endDate);
        int date = dateSplit[0];
        int month = dateSplit[1];
        int year = dateSplit[2];

        try {
            if(!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        } catch (ActivityNotFoundException anfe) {
            if(!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        }
    }

    /**
     * Shows a banner image with a close button and a button that opens a store listing.
     */
    private void popUpBannerInfo() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.pop_up_banner_info, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);

        ImageButton ibClose_pubi = promptView.findViewById(R.id.ibClose_pubi);
        ibClose_pubi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(8),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ImageView iv_pubi = promptView.findViewById(R.id.iv_pubi);
        iv_pubi.setImageResource(R.drawable.debt_app_info);
        iv_pubi.setPadding(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);

        Button btDialog_pubi = promptView.findViewById(R.id.btDialog_pubi);
        setTextViewSize(btDialog_pubi);
        btDialog_pubi.setText("GET APP");
        btDialog_pubi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        btDialog_pubi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                try {
                    // A market: URI is tried first. When no installed app can handle it,
                    // ActivityNotFoundException switches to the web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sands9.debtbookandmanager_free")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sands9.debtbookandmanager_free")));
                }
            }
        });

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest integer.
     */
    private int dp_to_int(int dp_size){
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_size, getResources().getDisplayMetrics()));
    }

    /**
     * Scales size against a 720-pixel reference width and then treats the result as dp. size must
     * be between 1 and 720, because 720/size is used as a divisor. Example: width 1080 and size 5
     * give 720/5 = 144 and 1080/144 = 7, so 7 dp is converted.
     */
    private int dpAnySize_to_int(int size){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int size1 = width/(720/size);

        return dp_to_int(size1);
    }

    /**
     * Sets text size in sp to the screen width divided by a factor chosen from the "Ukuran Teks"
     * preference, with "Normal" as default. Integer division applies. At width 1080 this gives 22,
     * 25, 30, 36 and 45 sp, from "Sangat Kecil" through "Sangat Besar".
     */
    private void setTextViewSize(TextView tvt){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }else{
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Uses exactly the same preference values and divisors as setTextViewSize, so both produce the
     * same size for the same setting.
     */
    private void setTextViewSize20(TextView tvt){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Kecil")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/48);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Kecil")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/42);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Besar")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/30);
        }else if(sharedpreferences.getString("Ukuran Teks","Normal").equals("Sangat Besar")){
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/24);
        }else{
            tvt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
        }
    }

    /**
     * Maps a Calendar DAY_OF_WEEK constant to the day name stored with a transaction. Any other
     * value, such as 0 when no date was picked, gives an empty string.
     */
    private String getDay(int dayOfWeek){

        String sDay = "";

        switch (dayOfWeek){

            case Calendar.SUNDAY: sDay = "Minggu"; break;
            case Calendar.MONDAY: sDay = "Senin"; break;
            case Calendar.TUESDAY: sDay = "Selasa"; break;
            case Calendar.WEDNESDAY: sDay = "Rabu"; break;
            case Calendar.THURSDAY: sDay = "Kamis"; break;
            case Calendar.FRIDAY: sDay = "Jumat"; break;
            case Calendar.SATURDAY: sDay = "Sabtu"; break;
        }

        return sDay;
    }

    /**
     * Reads fixed positions of a "dd/MM/yyyy" string: day at 0-1, month at 3-4 and year at 6-9.
     * The month stays 1-based as written. A shorter string throws StringIndexOutOfBoundsException,
     * and non-digit characters in those positions throw NumberFormatException.
     */
    private int[] getDateMonthYear(String sDate){

        char[] cDate = new char[2];
        cDate[0] = sDate.charAt(0);
        cDate[1] = sDate.charAt(1);
        String sDate1 = String.valueOf(cDate);
        int date = Integer.valueOf(sDate1);

        char[] cMonth = new char[2];
        cMonth[0] = sDate.charAt(3);
        cMonth[1] = sDate.charAt(4);
        String sMonth = String.valueOf(cMonth);
        int month = Integer.valueOf(sMonth);

        char[] cYear = new char[4];
        cYear[0] = sDate.charAt(6);
        cYear[1] = sDate.charAt(7);
        cYear[2] = sDate.charAt(8);
        cYear[3] = sDate.charAt(9);
        String sYear = String.valueOf(cYear);
        int year = Integer.valueOf(sYear);

        // The result order is day, month, year, which is how bannerAdSource and bannerAdClick
        // unpack it.
        return new int[] {date,month,year};
    }

}
