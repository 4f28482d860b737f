/*
 * Converts between this class's numeric permission codes and Android permission name strings, and
 * builds the Chinese title and tip text shown when asking for a permission. A code's leading digit
 * gives its group: 1 calendar, 2 camera, 3 contacts, 4 location, 5 microphone, 6 phone, 7 sensors,
 * 8 SMS, 9 storage. The group comments and the shared cases in getTitle follow that grouping.
 * getPermissionName and getPermissionCode cover the same codes, so each declared code survives a
 * round trip, e.g. 20000 → Manifest.permission.CAMERA → 20000. getTitle and getTips take the same
 * codes as input.
 */
package com.bellatro.frameworkxutil.util;

import android.Manifest;

/**
 * 权限编号与权限名称、提示信息之间的转换
 */
public class PermissionUtils {

	/******************** 日历 ********************/   

	/**Permission Group READ_CALENDAR*/
	public static final int READ_CALENDAR                       = 10001;
	/**Permission Group WRITE_CALENDAR*/
	public static final int WRITE_CALENDAR                      = 10002;

	/******************** 相机 ********************/

	/**Permission Group CAMERA*/
	public static final int CAMERA                              = 20000;

	/******************** 通讯录 ********************/

	/**Permission Group READ_CONTACTS*/
	public static final int READ_CONTACTS                       = 30001;
	/**Permission Group WRITE_CONTACTS*/
	public static final int WRITE_CONTACTS                      = 30002;
	/**Permission Group GET_ACCOUNTS*/
	public static final int GET_ACCOUNTS                        = 30003;

	/******************** 外部设备存储 ********************/

	/**Permission Group READ_EXTERNAL_STORAGE*/
	public static final int READ_EXTERNAL_STORAGE               = 90001;
	/**Permission Group WRITE_EXTERNAL_STORAGE*/
	public static final int WRITE_EXTERNAL_STORAGE              = 90002;


	/******************** 传感器 ********************/

	/**Permission Group BODY_SENSORS*/
	public static final int BODY_SENSORS                        = 70000;

	/******************** 麦克风 ********************/

	/**Permission Group RECORD_AUDIO*/
	public static final int RECORD_AUDIO                        = 50000;

	/******************** 地理位置 ********************/

	/**Permission Group ACCESS_FINE_LOCATION*/
	public static final int ACCESS_FINE_LOCATION                = 40001;
	/**Permission Group ACCESS_COARSE_LOCATION*/
	public static final int ACCESS_COARSE_LOCATION              = 40002;

	/******************** 短信 ********************/

	/**Permission Group SEND_SMS*/
	public static final int SEND_SMS                            = 80001;
	/**Permission Group RECEIVE_SMS*/
	public static final int RECEIVE_SMS                         = 80002;
	/**Permission Group READ_SMS*/
	public static final int READ_SMS                            = 80003;
	/**Permission Group RECEIVE_WAP_PUSH*/
	public static final int RECEIVE_WAP_PUSH                    = 80004;
	/**Permission Group RECEIVE_MMS*/
	public static final int RECEIVE_MMS                         = 80005;

	/******************** 电话 ********************/

	/**Permission Group READ_PHONE_STATE*/
	public static final int READ_PHONE_STATE                    = 60001;
	/**Permission Group CALL_PHONE*/
	public static final int CALL_PHONE                          = 60002;
	/**Permission Group READ_CALL_LOG*/
	public static final int READ_CALL_LOG                       = 60003;
	/**Permission Group WRITE_CALL_LOG*/
	public static final int WRITE_CALL_LOG                      = 60004;
	/**Permission Group ADD_VOICEMAIL*/
	public static final int ADD_VOICEMAIL                       = 60005;
	/**Permission Group USE_SIP*/
	public static final int USE_SIP                             = 60006;
	/**Permission Group PROCESS_OUTGOING_CALLS*/
	public static final int PROCESS_OUTGOING_CALLS              = 60007;

