/*
 * Wraps the app's default SharedPreferences as a string key-value store: the constants name the
 * keys, and each method fetches the preferences from the given Context, then writes, reads or
 * removes one string.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LocalData extends Application{

	public static final String ID = "id";
	public static final String PASSWORD = "password";
	public static final String NICKNAME = "nickname";
	public static final String ROLE = "role";
	public static final String MOBILE = "mobile";
	public static final String SCHOOL_ID = "school_id";
	public static final String REMARK = "remark";
	public static final String BBSX = "no";
	public static final String CLASSID = "classid";
	public static final String GRADEID = "gradeid";
	public static final String CLASSNAME = "classname";
	public static final String SF = "sf";
	public static final String PIC = "pic";
	public static final String CHILDREN_ID = "children_id";
	/**
	 * These constants are only key names; none is used inside this class, so their meaning comes
	 * from the callers.
	 */
	public static final String FIRSTUSE = "use";
	public static final String FIRST = "1";
	public static final String MANY_CHILD = "many_child";
	public static final String HOBBY = "hobby";
	public static final String PARENT_NAME = "usernamefortalk";
	public static final String MANY_SF = "many_sf";

	/**
	 * Writes synchronously with commit and returns true whatever commit reports.
	 */
	public boolean SaveData(Context context,String data_name,String data_value)  
	{  
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putString(data_name, data_value);  
		editor.commit();  
		return true;  
	}  
	/**
	 * A key that was never saved or has been cleared comes back as an empty string rather than
	 * null, so callers test for emptiness.
	 */
	public String GetStringData( Context context,String data_name)  
	{  
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString(data_name, "");  
	}  


	/**
	 * Removes the key so later reads return the empty default; it also commits synchronously and
	 * returns true regardless of the result.
	 */
	public boolean ClearData(Context context,String data_name)
	{
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();  
		editor.remove(data_name);  
		editor.commit();  
		return true;  
	}

}
