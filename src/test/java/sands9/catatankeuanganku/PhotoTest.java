/*
 * Robolectric tests for attaching, viewing and removing a transaction photo. Setup points external
 * storage at a shared temporary root with a fresh public folder per test, and stores one expense
 * at index 0. Helpers act as the camera app by writing a JPEG to the capture URI, answer gallery
 * queries through a ContentProvider registered under the media authority, and reply to the storage
 * permission request. The checks look at the preview, at the two copies named after the entry's
 * index (one in the private imageDir, one in the public Catatan Keuangan folder), and at the
 * viewer Intent sent through the FileProvider.
 */
package sands9.catatankeuanganku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Native graphics mode runs Bitmap encoding and decoding through real graphics code, so the JPEGs
 * written here decode into bitmaps the preview can show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends ScreenTestBase {

    /**
     * The phone's storage root. FileProvider keeps the root it first saw for the whole run, so it
     * stays the same while each test gets a fresh folder beneath it.
     */
    private static Path storage;

    /**
     * camera is DCIM/Camera, where pictures are taken or picked from. dcim is DCIM/Catatan
     * Keuangan, which receives the public copy. imageDir is the app's private folder for the other
     * copy.
     */
    private File imageDir, dcim, camera;

    @Before
    public void phone() throws IOException {
        // Created once and kept for every test in the run, so it matches the root the FileProvider
        // remembers.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Each test gets a new public directory under that root, so files left by earlier tests
        // are not seen.
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory(storage, "phone"));
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // The public-copy folder is not created here: some tests create it, and one puts a plain
        // file in its place.
        dcim = new File(camera.getParentFile(), "Catatan Keuangan");
        imageDir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        store(0, "05/03/2024", "Pengeluaran", "Belanja", "20000", "");
    }

    /** The gallery's MediaStore: every image row points at the file in {@link #picture}. */
    public static class Gallery extends ContentProvider {
        /**
         * Set before the provider is registered; every query answers with this file's path.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The row holds one value, so it fits a projection of exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Try-with-resources closes the given stream, including one opened on a content URI, after a
     * 40 by 30 bitmap is written as JPEG at quality 90.
     */
    private static void writeJpeg(OutputStream out) throws IOException {
        try (out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static File writeJpeg(File file) throws IOException {
        writeJpeg(new FileOutputStream(file));
        return file;
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Puts a saved photo for index 0 in both folders before the screen opens.
     */
    private void storePhoto() throws IOException {
        dcim.mkdirs();
        writeJpeg(new File(imageDir, "1Foto Transaksi0.jpg"));
        writeJpeg(new File(dcim, "1Foto Transaksi0.jpg"));
    }

    /**
     * Enters edit mode, opens the photo source menu and taps the camera or gallery entry given by
     * id.
     */
    private void choose(int source) {
        click(R.id.ibEditSave_AA);
        click(R.id.rlAddPhoto_DTA);
        clickInDialog(source);
    }

    /** Answers the system's dialog for the storage permission that the screen asked for. */
    private void answerPermission(int result) {
        // The first permission requested must be write storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting through the shadow keeps later permission checks in line with the answer
            // given.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The request goes out as an intent started for a result. Answering it with the names and
        // results extras hands the outcome to the screen's permission callback.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    /** Picks the given file in the gallery, with the storage permission already granted. */
    private void pickFromGallery(File picture) {
        // Granted up front, so no permission request comes between the menu tap and the pick
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.picture = picture;
        Robolectric.setupContentProvider(Gallery.class, "media");
        choose(R.id.llFromGallery_pupi);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The id in the returned URI does not matter, because Gallery's query ignores the URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** The photo shown in the preview, or null. */
    private Bitmap shown() {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.iv_DTA)).getDrawable();
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    /** Checks that the viewer was started on the given file, through the FileProvider. */
    private void assertViewerOpened(File file) throws IOException {
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI must use this provider authority and carry the read grant, and its bytes must
        // equal the file's.
        assertEquals("sands9.catatankeuaganku.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(bytes(file), in.readAllBytes());
        }
    }

    @Test
    public void takesAPhotoWithTheCameraAndSavesBothCopies() throws IOException {
        open(0, "05/03/2024");
        choose(R.id.llFromCamera_pupi);
        // The camera source asks for storage permission first; once it is granted, the capture
        // intent is started.
        answerPermission(PackageManager.PERMISSION_GRANTED);

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture output is a FileProvider URI. Writing a JPEG through it acts as the camera
        // app, and the result comes back with no data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("sands9.catatankeuaganku.provider", output.getAuthority());
        writeJpeg(activity.getContentResolver().openOutputStream(output));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNotNull(shown());
        click(R.id.ibEditSave_AA);

        // Exactly one file appears in the camera folder, the capture target. The public copy
        // matches it byte for byte, while the private copy is only checked to be non-empty.
        File[] taken = camera.listFiles();
        assertEquals(1, taken.length);
        assertTrue(new File(imageDir, "1Foto Transaksi0.jpg").length() > 0);
        assertArrayEquals(bytes(taken[0]), bytes(new File(dcim, "1Foto Transaksi0.jpg")));
    }

    @Test
    public void picksAPhotoFromTheGalleryAndSavesBothCopies() throws IOException {
        File picture = writeJpeg(new File(camera, "IMG_1.jpg"));
        open(0, "05/03/2024");
        pickFromGallery(picture);
        assertNotNull(shown());
        click(R.id.ibEditSave_AA);

        assertTrue(new File(imageDir, "1Foto Transaksi0.jpg").length() > 0);
        assertArrayEquals(bytes(picture), bytes(new File(dcim, "1Foto Transaksi0.jpg")));

        // Editing and saving again with no new photo leaves the private copy in place.
        click(R.id.ibEditSave_AA);
        click(R.id.ibEditSave_AA);
        assertTrue(new File(imageDir, "1Foto Transaksi0.jpg").exists());
        // Tapping the saved photo opens the public copy.
        click(R.id.iv_DTA);
        assertViewerOpened(new File(dcim, "1Foto Transaksi0.jpg"));
    }

    @Test
    public void saveTellsWhenThePublicCopyCannotBeWritten() throws IOException {
        // A plain file at the public folder's path keeps the folder from being made.
        assertTrue(dcim.createNewFile());
        open(0, "05/03/2024");
        pickFromGallery(writeJpeg(new File(camera, "IMG_1.jpg")));
        click(R.id.ibEditSave_AA);

        // Save reports the failed public copy in a toast but still writes the private one.
        assertEquals("IOException save original transaction photo", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(imageDir, "1Foto Transaksi0.jpg").length() > 0);
    }

    @Test
    public void refusedPermissionOrCancelledPickChangesNothing() throws IOException {
        storePhoto();
        open(0, "05/03/2024");
        Bitmap before = shown();
        // Each source is tried with the permission refused: a toast starts with you denied
        // permission and nothing is started. Save is then pressed to leave edit mode, so choose
        // can enter it again.
        for (int source : new int[]{R.id.llFromCamera_pupi, R.id.llFromGallery_pupi}) {
            choose(source);
            answerPermission(PackageManager.PERMISSION_DENIED);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("you denied permission"));
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            click(R.id.ibEditSave_AA);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(R.id.llFromGallery_pupi);
        // A cancelled gallery pick leaves the preview on the same bitmap that was loaded when the
        // screen opened.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, shown());
    }

    @Test
    public void removesThePhotoAndSaveDeletesBothCopies() throws IOException {
        storePhoto();
        open(0, "05/03/2024");
        assertNotNull(shown());

        click(R.id.ibEditSave_AA);
        // Removing clears the preview but leaves the files until save.
        click(R.id.ibRemovePhoto_DTA);
        clickInDialog(R.id.btOk_adt);
        assertNull(shown());
        assertTrue(new File(dcim, "1Foto Transaksi0.jpg").exists());
        // Save then deletes both copies.
        click(R.id.ibEditSave_AA);

        assertFalse(new File(imageDir, "1Foto Transaksi0.jpg").exists());
        assertFalse(new File(dcim, "1Foto Transaksi0.jpg").exists());
    }

    @Test
    public void tapOpensTheSavedCopyOrTheNewFileInAViewer() throws IOException {
        storePhoto();
        open(0, "05/03/2024");
        click(R.id.iv_DTA);
        assertViewerOpened(new File(dcim, "1Foto Transaksi0.jpg"));

        // With the public copy gone, tapping the preview only shows a toast.
        new File(dcim, "1Foto Transaksi0.jpg").delete();
        click(R.id.iv_DTA);
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());

        File picture = writeJpeg(new File(camera, "IMG_2.jpg"));
        // A newly picked, still unsaved file opens in the viewer directly.
        pickFromGallery(picture);
        click(R.id.iv_DTA);
        assertViewerOpened(picture);
    }
}
