/*
 * Loads server configuration through two posts of the shared device parameters. One reply is
 * parsed into a Config object. The other gives a base URL and version for dialog images; these are
 * stored in BaseConfig statics and preferences and used to download four images.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.json.JSONObject;

public class ConfigNet extends BaseNet {

	public ConfigNet(Context context) {
		super(context);
	}

	/**
	 * Returns null when the response is null, when Config.parse yields null, or when anything
	 * throws.
	 */
	public Config fetchConfig() {
		Config config = null;
		try {
			
			List params = getBasicParams();
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.UPDATE_NEW_CONFIG, params);
			if (jo != null) {
				config = Config.parse(jo);
				if (config != null) {
					return config;
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	public void getBaseConfig() {
		try {
			List params = getBasicParams();
			JSONObject jo = HttpClientUtil
					.postJSON(URLConfig.URL_GET_CONFIG_LIST, params);
			// Nothing is changed unless the response carries message_url.
			if (jo != null && jo.has("message_url")) {
				BaseConfig.DIALOG_FLAG_BG_URL_ROOT = jo.getString("message_url");
				BaseConfig.getStringKey(mContext, "message_url");
				// Without a version key, the previous static version is reused in the image names.
				if (jo.has("version")) {
					BaseConfig.dialog_flag_bg_url_root_version = jo.getInt("version");
					BaseConfig.setIntValue(mContext, "version",
							BaseConfig.dialog_flag_bg_url_root_version);
				}
				if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT != null) {
					ImageDownloader imageDownloader = new ImageDownloader(
							mContext);
					// Each name is root + prefix + version + ".png"; for example, root "R/" and
					// version 3 give "R/recommend_3.png".
					imageDownloader.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
							+ "recommend_"
							+ BaseConfig.dialog_flag_bg_url_root_version
							+ ".png");
					imageDownloader.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
							+ "notice_"
							+ BaseConfig.dialog_flag_bg_url_root_version
							+ ".png");
					imageDownloader
							.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
									+ "invite_game_"
									+ BaseConfig.dialog_flag_bg_url_root_version
									+ ".png");
					imageDownloader.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
							+ "guide_"
							+ BaseConfig.dialog_flag_bg_url_root_version
							+ ".png");
				}
				// Saved only after the four getPic calls, so an exception from any of them skips
				// persisting the new root.
				BaseConfig.setStringValue(mContext, "message_url",
						BaseConfig.DIALOG_FLAG_BG_URL_ROOT);
			}

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
