/*
 * Stores Wi-Fi access point rows in the wifilist table of streetsmart.db. It inserts one row at a
 * time, deletes every row or the rows for one mac_id, and reads a single column. Every reader goes
 * through column(), which sorts by the auto-incremented id. So for a given mac_id, all getters
 * return values in the same row order, and index i in one list refers to the same row as index i
 * in another. If two rows share a mac, getwifiid(mac) returns ["w1","w2"] and getwifimallid(mac)
 * returns those rows' mall ids in that order.
 */
package com.gallenia.streetsmart.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi access points downloaded from the server's wifilist, one row each.
 */
public class DBController extends SQLiteOpenHelper {
	private static final String TABLE = "wifilist";

	public DBController(Context context) {
		// Schema version 1. Raising it makes onUpgrade run on existing installs.
		super(context, "streetsmart.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT ids rise in insertion order, so sorting by id gives insertion order.
		// mac_id is not unique, so several rows can share one mac, and that is why the getters
		// return lists.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, wifi_id TEXT, mac_id TEXT,"
				+ " retailer_id TEXT, retailer_name TEXT, mall_id TEXT, mall_name TEXT, city_id TEXT, city_name TEXT,"
				+ " flag TEXT, img_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every stored row and recreates the empty table. Data comes back only
		// through later insertData calls.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void insertData(String wifi_id, String mac_id, String retailer_id, String retailer_name, String mall_id,
			String mall_name, String city_id, String city_name, String flag, String img_url) {
		ContentValues values = new ContentValues();
		values.put("wifi_id", wifi_id);
		values.put("mac_id", mac_id);
		values.put("retailer_id", retailer_id);
		values.put("retailer_name", retailer_name);
		values.put("mall_id", mall_id);
		values.put("mall_name", mall_name);
		values.put("city_id", city_id);
		values.put("city_name", city_name);
		values.put("flag", flag);
		values.put("img_url", img_url);
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void deleterecords() {
		// A null where clause deletes every row in the table.
		getWritableDatabase().delete(TABLE, null, null);
	}

	public void delwifi(String mac_id) {
		// Removes every row with this mac_id, duplicates included.
		getWritableDatabase().delete(TABLE, "mac_id = ?", new String[] { mac_id });
	}

	/**
	 * Every mac_id in id order. A mac stored twice appears twice.
	 */
	public List<String> getwifimacNAmes() {
		return column("mac_id", null, null);
	}

	public List<String> getwid(String mac_id) {
		return column("id", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getwifiid(String mac_id) {
		return column("wifi_id", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getcityid(String mac_id) {
		return column("city_id", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getcityname(String mac_id) {
		return column("city_name", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getflag(String mac_id) {
		return column("flag", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getimageurl(String mac_id) {
		return column("img_url", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getwifiRetailerNAmes(String mac_id) {
		return column("retailer_name", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getwifiMallNAmes(String mac_id) {
		return column("mall_name", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getwifiRetailerid(String mac_id) {
		return column("retailer_id", "mac_id = ?", new String[] { mac_id });
	}

	public List<String> getwifimallid(String mac_id) {
		return column("mall_id", "mac_id = ?", new String[] { mac_id });
	}

	private List<String> column(String name, String selection, String[] args) {
		List<String> list = new ArrayList<String>();
		// Reads one column, sorted by id. A null selection matches all rows, and an SQL NULL value
		// comes back as null from getString.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { name }, selection, args, null, null, "id");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		// The cursor is closed after all rows are read, before the list is returned.
		cursor.close();
		return list;
	}
}
