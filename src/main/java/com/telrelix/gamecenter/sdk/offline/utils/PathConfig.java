/*
 * Holds the directory layout for downloads, caches, records, banners, avatars and update files as
 * static strings shared across the SDK. init picks a root and recomputes every derived path from
 * it, so it must run before these fields are read. The root is the .telrelix folder on mounted
 * external storage, or the app's data directory otherwise.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

public class PathConfig {
	/**
	 * Set by init and read only for its package name in the branch without external storage.
	 */
	public static Context mContext = null;

	public static String PATH_ROOT;

	public static final String DIR_ROOT = ".telrelix";

	public static final String DIR_GAME_BOX_ROOT = "gamecenter";

	public static final String DIR_DOWNLOAD = "download";

	public static final String DIR_VERSION_UPDATE = "ver_update";

	public static final String DIR_DOWNLOAD_CACHE = "cache";

	public static final String DIR_DOWNLOAD_APP = "app";

	public static final String DIR_DOWNLOAD_ICON = "icon";

	public static final String DIR_DOWNLOAD_RECORD = "record";

	public static final String DIR_BANNER_CACHE = "banner";

	public static final String DIR_AVATAR = "avatar";

	/**
	 * Before init, PATH_ROOT is null and string concatenation renders it as the text null, so this
	 * path and the ones derived from it are only meaningful after init recomputes them.
	 */
	public static String PATH_GAME_BOX_ROOT = PATH_ROOT + "/"
			+ DIR_GAME_BOX_ROOT;

	public static String PATH_DOWNLOAD = PATH_GAME_BOX_ROOT + "/"
			+ DIR_DOWNLOAD;

	public static String PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/"
			+ DIR_DOWNLOAD_CACHE;

	public static String PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/"
			+ DIR_DOWNLOAD_APP;

	public static String PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/"
			+ DIR_DOWNLOAD_ICON;

	public static String PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/"
			+ DIR_DOWNLOAD_RECORD;

	public static String PATH_VERSION_UPDATE = PATH_ROOT + "/"
			+ DIR_VERSION_UPDATE;

	public static String PATH_BANNER_CACHE = PATH_DOWNLOAD + "/"
			+ DIR_BANNER_CACHE;

	public static String PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;

	public static final String FILE_BANNER_NAME = "banner";

	public static void init(Context context) {
		mContext = context;
		// equalsIgnoreCase accepts the state string in any letter case; read-only media reports a
		// different state and so does not count as mounted.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			// With external storage at /storage/emulated/0 this yields
			// /storage/emulated/0/.telrelix, and PATH_DOWNLOAD_APP becomes
			// /storage/emulated/0/.telrelix/gamecenter/download/app.
			PATH_ROOT = Environment.getExternalStorageDirectory()
					.getPath() + "/" + DIR_ROOT;

			PATH_GAME_BOX_ROOT = PATH_ROOT + "/" + DIR_GAME_BOX_ROOT;

			PATH_DOWNLOAD = PATH_GAME_BOX_ROOT + "/" + DIR_DOWNLOAD;

			PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_CACHE;

			PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_APP;

			PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_ICON;

			PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_RECORD;

			PATH_VERSION_UPDATE = PATH_ROOT + "/" + DIR_VERSION_UPDATE;

			PATH_BANNER_CACHE = PATH_DOWNLOAD + "/" + DIR_BANNER_CACHE;

			PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;
		} else {
			// Without external storage, downloads sit directly under the package data directory.
			PATH_ROOT = "/data/data/" + mContext.getPackageName();

			PATH_GAME_BOX_ROOT = PATH_ROOT + "/" + DIR_GAME_BOX_ROOT;

			PATH_DOWNLOAD = PATH_ROOT + "/" + DIR_DOWNLOAD;

			PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_CACHE;

			// For package com.example.game this gives /data/data/com.example.game/download/app.
			PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_APP;

			PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_ICON;

			PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_RECORD;

			// The update folder hangs off the root in both branches, outside the download tree.
			PATH_VERSION_UPDATE = PATH_ROOT + "/" + DIR_VERSION_UPDATE;

			PATH_BANNER_CACHE = PATH_DOWNLOAD + "/" + DIR_BANNER_CACHE;

			PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;
		}

	}
}
