/*
 * Holds static lookup data: a version name string, a shared map and six fixed lists of city names,
 * each ending with the "其它" (other) entry. All of it is static, so every part of the process
 * shares the same values.
 */
package tormevan.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有城市或地区信息。
 */
public final class RegionData {
	
	/**
	 * 当前软件的版本号
	 */
	public static String versionName = "0.1.1";
	
	/**
	 * Raw, unsynchronised HashMap that starts empty; nothing in this class adds entries.
	 */
	public final static Map cityMap = new HashMap();
	
	/**
	 * 城市列表A。
	 */
	public final static String[] cityListA = {
		"北京",
		"上海",
		"广州",
		"深圳",
		"重庆",
		"天津",
		"杭州",
		"苏州",
		"南京",
		"厦门",
		"武汉",
		"成都",
		"昆明",
		"东莞",
		"哈尔滨",
		"其它"
	};
	
	/**
	 * 城市列表B。
	 */
	public final static String[] cityListB = {
		"北京",
		"成都",
		"重庆",
		"长春",
		"东莞",
		"其它",
	};
	
	/**
	 * 城市列表C。
	 */
	public final static String[] cityListC = {
		"广州",
		"杭州",
		"福州",
		"哈尔滨",
		"济南",
		"合肥",
		"其它",
	};
	
	/**
	 * 城市列表D。
	 */
	public final static String[] cityListD = {
		"宁波",
		"南京",
		"昆明",
		"南昌",
		"其它",
	};
	
	/**
	 * 城市列表E。
	 */
	public final static String[] cityListE = {
		"上海",
		"深圳",
		"天津",
		"苏州",
		"武汉",
		"青岛",
		"沈阳",
		"无锡",
		"潍坊",
		"其它",
	};
	
	/**
	 * 城市列表F。
	 */
	public final static String[] cityListF = {
		"厦门",
		"珠海",
		"郑州",
		"其它",
	};
}
