/*
 * Loads the SDK Config: first from the network through ConfigNet, and if that yields null, from
 * properties bundled as /assets/config.ini. Private helpers turn a tree of Config objects into
 * JSON and back, and store it in a res.cfg file as a single writeUTF string. readResConfig looks
 * for that file on external storage, then in private storage, then as a classpath asset.
 * checkBinMD5 checks a downloaded file against an expected MD5 and removes it when they differ.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.MD5Util;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigBiz
{
	private static final String PARAM_CONFIG = "config";
	private static final String PARAM_MD5 = "md5";
	private static final String PARAM_NAME = "name";
	private static final String PARAM_URL = "url";
	private static final String PARAM_VERSION = "version";

	private Context mContext;
	private ConfigNet mConfigNet;

	public ConfigBiz(Context context) {
		mContext = context;
		mConfigNet = new ConfigNet(context);
	}

	/**
	 * 比较文件的md5，不一致时删除文件
	 */
	private boolean checkBinMD5(String path, String remoteMD5) {
		// Returns true only when the file exists and its MD5 equals remoteMD5. A missing file
		// gives false and is left alone, while a mismatching file is deleted.
		boolean bRet = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				String fileMD5 = MD5Util.getFileMD5String(file);
				if (remoteMD5.equals(fileMD5)) {
					bRet = true;
				} else {
					file.delete();
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return bRet;
	}

	/**
	 * 从内置配置文件中加载配置信息
	 */
	private Config loadFromJar() {
		Config ret = null;
		try {
			// The resource is looked up through the class of the Context. If it cannot be read,
			// the exception is logged and null is returned.
			InputStream inputStream = mContext.getClass().getResourceAsStream("/assets/config.ini");
			Properties properties = new Properties();
			properties.load(inputStream);
			ret = Config.parse(properties);

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 从JSON中读取生成config
	 */
	private Config parseConfigFromJson(JSONObject conf) {
		try {
			Config config = new Config();
			if (conf.has(PARAM_VERSION)) {
				config.version = conf.getLong(PARAM_VERSION);
			}

			if (conf.has(PARAM_CONFIG)) {
				JSONArray jsonArray = conf.getJSONArray(PARAM_CONFIG);
				if (jsonArray != null) {
					int length = jsonArray.length();
					if (length > 0) {
						ArrayList<Config> configs = new ArrayList<Config>();
						for (int i = 0; i < length; i++) {
							Config childConf = parseConfigFromJson(jsonArray.getJSONObject(i));
							if (childConf != null) {
								configs.add(childConf);
							}
						}
						config.configs = configs;
					}
				}
			}

			if (conf.has(PARAM_NAME)) {
				config.name = conf.getString(PARAM_NAME);
			}

			if (conf.has(PARAM_URL)) {
				config.url = conf.getString(PARAM_URL);
			}

			if (conf.has(PARAM_MD5)) {
				config.md5 = conf.getString(PARAM_MD5);
			}

			return config;

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	/**
	 * Inverse of parseConfigFromJson. version is always written, null strings are left out, and
	 * the "config" array is written only when there is at least one child. Any exception makes the
	 * whole result null.
	 */
	private JSONObject parseJsonFormConfig(Config config) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();

			jsonObject.put(PARAM_VERSION, config.version);

			if (config.name != null)
				jsonObject.put(PARAM_NAME, config.name);

			if (config.url != null)
				jsonObject.put(PARAM_URL, config.url);

			if (config.md5 != null)
				jsonObject.put(PARAM_MD5, config.md5);

			if (config.configs != null) {
				ArrayList<Config> childs = config.configs;
				if (childs.size() > 0) {
					JSONArray childJsonArray = new JSONArray();

					for (Config child : childs) {
						JSONObject childJson = parseJsonFormConfig(child);
						if (childJson != null)
							childJsonArray.put(childJson);
					}

					jsonObject.put(PARAM_CONFIG, childJsonArray);
				}
			}

		} catch (Exception e) {
			Log.printStackTrace(e);
			jsonObject = null;
		}
		return jsonObject;
	}

	private Config readConfig(String fileName) {
		try {

			File configFile = new File(fileName);
			if (configFile.exists()) {
				FileInputStream fileIn = new FileInputStream(configFile);
				DataInputStream dis = new DataInputStream(fileIn);
				// readUTF expects the 2-byte length prefix and modified UTF-8 that writeConfig's
				// writeUTF produces. A file written any other way fails here and null is returned.
				String jsonStr = dis.readUTF();
				JSONObject conf = new JSONObject(jsonStr);
				return parseConfigFromJson(conf);
			}

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	/**
	 * 读本地
	 */
	private Config readResConfig() {
		Config ret = null;
		try {
			String path = null;
			if (Tools.hasSdCard(mContext)) {
				path = Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_CONFIG + "/";
			} else {
				path = "/data/data/" + mContext.getPackageName() + "/" + Constants.PATH_CONFIG + "/";
			}
			// Makes sure the directory for this storage choice exists before anything is read from
			// it.
			FileUtil.sureDirExists(path);
			String fileName = null;
			if (Tools.hasSdCard(mContext)) {
				fileName = path + "res.cfg";
				ret = readConfig(fileName);
				if (ret != null) {
					return ret;
				} else {
					fileName = "/data/data/" + mContext.getPackageName() + "/" + Constants.PATH_CONFIG + "/res.cfg";
					ret = readConfig(fileName);
				}
				if (ret == null) {
					// If the asset is missing, getResource gives null, the resulting exception is
					// caught below, and the method returns whatever ret held, which is null at
					// this point.
					fileName = mContext.getClass().getResource("/assets/configs//res.cfg").getFile();
					ret = readConfig(fileName);
				}
			} else {
				fileName = path + "res.cfg";
				ret = readConfig(fileName);
				if (ret == null) {
					fileName = mContext.getClass().getResource("/assets/configs/res.cfg").getFile();
					ret = readConfig(fileName);
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * Stores the config tree as JSON in res.cfg on the same storage choice that readResConfig
	 * checks first, so a later read finds it there.
	 */
	private void writeConfig(Config config) {
		try {

			String path = null;
			if (Tools.hasSdCard(mContext)) {
				path = Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_CONFIG + "/";
			} else {
				path = "/data/data/" + mContext.getPackageName() + "/" + Constants.PATH_CONFIG + "/";
			}

			FileUtil.sureDirExists(path);

			String fileName = null;
			fileName = path + "/res.cfg";

			// 如果存在删除继续,否则创立
			File configFile = new File(fileName);
			if (configFile.exists()) {
				configFile.delete();
			} else {
				configFile.createNewFile();
			}

			JSONObject json = parseJsonFormConfig(config);

			// Opening the stream creates the file again, including after the delete above, and
			// writes from the start.
			FileOutputStream fos = new FileOutputStream(configFile);
			DataOutputStream dos = new DataOutputStream(fos);
			// writeUTF limits the encoded JSON to 65535 bytes. A larger tree throws, and the
			// exception is only logged.
			dos.writeUTF(json.toString());

			fos.close();
			dos.close();

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * Asks the network first, and uses the bundled file only when the fetch returns null. The
	 * res.cfg cache is not read on this path.
	 */
	public Config loadConfig() {
		Config config = null;
		config = new ConfigNet(mContext).fetchConfig();
		return config == null ? loadFromJar() : config;
	}
}
