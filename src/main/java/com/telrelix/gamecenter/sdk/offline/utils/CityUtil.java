/*
 * Holds a fixed in-memory list of province-level regions, with a placeholder prompt at index 0,
 * and maps between region names and their list positions. The static block fills provinces once
 * and mirrors each name into a one-entry map under "key" in values, so both lists share the same
 * indexes. A region's id is simply its position in provinces.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市工具类
 */
public class CityUtil {
	
	private static CityUtil instance = null;
	
	private static final ArrayList provinces = new ArrayList();
	private static final ArrayList values = new ArrayList<HashMap<String,String>>();
	
	static{
		provinces.add("请选择城市");
		provinces.add("北京市");
		provinces.add("天津市");
		provinces.add("上海市");
		provinces.add("重庆市");
		provinces.add("河北省");
		provinces.add("河南省");
		provinces.add("云南省");
		provinces.add("辽宁省");
		provinces.add("黑龙江省");
		provinces.add("湖南省");
		provinces.add("安徽省");
		provinces.add("山东省");
		provinces.add("新疆维吾尔");
		provinces.add("江苏省");
		provinces.add("浙江省");
		provinces.add("江西省");
		provinces.add("湖北省");
		provinces.add("广西壮族");
		provinces.add("甘肃省");
		provinces.add("山西省");
		provinces.add("内蒙古");
		provinces.add("陕西省");
		provinces.add("吉林省");
		provinces.add("福建省");
		provinces.add("贵州省");
		provinces.add("广东省");
		provinces.add("青海省");
		provinces.add("西藏");
		provinces.add("四川省");
		provinces.add("宁夏回族");
		provinces.add("海南省");
		provinces.add("台湾省");
		provinces.add("香港特别行政区");
		provinces.add("澳门特别行政区");
		
		// Runs after all adds, so values gets one map per name, 35 in all, in the same order as
		// provinces.
		for(int i=0; i<provinces.size(); i++){
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("key", (String) provinces.get(i));
			values.add(map);
		}
		
		
	}
	
	private CityUtil(){}
	
	public static CityUtil getInstance(){
		if(instance == null){
			instance = new CityUtil();
		}
		
		return instance;
	}
	
	/**
	 * 获得城市数据列表
	 * @return
	 */
	public ArrayList getCitys(){
		// Returns the shared static list itself, so any change a caller makes is seen by every
		// later caller.
		return values;
	}
	
	/**
	 * 获得城市ID
	 * @param key
	 * @return
	 */
	public int getCityId(String key){
		// Starts at 0, so an unmatched or null key returns the placeholder's id; matching ignores
		// case and the first hit wins.
		int result = 0;
		for(int i=0; i<provinces.size(); i++){
			if(((String)provinces.get(i)).equalsIgnoreCase(key)){
				result = i;
				break;
			}
		}
		return result;
		
	}
	
	/**
	 * 通过城市id获得城市name
	 * @param cityId
	 * @return
	 */
	public String getCityName(int cityId){
		// cityId must be in 0..34; other values throw IndexOutOfBoundsException. Example: 1 gives
		// 北京市, 0 gives the placeholder.
		String result = (String) provinces.get(cityId);
		return result;
	}

}
