/*
 * Persists account and app settings as string entries in one private SharedPreferences file. Each
 * getter reads a fixed key, and each update or set method writes that key back with a synchronous
 * commit. Getters return null for absent keys, except the two message flags, which default to "1"
 * and "0". Most keys are global, but the server JSON info and member view levels are scoped by
 * appId, and the two build their keys differently. Nothing is cached in the object, so every call
 * re-reads the file. Within one process, separate instances share what they write, because Android
 * returns the same preferences object for a given name.
 */
package cn.cyrenia.yygy_ass;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.blankj.utilcode.util.SPUtils;

public class ClientPersionInfo {
	/**
	 * Only getCurrentAppId checks this for null; every other method dereferences it directly, so
	 * with a null context they throw NullPointerException.
	 */
	private Context mContext;
	/**
	 * Name of the preferences file that every accessor and LoginOff open. Renaming it leaves
	 * values stored under the old name unreachable.
	 */
	private String iniName = "ass_ini";

	public ClientPersionInfo(Context context)
	{
		this.mContext = context;
	}
	
	/*
	 * @param：用户查询每个应用的用户信息和服务器信息（每个appid独有） 
	 */
	public String getUserId_ServerJsonInfo(String appId)
	{
		// The appId is prefixed to the suffix, so appId "12" reads key "12_UserId_ServerJsonInfo".
		// The result is null until updateUserId_ServierInfo has stored a value for that id.
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString(appId+"_UserId_ServerJsonInfo", null);
	}

	public void updateUserId_ServierInfo(String appId,String jsoninfo)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString(appId+"_UserId_ServerJsonInfo", jsoninfo);
		// commit writes to storage before returning and reports success as a boolean, which is
		// ignored here and in every other writer in this class.
		editor.commit();
	}

	/*
	 * @param：服务器信息（一次保存） 
	 */
	public String getServerJsonInfo_default()
	{
		// A single key shared by all apps, unlike the per-appId server info above.
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_ServerJsonInfo_default", null);
	}

	public void updateServierInfo_default(String jsoninfo)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_ServerJsonInfo_default", jsoninfo);
		editor.commit();
	}
	
	public String getUserId()
	{
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_UserId", null);
	}

	public void updateUserId(String userId)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_UserId", userId);
		editor.commit();
	}
	
	public String getUserNikeName()
	{
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_NikeName", null);
	}

	public void updateUserNikeName(String value)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_NikeName", value);
		editor.commit();
	}
	
	public String getUserType()
	{
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_userType", null);
	}

	public void updateUserType(String userType)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_userType", userType);
		editor.commit();
	}



	public String getAppIds()
	{
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_AppIds", null);
	}

	public void updateAppIds(String appIds)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_AppIds", appIds);
		editor.commit();
	}

	public String getReceiveMsg()
	{
		//默认值是1
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_receiveMsg", "1");
	}

	public void updateReceiveMsg(String ids)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_receiveMsg", ids);
		editor.commit();
	}

	public String getReceiveNewOrderMsg()
	{
		//默认值是0
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_receiveNewOrderMsg", "0");
	}

	public void updateReceiveNewOrderMsg(String ids)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_receiveNewOrderMsg", ids);
		editor.commit();
	}

	public String getCurrentAppId()
	{
		if(mContext != null){
			// A stored id is returned as is; an unset key and a null context both give null, so
			// callers cannot tell those two cases apart.
			return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_CurrentAppId", null);
		}else{
			return null;
		}
	}

	public void updateCurrentAppId(String appId)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_CurrentAppId", appId);
		editor.commit();
	}

	public void updateCurrentAppName(String appName)
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_CurrentAppName", appName);
		editor.commit();
	}

	public String getCurrentAppName()
	{
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_CurrentAppName", null);
	}
	
	public String getLastPushMsgTime(){
		return  mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_LastPushMsgTime", null);
	}
	
	public void updateLastPushMsgTime(String time){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_LastPushMsgTime", time);
		editor.commit();
		
	}

	public String getViewMemberLevel(String appId){
		// Here the appId goes after the prefix, the reverse of the server-info key, so appId "5"
		// reads "_ViewMemberLevel5".
		return  mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_ViewMemberLevel"+appId, null);
	}

	public void updateViewMemberLevel(String appId,String levels){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_ViewMemberLevel"+appId, levels);
		editor.commit();

	}

	public String getUserJIDUserName(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_userJID", null);
	}

	public void setUserJIDUserName(String userJID){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_userJID", userJID);
		editor.commit();
	}

	public String getUserJIDPass(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_userJIDPass", null);
	}

	public void setUserJIDPass(String userJIDPass){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_userJIDPass", userJIDPass);
		editor.commit();
	}

	public String getUserHeadFace(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_userHeadFace", null);
	}

	public void setUserHeadFace(String headFace){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_userHeadFace", headFace);
		editor.commit();
	}
	
	public String getHotelSource(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_hotelSourceId", null);
	}
	
	public void setHotelSource(String source){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_hotelSourceId", source);
		editor.commit();
		
	}
	
	public String getReserveSource(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_reserveSourceId", null);
	}
	
	public void setReserveSource(String source){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_reserveSourceId", source);
		editor.commit();
		
	}
	
	public String getInfoSource(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_infoSourceId", null);
	}
	
	public void setInfoSource(String source){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_infoSourceId", source);
		editor.commit();
		
	}

	public String getOrderTime(){
		// The getter is named for orders, but it reads and writes the "_payreadTime" key.
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_payreadTime", null);
	}
	
	public void setOrderTime(String time){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_payreadTime", time);
		editor.commit();
		
	}
	public String getCommTime(){
		return mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).getString("_commTime", null);
	}

	public void setCommTime(String time){
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		editor.putString("_commTime", time);
		editor.commit();

	}


	/**
	 * Logs out by wiping the whole file, including default server info, current app and the
	 * message flags. The SPUtils default store is wiped too. Afterwards, getReceiveMsg and
	 * getReceiveNewOrderMsg fall back to their defaults.
	 */
	public void LoginOff()
	{
		Editor editor = mContext.getSharedPreferences(iniName,Context.MODE_PRIVATE).edit();
		// clear() takes effect only when the editor commits, and it then removes every key in the
		// file, not only the keys this class writes.
		editor.clear();
		// The SPUtils store is cleared before the commit below, so for a brief moment that store
		// is empty while ass_ini still holds its data.
		SPUtils.getInstance().clear();
		editor.commit();
	}
}
