package com.talrera.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book, which Robolectric does not have: answers the phone-number query of
 * Android's contacts provider with the people a test put in it.
 */
public class PhoneContacts extends ContentProvider {

    private static final List<String[]> people = new ArrayList<>();

    /** Puts an empty address book on the phone. */
    public static void install() {
        people.clear();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    public static void add(String name, String phone) {
        people.add(new String[]{name, phone});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{Phone.DATA1, Phone.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] person : people) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = Phone.DISPLAY_NAME.equals(columns[i]) ? person[0] : Phone.DATA1.equals(columns[i]) ? person[1] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
