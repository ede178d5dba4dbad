/*
 * Stores saved streams in one SQLite table, one row per StreamInfo. The call order is the
 * constructor, then open(), then any insert, delete or read, then close(). Every query goes
 * through the database that open() obtained. The table is created the first time the helper opens
 * the file.
 */
package com.drasarel.videoplayerhd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasarel.videoplayerhd.entity.StreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved streams, one row each with the stream's id, name and url.
 */
public class CommentsDataSource {

	private static final String DATABASE_NAME = "streams.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_STREAMS = "streams";
	private static final String COLUMN_ROW_ID = "_id";
	private static final String COLUMN_STREAM_ID = "stream_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_URL = "url";

	private final StreamsOpenHelper mDbHelper;
	private SQLiteDatabase mDatabase;

	public CommentsDataSource(Context inContext) {
		mDbHelper = new StreamsOpenHelper(inContext);
	}

	public void open() {
		mDatabase = mDbHelper.getWritableDatabase();
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * @return the new row id, or -1 when the stream was not stored (its id is taken)
	 */
	public long createComment(StreamInfo inStream) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_STREAM_ID, inStream.getId());
		values.put(COLUMN_NAME, inStream.getName());
		values.put(COLUMN_URL, inStream.getUrl());
		// SQLiteDatabase.insert returns -1 when stream_id is already stored, because of UNIQUE,
		// and also when the name or url is null, because of NOT NULL.
		return mDatabase.insert(TABLE_STREAMS, null, values);
	}

	public void deleteComment(StreamInfo inStream) {
		// Rows are matched on the stream's own id, not on the _id row key.
		mDatabase.delete(TABLE_STREAMS, COLUMN_STREAM_ID + " = ?", new String[] { String.valueOf(inStream.getId()) });
	}

	public List<StreamInfo> getAllComments() {
		List<StreamInfo> streams = new ArrayList<StreamInfo>();
		// Sorting on _id returns the streams in the order they were inserted.
		Cursor cursor = mDatabase.query(TABLE_STREAMS, new String[] { COLUMN_STREAM_ID, COLUMN_NAME, COLUMN_URL },
				null, null, null, null, COLUMN_ROW_ID);
		while (cursor.moveToNext()) {
			// The column numbers follow the projection above: 0 is stream_id, 1 is name, 2 is url.
			streams.add(new StreamInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return streams;
	}

	private static class StreamsOpenHelper extends SQLiteOpenHelper {

		StreamsOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id grows with each insert. stream_id allows a given id only once, and name and url
			// must be set.
			db.execSQL("CREATE TABLE " + TABLE_STREAMS + " (" + COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COLUMN_STREAM_ID + " INTEGER UNIQUE, " + COLUMN_NAME + " TEXT NOT NULL, " + COLUMN_URL
					+ " TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