	/**
	 * 获取权限名称
	 *
	 * @param requestCode 请求码
	 */
	public static String getPermissionName(int requestCode) {
		// Each declared constant has a case here. A new code must be added both here and in
		// getPermissionCode, or the round trip between code and name breaks for it.
		switch (requestCode) {
		case RECORD_AUDIO :                                                 // 麦克风
			return Manifest.permission.RECORD_AUDIO;
		case CAMERA :                                                       // 相机
			return Manifest.permission.CAMERA;
		case READ_CALENDAR :                                                // 日历
			return Manifest.permission.READ_CALENDAR;
		case WRITE_CALENDAR :
			return Manifest.permission.WRITE_CALENDAR;
		case READ_CONTACTS :                                                 // 通讯录
			return Manifest.permission.READ_CONTACTS;
		case WRITE_CONTACTS :
			return Manifest.permission.WRITE_CONTACTS;
		case GET_ACCOUNTS :
			return Manifest.permission.GET_ACCOUNTS;
		case READ_EXTERNAL_STORAGE :                                         // 外部设备存储
			return Manifest.permission.READ_EXTERNAL_STORAGE;
		case WRITE_EXTERNAL_STORAGE :
			return Manifest.permission.WRITE_EXTERNAL_STORAGE;
		case BODY_SENSORS :                                                  // 传感器
			return Manifest.permission.BODY_SENSORS;
		case ACCESS_FINE_LOCATION :                                          // 地理位置
			return Manifest.permission.ACCESS_FINE_LOCATION;
		case ACCESS_COARSE_LOCATION :
			return Manifest.permission.ACCESS_COARSE_LOCATION;
		case SEND_SMS :                                                      // 短信
			return Manifest.permission.SEND_SMS;
		case RECEIVE_SMS :
			return Manifest.permission.RECEIVE_SMS;
		case READ_SMS :
			return Manifest.permission.READ_SMS;
		case RECEIVE_WAP_PUSH :
			return Manifest.permission.RECEIVE_WAP_PUSH;
		case RECEIVE_MMS :
			return Manifest.permission.RECEIVE_MMS;
		case READ_PHONE_STATE :                                              // 电话
			return Manifest.permission.READ_PHONE_STATE;
		case CALL_PHONE :
			return Manifest.permission.CALL_PHONE;
		case READ_CALL_LOG :
			return Manifest.permission.READ_CALL_LOG;
		case WRITE_CALL_LOG :
			return Manifest.permission.WRITE_CALL_LOG;
		case ADD_VOICEMAIL :
			// Written as a literal string rather than a Manifest field. The matching case in
			// getPermissionCode uses the same literal, so the two must change together.
			return "com.android.voicemail.permission.ADD_VOICEMAIL";
		case USE_SIP :
			return Manifest.permission.USE_SIP;
		case PROCESS_OUTGOING_CALLS :
			return Manifest.permission.PROCESS_OUTGOING_CALLS;
		// Any undeclared code, e.g. 0 or 10000, yields an empty name rather than an exception.
		default:
			return "";
		}
	}

	/**
	 * 获取权限编号
	 *
	 * @param permissionName 权限名称
	 */
	public static int getPermissionCode(String permissionName) {
		// A switch on a String dereferences it, so a null name throws NullPointerException instead
		// of reaching default.
		switch (permissionName) {
		case Manifest.permission.RECORD_AUDIO : 
			return RECORD_AUDIO;
		case Manifest.permission.CAMERA :
			return CAMERA;
		case Manifest.permission.READ_CALENDAR :
			return READ_CALENDAR;
		case Manifest.permission.WRITE_CALENDAR:
			return WRITE_CALENDAR;
		case Manifest.permission.READ_CONTACTS :
			return READ_CONTACTS;
		case Manifest.permission.WRITE_CONTACTS :
			return WRITE_CONTACTS;
		case Manifest.permission.GET_ACCOUNTS :
			return GET_ACCOUNTS;
		case Manifest.permission.READ_EXTERNAL_STORAGE :
			return READ_EXTERNAL_STORAGE;
		case Manifest.permission.WRITE_EXTERNAL_STORAGE :
			return WRITE_EXTERNAL_STORAGE;
		case Manifest.permission.BODY_SENSORS :
			return BODY_SENSORS;
		case Manifest.permission.ACCESS_FINE_LOCATION :
			return ACCESS_FINE_LOCATION;
		case Manifest.permission.ACCESS_COARSE_LOCATION :
			return ACCESS_COARSE_LOCATION;
		case Manifest.permission.SEND_SMS :
			return SEND_SMS;
		case Manifest.permission.RECEIVE_SMS :
			return RECEIVE_SMS;
		case Manifest.permission.READ_SMS :
			return READ_SMS;
		case Manifest.permission.RECEIVE_WAP_PUSH :
			return RECEIVE_WAP_PUSH;
		case Manifest.permission.RECEIVE_MMS :
			return RECEIVE_MMS;
		case Manifest.permission.READ_PHONE_STATE :
			return READ_PHONE_STATE;
		case Manifest.permission.CALL_PHONE :
			return CALL_PHONE;
		case Manifest.permission.READ_CALL_LOG :
			return READ_CALL_LOG;
		case Manifest.permission.WRITE_CALL_LOG :
			return WRITE_CALL_LOG;
		// Must stay identical to the literal returned for ADD_VOICEMAIL in getPermissionName.
		case "com.android.voicemail.permission.ADD_VOICEMAIL" :
			return ADD_VOICEMAIL;
		case Manifest.permission.USE_SIP :
			return USE_SIP;
		case Manifest.permission.PROCESS_OUTGOING_CALLS :
			return PROCESS_OUTGOING_CALLS;
		// Unrecognised names give 0. No declared code is 0, so this result cannot be mistaken for
		// a real permission.
		default:
			return 0;
		}
	}

