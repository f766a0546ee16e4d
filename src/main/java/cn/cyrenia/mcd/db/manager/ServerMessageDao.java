/*
 * Keeps chat messages and chat partners in a local SQLite database with two tables: one row per
 * message, keyed by an autoincrement id, and one row per partner, keyed by its jid. Callers get
 * the single instance through getInstance, write rows with saveXIMMessage and
 * saveOrUpdateServerInfo, and change read or send states by message id or by partner. Every
 * message read goes through the private query helper, which turns each cursor row into an
 * XChartMsgVo. getServerHisList combines a grouped summary query with that helper and the partner
 * table to build the conversation list, and every cursor is closed in a finally block.
 */
package cn.cyrenia.mcd.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat messages and chat partners kept on the device (SQLite): what was sent and received, read
 * and send states, and each partner's name and head image.
 */
public class ServerMessageDao extends SQLiteOpenHelper {
	private static final String MSG = "xmsg", SERVER = "xserver";
	private static ServerMessageDao instance;
	private final Context appContext;

	private ServerMessageDao(Context appContext) {
		super(appContext, "xchat.db", null, 1);
		this.appContext = appContext;
	}

	/** The store of the running application. */
	public static synchronized ServerMessageDao getInstance(Context context) {
		// The instance is rebuilt whenever a different application context is passed in, compared
		// by reference. The helper therefore only ever holds the application context, never an
		// activity.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new ServerMessageDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + MSG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, appId TEXT, userJid TEXT, serverJid TEXT,"
				+ " serverHeadUrl TEXT, serverName TEXT, readStatus INTEGER, sendType INTEGER, sendStatus INTEGER,"
				+ " msgContentType INTEGER, msgContent TEXT, createTime TEXT, idType INTEGER, productId TEXT, orderId TEXT)");
		// serverJid is the primary key, so saveOrUpdateServerInfo's CONFLICT_REPLACE overwrites a
		// partner's row instead of adding a second one.
		db.execSQL("CREATE TABLE " + SERVER + " (serverJid TEXT PRIMARY KEY, id TEXT, appId TEXT, userJid TEXT,"
				+ " serviceName TEXT, serviceHeadFace TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores a message (or a time line, sendType 0); returns its row id. */
	public long saveXIMMessage(XChartMsgVo vo) {
		ContentValues v = new ContentValues();
		v.put("appId", vo.getAppId());
		v.put("userJid", vo.getUserJid());
		v.put("serverJid", vo.getServerJid());
		v.put("serverHeadUrl", vo.getServerHeadUrl());
		v.put("serverName", vo.getServerName());
		v.put("readStatus", vo.getReadStatus());
		v.put("sendType", vo.getSendType());
		v.put("sendStatus", vo.getSendStatus());
		v.put("msgContentType", vo.getMsgContentType());
		v.put("msgContent", vo.getMsgContent());
		v.put("createTime", vo.getCreateTime());
		v.put("idType", vo.getIdType());
		v.put("productId", vo.getProductId());
		v.put("orderId", vo.getOrderId());
		// SQLiteDatabase.insert returns -1 when the row can't be written. Callers pass the
		// returned id as a string to delMsgById and updateMsgSendStatus.
		return getWritableDatabase().insert(MSG, null, v);
	}

	public void delMsgById(String id) {
		getWritableDatabase().delete(MSG, "id = ?", new String[] { id });
	}

	public void updateMsgSendStatus(String id, int sendStatus) {
		ContentValues v = new ContentValues();
		v.put("sendStatus", sendStatus);
		getWritableDatabase().update(MSG, v, "id = ?", new String[] { id });
	}

	/** Marks every message of the partner read. */
	public void setAllMsgRead(String serverJid) {
		ContentValues v = new ContentValues();
		v.put("readStatus", 1);
		// Marks every row with this serverJid as read, whatever its userJid or sendType.
		getWritableDatabase().update(MSG, v, "serverJid = ?", new String[] { serverJid });
	}

	public int getChatMsgCount2Server(String serverJid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + MSG + " WHERE serverJid = ?", new String[] { serverJid });
		try {
			// COUNT(*) always yields one row, so the 0 is only a guard. The count includes time
			// lines (sendType 0) and rows of every user.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The newest stored row between the user and the partner, or null. */
	public XChartMsgVo getLatestMessageByFrom(String userJid, String serverJid) {
		// Ordering by id descending with a limit of "1" returns the row inserted last. Since
		// sendType isn't filtered, that row can be a time line.
		List<XChartMsgVo> list = query("userJid = ? AND serverJid = ?", new String[] { userJid, serverJid }, "id DESC", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * One page of the conversation, oldest first: page 1 holds the newest pageSize of the total rows the
	 * caller counted, page 2 the ones before them, so messages stored since the count don't shift the pages.
	 */
	public List<XChartMsgVo> getMessageListByFrom(String userJid, String serverJid, int page, int pageSize, int total) {
		// Example with total 25 and pageSize 10. Page 1 gives start 15 and limit 10, which is rows
		// 15 to 24. Page 3 gives start -5, which becomes start 0 with limit 5. Page 4 gives limit
		// -5, which returns an empty list.
		int start = total - page * pageSize, limit = pageSize;
		if (start < 0) {
			limit += start;
			start = 0;
		}
		if (limit <= 0) {
			return new ArrayList<XChartMsgVo>();
		}
		// Uses SQLite's "offset,limit" form. Ascending id order puts the oldest message of the
		// page first.
		return query("userJid = ? AND serverJid = ?", new String[] { userJid, serverJid }, "id", start + "," + limit);
	}

	/** The pictures exchanged with the partner, oldest first. */
	public ArrayList<XChartMsgVo> getServerHisPicList(String serverJid, String appId, String userJid) {
		return query("serverJid = ? AND appId = ? AND userJid = ? AND msgContentType = 2 AND sendType <> 0",
				new String[] { serverJid, appId, userJid }, "id", null);
	}

	/** The user's conversations, latest first: each partner's last message with lastMsgTime and notReadMsgSum. */
	public List<XChartMsgVo> getServerHisList(String userJid) {
		List<XChartMsgVo> list = new ArrayList<XChartMsgVo>();
		// Groups the user's rows other than time lines by partner. MAX(id) is each partner's
		// newest row, and the SUM counts rows with readStatus 0 and sendType 2 as unread. Ordering
		// by MAX(id) descending puts the most recent conversation first.
		Cursor c = getReadableDatabase().rawQuery("SELECT MAX(id), SUM(CASE WHEN readStatus = 0 AND sendType = 2 THEN 1 ELSE 0 END) FROM "
				+ MSG + " WHERE userJid = ? AND sendType <> 0 GROUP BY serverJid ORDER BY MAX(id) DESC", new String[] { userJid });
		try {
			while (c.moveToNext()) {
				// Re-reads the whole newest row by its id, so every column is filled the same way
				// as in the other queries.
				XChartMsgVo vo = query("id = ?", new String[] { c.getString(0) }, null, null).get(0);
				ServerInfoVo server = getServerInfoByJID(vo.getServerJid());
				// Name and head image from the partner table replace those stored on the message.
				// Without a partner row, the message's own values stay.
				if (server != null) {
					vo.setServerName(server.getServiceName());
					vo.setServerHeadUrl(server.getServiceHeadFace());
				}
				vo.setLastMsgTime(vo.getCreateTime());
				vo.setNotReadMsgSum(c.getInt(1));
				list.add(vo);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public ServerInfoVo getServerInfoByJID(String serverJid) {
		// A null projection returns every column, which the getColumnIndex lookups below rely on.
		Cursor c = getReadableDatabase().query(SERVER, null, "serverJid = ?", new String[] { serverJid }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			ServerInfoVo vo = new ServerInfoVo();
			vo.setServerJid(c.getString(c.getColumnIndex("serverJid")));
			vo.setId(c.getString(c.getColumnIndex("id")));
			vo.setAppId(c.getString(c.getColumnIndex("appId")));
			vo.setUserJid(c.getString(c.getColumnIndex("userJid")));
			vo.setServiceName(c.getString(c.getColumnIndex("serviceName")));
			vo.setServiceHeadFace(c.getString(c.getColumnIndex("serviceHeadFace")));
			return vo;
		} finally {
			c.close();
		}
	}

	public void saveOrUpdateServerInfo(ServerInfoVo vo) {
		ContentValues v = new ContentValues();
		v.put("serverJid", vo.getServerJid());
		v.put("id", vo.getId());
		v.put("appId", vo.getAppId());
		v.put("userJid", vo.getUserJid());
		v.put("serviceName", vo.getServiceName());
		v.put("serviceHeadFace", vo.getServiceHeadFace());
		// REPLACE deletes the existing row with this serverJid and inserts the new one. Any field
		// left null in vo becomes NULL instead of keeping its old value.
		getWritableDatabase().insertWithOnConflict(SERVER, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private ArrayList<XChartMsgVo> query(String where, String[] args, String orderBy, String limit) {
		ArrayList<XChartMsgVo> list = new ArrayList<XChartMsgVo>();
		Cursor c = getReadableDatabase().query(MSG, null, where, args, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				XChartMsgVo vo = new XChartMsgVo();
				vo.setId(c.getString(c.getColumnIndex("id")));
				vo.setAppId(c.getString(c.getColumnIndex("appId")));
				vo.setUserJid(c.getString(c.getColumnIndex("userJid")));
				vo.setServerJid(c.getString(c.getColumnIndex("serverJid")));
				vo.setServerHeadUrl(c.getString(c.getColumnIndex("serverHeadUrl")));
				vo.setServerName(c.getString(c.getColumnIndex("serverName")));
				// readStatus and sendStatus stay null when the column is NULL. The other integer
				// columns use getInt, which reads NULL as 0.
				vo.setReadStatus(c.isNull(c.getColumnIndex("readStatus")) ? null : c.getInt(c.getColumnIndex("readStatus")));
				vo.setSendType(c.getInt(c.getColumnIndex("sendType")));
				vo.setSendStatus(c.isNull(c.getColumnIndex("sendStatus")) ? null : c.getInt(c.getColumnIndex("sendStatus")));
				vo.setMsgContentType(c.getInt(c.getColumnIndex("msgContentType")));
				vo.setMsgContent(c.getString(c.getColumnIndex("msgContent")));
				vo.setCreateTime(c.getString(c.getColumnIndex("createTime")));
				vo.setIdType(c.getInt(c.getColumnIndex("idType")));
				vo.setProductId(c.getString(c.getColumnIndex("productId")));
				vo.setOrderId(c.getString(c.getColumnIndex("orderId")));
				list.add(vo);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
