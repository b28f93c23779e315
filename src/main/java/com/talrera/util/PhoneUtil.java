/*
 * Reads every phone row from the device contacts provider. Rows whose normalized number has 11
 * characters become ContactsInfoBean entries with the display name, the number, a fixed voucher
 * label and state 0. handlePhone does the normalization and returns "0" for anything
 * MiscUtils.isPhoneNumber rejects, and the length check then drops that value.
 */
package com.talrera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.talrera.bean.ContactsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

	private Uri phoneUri = Phone.CONTENT_URI;
	public static final String NAME = Phone.DISPLAY_NAME;
	public static final String NUM = Phone.DATA1;

	private Context context;

	public PhoneUtil(Context context) {
		this.context = context;
	}

	public List<ContactsInfoBean> getPhone() {
		List<ContactsInfoBean>list = new ArrayList<>();
		String phone = "";
		ContentResolver resolver = context.getContentResolver();
		// The query has no selection, so it returns one row per stored number, and a contact with
		// two qualifying numbers yields two beans.
		Cursor phoneCursor = resolver.query(phoneUri, new String[] { Phone.DATA1, Phone.DISPLAY_NAME }, null, null, null);
		try {
		while (phoneCursor.moveToNext()) {
			phone = phoneCursor.getString(phoneCursor.getColumnIndex(NUM));
			phone = handlePhone(phone);
			if (phone.length() == 11) {
				ContactsInfoBean bean = new ContactsInfoBean();
				bean.name = phoneCursor.getString(phoneCursor.getColumnIndex(NAME));
				bean.phone = phone;
				bean.lebi = "10元抵用券";
				bean.state = 0;
				list.add(bean);
			}
		}
		} finally {
			phoneCursor.close();
		}
		return list;
	}

	public static String handlePhone(String phone) {

		// Strips spaces, hyphens and the +86, +010 and +020 prefixes wherever they appear. For
		// example, +86 138-0000-0000 becomes 13800000000, which is kept only if
		// MiscUtils.isPhoneNumber accepts it.
		String reg = "(\\+86)";
		String str = phone.replaceAll(" ", "");
		str = str.replaceAll("-", "");
		str = str.replaceAll(reg, "");
		str = str.replaceAll("\\+86", "");
		str = str.replaceAll("\\+010", "");
		str = str.replaceAll("\\+020", "");
		if (MiscUtils.isPhoneNumber(str)) {
			return str;
		} else {
			str = "0";
			return str;
		}
	}
}
