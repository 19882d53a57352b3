/*
 * Holds the offline SDK's fixed codes and storage key names, along with asset paths and a tree of
 * relative storage paths. The storage paths are built once, at class load, from the running app's
 * package name.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.Global;

public class Constants
{
  /**
   * This is read once during static initialization, so Global.gameContext must be set before any
   * member of this class is first used. If it is null, the call throws and class initialization
   * fails. Every PATH_ value below depends on it.
   */
  public static final String PKG_NAME = Global.gameContext.getPackageName();

  /**
   * TYPE_ALL is negative, so it cannot collide with the positive type codes 1 to 3.
   */
  public static final int TYPE_ALL = -1;
  public static final int TYPE_INTERNAL = 1;
  public static final int TYPE_FOREIGN = 2;
  public static final int TYPE_INTERNAL_OPERATORS = 3;
  /**
   * Sex codes are 0 for female, 1 for male and 2 for unknown.
   */
  public static final int SEX_UN_KNOWN = 2;
  public static final int SEX_MALE = 1;
  public static final int SEX_FEMALE = 0;
  public static final String SP_LOGIN_RECORD = "splr";
  public static final String SP_TOKEN_RECORD = "sptr";
  public static final String SP_VARIABLE = "spv";
  public static final String SP_WEBPAGE_FILE = "webpage";

  public static final String SP_BASE_CONFIG = "base_config";
  public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";
  public static final String SP_KEY_DIALOG_FLAG_URL_FILE = "message_url";
  public static final String SP_KEY_GAMEBOX_NAME = "pkg_gamebox";
  public static final String SP_KEY_WEBPAGE = "web_page";
  public static final String SP_KEY_DIALOG_FLAG_URL_FILE_VERSION = "version";
  public static final String URL_LOAD_ERROR = "error/error.html";
  public static final String URL_AWARD_DEFAULT_PAGE = "award/shiwu.html";
  public static final String ZIP_LOAD_ERROR = "error.zip";
  public static final String ZIP_AWARD_DEFAULT = "award.zip";
  private static final String PIC = "pic/";

  private static final String ICON = "icon/";
  private static final String WEBPAGE = "webPage/";
  public static final String AVATAR_SUFFIX = ".png";
  public static final String RECORD_SUFFIX = ".rd";
  /**
   * Relative path with no leading storage directory; callers must prefix a base location. For a
   * package "a.b" it becomes ".telrelix/a.b".
   */
  private static final String PATH_ROOT = ".telrelix/" + PKG_NAME;

  /**
   * User data goes under users/ and app resources under app/. For package "a.b", PATH_RECORD
   * becomes ".telrelix/a.b/users/records/" and PATH_APP_ICON becomes ".telrelix/a.b/app/icon/".
   * Each ends in a slash, so a file name can be appended directly.
   */
  private static final String PATH_BASE = PATH_ROOT + "/users/";
  private static final String PATH_APP = PATH_ROOT + "/app/";
  public static final String PATH_APP_ICON = PATH_APP + "icon/";
  public static final String PATH_RECORD = PATH_BASE + "records/";
  public static final String PATH_SYS_AVATAR = PATH_BASE + "avatar/";
  public static final String PATH_CUSTOMER_AVATAR = PATH_BASE + "customer/";
  public static final String PATH_CONFIG = PATH_BASE + "configs/";
  /**
   * Unlike the relative PATH_ values, these asset paths start with a slash and sit under a fixed
   * /assets/ root that does not depend on the package.
   */
  public static final String ASSETS = "/assets/";
  public static final String RES_CONFIG = "res.cfg";
  public static final String ASSETS_AVATAR_PATH = "/assets/resources/avatar/";
  public static final String ASSETS_AVATAR_CONFIG = "/assets/resources/avatar/avatar.cfg";
  public static final String ASSETS_CONFIG_PATH = "/assets/configs/";
  public static final String ASSETS_RES_PATH = "/assets/resources/";
  public static final String FILE_INFOS = "file_infos";
  public static final String AD_PIC_RESOURCE = "ad_pic_resource";
  public static final String AD_PIC_FILE = "adpic";
  public static final String PATH_AD_PIC = PATH_APP + "pic/";
  public static final String PATH_WEB_PAGE = PATH_APP + "webPage/";
  public static final String SMSNUMBER = "1065000000";
  public static final String SHOW_AD = "show_ad";
  /**
   * These are not final, so they are shared global settings that any code can overwrite at run
   * time. Readers see whatever value was assigned last.
   */
  public static int api = 1;
  public static boolean is_operators = false;

  public static final String HE_GAME_CENTER = "Emag_GameHallAndroid4_Signed.apk";

  /**
   * These domain, package and link strings are also non-final and can be replaced at run time.
   */
  public static String TAOBAO_DOMAIN = "taobao.com";
  public static String TMALL_DOMAIN = "tmall.com";

  public static String TAOBAO_CLENT_PACK = "com.taobao.taobao";

  public static String TAOBAO_LINK_ADDR = "http://shop.example";
  public static String ALIPAY_DOMAIN = "taobao.com";
  public static String ALIPAY_CLENT_PACK = "com.eg.android.AlipayGphone";
  public static String ALIPAY_LINK_ADDR = "http://shop.example";
}
