package com.telrelix.gamecenter.sdk.offline.utils;

/**
 * Distance Calculate with Java
 * 通过经纬度查询距离工具类
 */

public class Distance {
    /**
     * This is the Earth's equatorial radius in metres, so results are in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
	
	
	/**
	 * 
	 * 通过经纬度查询距离
	 * @param lon1
	 * @param lat1
	 * @param lon2
	 * @param lat2
	 * @return
	 */
	public static double GetDistance(double lon1, double lat1, double lon2, double lat2) {
		// The arguments come in longitude, latitude order for each point.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lon1) - rad(lon2);
		
		// This is the haversine formula for the central angle in radians.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
					Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
		s = s * EARTH_RADIUS;
		// The result is rounded to 4 decimal places. For example, 1234.567891 becomes 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}
}
