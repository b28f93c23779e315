/*
 * Launches the system contact picker and, given the Intent it returns, reads the picked contact's
 * display name and first phone number from the contacts provider. It then asks the server to send
 * that contact an invite SMS. A reply whose body has code 200 is announced by posting a
 * ShareRespond with code 1 on the EventBus, and failures post nothing. pickContact uses request
 * code 0, and its result Intent is what handlePickedContact expects. The class keeps no state, so
 * the single eager instance serves every caller.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talrera.bean.BaseEntity;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.inviteqrcode.InviteApi;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactPicker {

    private static ContactPicker instance = new ContactPicker();

    public static ContactPicker getInstance() {
        return instance;
    }

    public void pickContact(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Asking for the contact directory type makes the picker list contacts and hand back a
        // single contact Uri.
        intent.setType("vnd.android.cursor.dir/contact");
        activity.startActivityForResult(intent, 0);
    }

    /**
     * @return {contactName, phoneNumber}
     */
    public String[] handlePickedContact(Intent data) {
        // Returns null for a missing Intent, Uri or contact. Otherwise the invite SMS is sent
        // asynchronously and the contact is returned at once, before the server answers.
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }

        String[] contact = queryContactNameAndPhone(uri);
        if (contact == null) {
            return null;
        }

        // Reads App.myAccount.data.sessionId, so an account must be loaded. contact[1] is the
        // phone and contact[0] the name; the phone can be null when the contact has no number.
        App.retrofit.create(InviteApi.InviteService.class)
                .sendInviteSms(App.myAccount.data.sessionId, contact[1], contact[0])
                .enqueue(new Callback<BaseEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {

                        // Only a non-null body with code 200 counts as success. Error replies,
                        // whose body is null, and other codes post nothing.
                        if (response.body() != null && response.body().code == 200) {
                            ShareRespond shareRespond = new ShareRespond();
                            shareRespond.code = 1;
                            EventBus.getDefault().post(shareRespond);
                        }
                    }

                    // A network failure is dropped, so event listeners only ever hear of a
                    // success.
                    @Override
                    public void onFailure(Call<BaseEntity<String>> call, Throwable t) {

                    }
                });

        return contact;
    }

    /**
     * Returns {name, phone}. It gives null only when the provider returns no cursor, and the phone
     * stays null when no Phone row matches. Both cursors are closed in finally, even if a read
     * throws.
     */
    private String[] queryContactNameAndPhone(Uri I_select_a_c_u) {
        String[] ans = new String[2];
        ContentResolver cr = App.app.getContentResolver();
        // 这个Query返回你选择的那个联系人
        Cursor cursor = cr.query(I_select_a_c_u, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        Cursor phones = null;
        try {
            // The picked contact Uri points at a single contact row, read at the first position.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            ans[0] = name;

            // 查询该联系人的电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are filtered by the contact's _ID, which is placed directly into the
            // selection string.
            phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            // A null cursor or no matching row leaves ans[1] null rather than failing.
            if (phones != null && phones.moveToFirst()) {
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ans[1] = phoneNumber;
            }
        } finally {
            // 一个人有多个手机号时只取第一个
            if (phones != null) {
                phones.close();
            }
            cursor.close();
        }
        return ans;
    }
}
