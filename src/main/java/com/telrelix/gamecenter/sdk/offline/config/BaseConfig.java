package com.telrelix.gamecenter.sdk.offline.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig
{
  public static int invite_time = -1;
  public static final int DEFAULT_INVITE_TIME = 20;
  public static String DIALOG_FLAG_BG_URL_ROOT;
  public static int dialog_flag_bg_url_root_version = 1;
  public static String recommend_title;
  public static String recently_title;

  /**
   * Reads an int from the "base_config" preferences file (private mode). A missing key and a
   * stored -1 both come back as 20, so -1 can never be returned and cannot be kept as a real
   * value.
   */
  public static int getIntKey(Context context, String id) {
    SharedPreferences sp = context.getSharedPreferences("base_config", Context.MODE_PRIVATE);
    int val = sp.contains(id) ? sp.getInt(id, -1) : -1;
    if (val == -1) val = 20;
    return val;
  }

  public static String getStringKey(Context context, String id) {
    SharedPreferences sp = context.getSharedPreferences("base_config", Context.MODE_PRIVATE);
    // A missing key gives an empty string rather than null; a present key whose value is not a
    // string fails in getString.
    String val = sp.contains(id) ? sp.getString(id, null) : "";
    return val;
  }

  public static void setIntValue(Context context, String id, int value) {
    SharedPreferences.Editor sp = context.getSharedPreferences("base_config", Context.MODE_PRIVATE).edit();
    sp.putInt(id, value);
    // commit writes synchronously on the calling thread and returns whether the write succeeded, a
    // result ignored here.
    sp.commit();
  }

  public static void setStringValue(Context context, String id, String value) {
    SharedPreferences.Editor sp = context.getSharedPreferences("base_config", Context.MODE_PRIVATE).edit();
    sp.putString(id, value);
    sp.commit();
  }
}
