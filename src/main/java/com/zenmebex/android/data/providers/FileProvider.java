/*
 * Creates and locates image files in the public Pictures directory and hands them out as content
 * URIs under one fixed authority. New files get a GD_ prefix plus a timestamp, and
 * File.createTempFile adds a unique part and creates the empty file. moveFileToPictures renames an
 * existing file into such a new file, keeping its extension. getImageFileForUri maps a URI back to
 * a Pictures file by its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends android.support.v4.content.FileProvider {
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage());
    }

    public static Uri moveFileToPictures(Context context, Uri oldFileUri) throws IOException {
        String filePath = oldFileUri.getPath();
        File imageFile = new File(filePath);

        // A missing source file is reported before any target file is created.
        if (!imageFile.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // The extension runs from the last dot, so /x/photo.png gives .png. A path with no dot
        // makes lastIndexOf return -1, and substring then throws.
        File renamedImageFile = createPicturesTempFile(filePath.substring(filePath.lastIndexOf('.')));
        // The URI is built for the new name before the rename happens.
        Uri newFileUri = FileProvider.getUriForFile(context, renamedImageFile);

        if (!imageFile.renameTo(renamedImageFile)) {
            throw new IOException("Could not move file into provider: " + filePath);
        }

        return newFileUri;
    }

    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "org.sci.gd.events.fileprovider", file);
    }

    /**
     * Only the last path segment is used, so the URI's other segments do not affect which Pictures
     * file is chosen.
     */
    public static File getImageFileForUri(Uri contentUri) throws FileNotFoundException {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir, contentUri.getLastPathSegment());

        if (!image.exists()) {
            throw new FileNotFoundException(image.getAbsolutePath());
        }

        return image;
    }

    private static File createPicturesTempFile(String fileExtension) throws IOException {
        // The timestamp has one-second resolution. createTempFile adds its own unique part, so two
        // files made in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return createPicturesTempFile("GD_" + timeStamp + "_", fileExtension);
    }

    private static File createPicturesTempFile(String prefix, String fileExtension) throws IOException {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, fileExtension, storageDir);
    }
}
