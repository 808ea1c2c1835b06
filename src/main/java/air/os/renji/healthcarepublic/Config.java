/*
 * Holds static state that the activities share: the server address, the logged-in user, the
 * hospital, department and doctor picked while booking, the location result and a fee-type map.
 * Screens write these fields and later screens read them, so a value stays until something
 * overwrites it.
 */
package air.os.renji.healthcarepublic;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局配置：服务器地址与应用运行时的共享状态
 */
public class Config {
	/** 服务器根地址，图片与下载为 down_path + "/" + 路径 */
	public static String down_path = "http://localhost:8080";
	/** 唯一的服务入口 */
	public static String url = down_path + "/PHJsonService";

	/** 当前登录用户，未登录为 null */
	public static PhUser phUsers;
	/** 性别代码 */
	public static String man = "1";
	public static String woman = "2";
	public static String mobile = "android";
	public static String mobile_type = "android";

	/** 当前选择的医院、科室、医生 */
	public static String hosId;
	public static String hosName;
	public static PhHospitalInfo hospitalInfo;
	public static String deptId;
	public static String deptName;
	public static String doctorId;
	public static String doctor_Id;
	public static String docName;
	public static String expertId;
	public static String regFee;

	/** 定位结果 */
	public static Double latitude;
	public static Double longitude;
	public static String cityCode;
	public static String cityId;
	public static String cityName;

	/** 费用类别字典 */
	public static Map<String, String> fees_types = new HashMap<String, String>();
}
