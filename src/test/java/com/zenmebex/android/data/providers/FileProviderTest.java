/*
 * Checks the app's FileProvider helpers against external storage that Robolectric points at
 * target/external-storage: a new image URI names an empty .jpg in Pictures, moving a file puts it
 * there and serves its bytes, and absent files raise FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    // One fixed layout for every test, since the support FileProvider keeps its roots across tests.
    private static final Path STORAGE = new File("target/external-storage").getAbsoluteFile().toPath();

    private final Context context = RuntimeEnvironment.getApplication();
    private File pictures;

    @Before
    public void layOutExternalStorage() {
        // Both the storage root and the public directories point at STORAGE, so the Pictures
        // directory lands under it.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created up front so the helpers have a directory to write into and parents can be
        // compared.
        pictures.mkdirs();
    }

    @Test
    public void makesANewEmptyImageFileInPictures() throws Exception {
        Uri uri = FileProvider.getUriForImageFile(context);
        File image = FileProvider.getImageFileForUri(uri);

        assertEquals("org.sci.gd.events.fileprovider", uri.getAuthority());
        assertEquals(pictures, image.getParentFile());
        // The name is GD_, eight digits, an underscore, six digits, an underscore, any suffix,
        // then .jpg.
        assertTrue(image.getName().matches("GD_\\d{8}_\\d{6}_.*\\.jpg"));
        // Length 0 shows the file is created, empty, when the URI is made.
        assertEquals(0, image.length());
    }

    @Test
    public void movesAFileIntoPicturesAndServesIt() throws Exception {
        File shot = Files.createTempFile("shot", ".png").toFile();
        Files.write(shot.toPath(), new byte[] { 1, 2, 3 });

        Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(shot));
        File moved = FileProvider.getImageFileForUri(uri);

        // The source is gone, so the helper moves rather than copies.
        assertFalse(shot.exists());
        assertEquals(pictures, moved.getParentFile());
        assertTrue(moved.getName().endsWith(".png"));
        // Reading through the content resolver proves the returned URI is served, not only that
        // the file exists.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
        }
    }

    @Test
    public void filesThatDoNotExistAreNotFound() {
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.moveFileToPictures(context, Uri.fromFile(new File(pictures, "none.png"))));
        // A well-formed URI under the pictures path still fails when its file is absent.
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.getImageFileForUri(Uri.parse("content://org.sci.gd.events.fileprovider/pictures/none.jpg")));
    }
}
