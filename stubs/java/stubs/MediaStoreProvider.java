package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's media store (ContentProvider of authority "media"). Robolectric has
 * none, so runs and tests register this one, as a device has it. Its table is the image files
 * under the emulated external storage (Environment.getExternalStorageDirectory()), read again on
 * each call; a file keeps its id while it exists. It serves the images URI and the files URI
 * (content://media/external/images/media and content://media/external/file, each also with
 * "/<id>"): query (no selection, or "<column>=?"; rows in id order), insert (RELATIVE_PATH and
 * DISPLAY_NAME name the new file), openFile, delete (row and file) and call "scan_file" (the
 * content URI of a file, which the system asks for a file:// EXTRA_OUTPUT of an app targeting 29).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int ALL = 1;
    private static final int ONE = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};

    static {
        MATCHER.addURI("media", "external/images/media", ALL);
        MATCHER.addURI("media", "external/images/media/#", ONE);
        MATCHER.addURI("media", "external/file", ALL);
        MATCHER.addURI("media", "external/file/#", ONE);
    }

    /** File path to id, in id order. */
    private final Map<String, Long> ids = new LinkedHashMap<>();
    /**
     * Ids start again from 1 in each new provider and live only in memory, whereas the device's
     * media store keeps them in its database across restarts.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : rows(uri, selection, selectionArgs)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String mimeType = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        if (!isImage(name) && mimeType != null) {
            name += "." + mimeType.substring(mimeType.indexOf('/') + 1);
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)), name);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return uriOf(file.getPath());
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : rows(uri, selection, selectionArgs)) {
            if (file.delete()) {
                ids.remove(file.getPath());
                count++;
            }
        }
        // Neither insert nor delete notifies observers of these URIs, unlike the media store,
        // which notifies them after each change.
        return count;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> rows = MATCHER.match(uri) == ONE ? rows(uri, null, null) : new ArrayList<File>();
        if (rows.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(rows.get(0), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            out.putParcelable(Intent.EXTRA_STREAM, uriOf(arg));
        }
        return out;
    }

    /** The content URI of the file at the path, after a scan; null when it is no image there. */
    private Uri uriOf(String path) {
        scan();
        Long id = ids.get(path);
        return id == null ? null : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<File> rows = MATCHER.match(uri) == ONE ? rows(uri, null, null) : new ArrayList<File>();
        return rows.isEmpty() ? null : (String) value(rows.get(0), MediaStore.Images.Media.MIME_TYPE);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This changes nothing and always returns 0, whereas the media store would update the rows
        // that match.
        return 0;
    }

    /** The files that the URI (all, or one id) and the selection name. */
    private List<File> rows(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String column = null;
        // Only one "<column>=?" form that uses the first selection argument is understood, and
        // anything else throws; the media store accepts any SQL WHERE clause.
        if (selection != null) {
            String[] parts = selection.split("=");
            if (parts.length != 2 || !parts[1].trim().equals("?")) {
                throw new IllegalArgumentException("Unsupported selection " + selection);
            }
            column = parts[0].trim();
        }
        scan();
        List<File> rows = new ArrayList<>();
        for (Map.Entry<String, Long> entry : ids.entrySet()) {
            File file = new File(entry.getKey());
            if (match == ONE && entry.getValue() != ContentUris.parseId(uri)) {
                continue;
            }
            if (column != null && !String.valueOf(value(file, column)).equals(selectionArgs[0])) {
                continue;
            }
            rows.add(file);
        }
        return rows;
    }

    private Object value(File file, String column) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return ids.get(file.getPath());
            case MediaStore.Images.Media.DATA:
                return file.getPath();
            case MediaStore.Images.Media.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Images.Media.MIME_TYPE:
                // The type is taken from the extension of the file name, not from a stored
                // MIME_TYPE column: "a.JPG" gives "jpg", so the result is "image/jpeg".
                String type = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                return "image/" + (type.equals("jpg") ? "jpeg" : type);
            case MediaStore.Images.Media.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.Images.Media.BUCKET_ID:
                return file.getParent().toLowerCase(Locale.ROOT).hashCode();
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            case MediaStore.Images.Media.ORIENTATION:
                try {
                    return new ExifInterface(file.getPath()).getRotationDegrees();
                } catch (IOException e) {
                    return 0;
                }
            default:
                // An unknown column gives null here, whereas the media store rejects a query that
                // names one.
                return null;
        }
    }

    /** Drops the rows of files that are gone and gives new files ids, oldest first. */
    private void scan() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : found) {
            paths.add(file.getPath());
        }
        ids.keySet().retainAll(paths);
        for (String path : paths) {
            if (!ids.containsKey(path)) {
                ids.put(path, nextId++);
            }
        }
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (isImage(file.getName())) {
                found.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = String.valueOf(name).toLowerCase(Locale.ROOT);
        for (String type : new String[]{".png", ".jpg", ".jpeg", ".webp", ".gif", ".bmp"}) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
