/*
 * Owns one read-only SQLiteDatabase handle. createDataBase copies the asset byte for byte to
 * getDatabasePath only when no file is there yet, openDataBase opens that file, both public
 * queries go through query, and close releases the handle. An existing file is kept as it is, so a
 * database placed there beforehand is used instead of the asset. Querying before openDataBase
 * fails on the null handle.
 */
package com.renvivan.ladoo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Gives access to the recipe database bundled in assets. createDataBase copies it to the app's
 * database path on first run; openDataBase must be called before any query.
 */
public class DBHelper
{
	private static final String DB_NAME = "recipes.db";

	private final Context mContext;
	private SQLiteDatabase mDataBase;

	public DBHelper(Context context)
	{
		mContext = context;
	}

	public void createDataBase() throws IOException
	{
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		// The databases directory need not exist before the first database is created, hence
		// mkdirs.
		dbFile.getParentFile().mkdirs();
		InputStream in = mContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		// Copies in 4 KB chunks until read returns -1 at the end of the asset.
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException
	{
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Recipes whose name contains the keyword, "" giving all; each row holds id, name, image and
	 * ready time in that order.
	 */
	public ArrayList<ArrayList<Object>> getAllData(String keyword)
	{
		// Keyword COCO becomes %COCO%, and SQLite's LIKE ignores ASCII case, so it matches Coconut
		// Ladoo; "" becomes %%, which matches every name.
		return query("SELECT id, name, image, ready_time FROM recipes WHERE name LIKE ? ORDER BY id",
				"%" + keyword + "%");
	}

	/**
	 * The recipe with this id as name, image, ready time, ingredients and directions, or null.
	 */
	public ArrayList<Object> getRecipeDetail(int id)
	{
		ArrayList<ArrayList<Object>> rows = query(
				"SELECT name, image, ready_time, ingredients, directions FROM recipes WHERE id = ?",
				String.valueOf(id));
		// If several rows share the id, only the first is returned; no row gives null rather than
		// an empty list.
		return rows.isEmpty() ? null : rows.get(0);
	}

	private ArrayList<ArrayList<Object>> query(String sql, String argument)
	{
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		Cursor cursor = mDataBase.rawQuery(sql, new String[] { argument });
		while (cursor.moveToNext())
		{
			ArrayList<Object> row = new ArrayList<Object>();
			// Every column is read with getString, so numeric columns such as id come back as
			// strings.
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.add(cursor.getString(i));
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	public void close()
	{
		if (mDataBase != null)
			mDataBase.close();
	}
}