	/**
	 * 获取标题
	 *
	 * @param permissionCode 权限策略编号
	 */
	public static String getTitle(int  permissionCode) {
		// The title is built as a per-group prefix followed by a fixed suffix.
		StringBuilder title = new StringBuilder();
		// Codes of one group fall through to one shared branch, so e.g. READ_CALENDAR and
		// WRITE_CALENDAR always get the same title. A new code belongs in its group's case list.
		switch (permissionCode) {
		case RECORD_AUDIO :
			title.append("");
			break;
		case CAMERA :
			title.append("");
			break;
		case READ_CALENDAR :
		case WRITE_CALENDAR :
			title.append("");
			break;
		case READ_CONTACTS :
		case WRITE_CONTACTS :
		case GET_ACCOUNTS :
			title.append("");
			break;
		case READ_EXTERNAL_STORAGE :
		case WRITE_EXTERNAL_STORAGE :
			title.append("");
			break;
		case BODY_SENSORS :
			title.append("");
			break;
		case ACCESS_FINE_LOCATION :
		case ACCESS_COARSE_LOCATION :
			title.append("");
			break;
		case SEND_SMS :
		case RECEIVE_SMS :
		case READ_SMS :
		case RECEIVE_WAP_PUSH :
		case RECEIVE_MMS : 
			title.append("");
			break;
		case READ_PHONE_STATE :
		case CALL_PHONE :
		case READ_CALL_LOG :
		case WRITE_CALL_LOG :
		case ADD_VOICEMAIL :
		case USE_SIP :
		case PROCESS_OUTGOING_CALLS : 
			title.append("");
			break;
		// Unknown codes add no prefix but still reach the suffix below, so the result is never
		// empty.
		default:
			break;
		}
		// Runs after every branch, including default, so every title ends with this suffix.
		title.append("授权提示");
		return title.toString();
	}

	/**
	 * 提示内容
	 *
	 * @param permissionCode 权限策略编号
	 */
	public static String getTips(int  permissionCode) {
		// Starts empty so an unknown code, which hits default, still yields the whole two-line
		// sentence with nothing between the quotes.
		String permissionName = "";
		// Unlike getTitle, each code has its own branch here except the two external storage
		// codes, which share one wording.
		switch (permissionCode) {
		case RECORD_AUDIO :                 
			permissionName = "";
			break;
		case CAMERA :
			permissionName = "拍照";
			break;
		case READ_CALENDAR :
			permissionName = "";
			break;
		case WRITE_CALENDAR :
			permissionName = "";
			break;
		case READ_CONTACTS :
			permissionName = "获取联系人";
			break;
		case WRITE_CONTACTS :
			permissionName = "修改联系人";
			break;
		case GET_ACCOUNTS :
			permissionName = "获取账号";
			break;
		// Both storage codes produce the same tip, so the user cannot tell read from write here.
		case READ_EXTERNAL_STORAGE :
		case WRITE_EXTERNAL_STORAGE :
			permissionName = "外部设备存储";
			break;
		case BODY_SENSORS :
			permissionName = "获取运动数据";
			break;
		case ACCESS_FINE_LOCATION :
			permissionName = "获取位置信息";
			break;
		case ACCESS_COARSE_LOCATION :
			permissionName = "获取位置信息 ";
			break;
		case SEND_SMS :
			permissionName = "发送短信";
			break;
		case RECEIVE_SMS :
			permissionName = "";
			break;
		case READ_SMS :
			permissionName = "读取短信";
			break;
		case RECEIVE_WAP_PUSH :
			permissionName = "";
			break;
		case RECEIVE_MMS : 
			permissionName = "";
			break;
		case READ_PHONE_STATE :
			permissionName = "获取手机状态";
			break;
		case CALL_PHONE :
			permissionName = "拨打电话";
			break;
		case READ_CALL_LOG :
			permissionName = "获取通话记录";
			break;
		case WRITE_CALL_LOG :
			permissionName = "修改通话记录";
			break;
		case ADD_VOICEMAIL :
			permissionName = "开启录音";
			break;
		case USE_SIP :
			permissionName = "";
			break;
		case PROCESS_OUTGOING_CALLS :
			permissionName = "";
			break;
		default:
			break;
		}
		// The permission wording is placed inside the quotes, and the settings path goes on a
		// second line. For example, CAMERA gives "使用这功能，需要授予“拍照”的权限。" followed by a newline and
		// "设置 --> 应用信息 --> 权限，打开相关权限。".
		return "使用这功能，需要授予“" + permissionName + "”的权限。" + "\n设置 --> 应用信息 --> 权限，打开相关权限。";
	}

}
