/*
 * Holds the app's shared settings as public static fields: local folder suffixes, server base
 * addresses, relative service paths and file-type codes. GetSysDirPath picks a storage root,
 * writes it into COMM_APP_Path and creates the folders under it. Code that reads COMM_APP_Path
 * should therefore run after that call. GetUrl chooses between COMMUN_HOME_IP and HOME_IP, and
 * EncoderUTF8 and DecoderUTF8 wrap URL form encoding, returning an empty string when the charset
 * is refused. Most fields are not final, so any caller can change them at runtime for the whole
 * process.
 */
package velrono.com.config;

import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLCommonConfig {

	/**
	 * Each folder path is a suffix that starts with a slash and is appended to COMM_APP_Path. For
	 * example, a root of /sdcard gives /sdcard/StudyApp/word.
	 */
	public static String COMM_FileDirPath = "/StudyApp/word";//文件文件夹路径
	public static String COMM_ImagesDirPath = "/StudyApp/images";//图片文件夹路径
	public static String COMM_VoiceDirPath = "/StudyApp/voice";//音乐夹路径
	public static String COMM_Download_Path="/StudyApp/APP";//APP下载路径
	/**
	 * GetSysDirPath checks the mount state itself and does not read or update this flag.
	 */
	public static boolean COMM_IsHaveSDcart = true;//是否有SD卡
	public static String COM_ADD_QUIZ = "question/add_quiz";
	
	/**
	 * 创建应用所需目录，返回图片目录路径
	 */
	public static String GetSysDirPath(){
		// Creates the word, images, voice and APP folders under external storage when it is
		// mounted, otherwise under the app's own data folder, and stores that root in COMM_APP_Path.
		// mkdirs results are not checked, so the path is returned even if creation failed.
		String FilePath= COMM_ImagesDirPath;
		// The state is compared by equals against the mounted constant. Any other state, such as
		// read-only or removed, takes the internal-storage branch.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Concatenating with an empty string turns the returned File into its path string.
			COMM_APP_Path = "" + Environment.getExternalStorageDirectory();
			FilePath = COMM_APP_Path+COMM_FileDirPath;
			File _cacheDir = new File(FilePath);
			if(!_cacheDir.exists()) {
				_cacheDir.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_ImagesDirPath;
			File _imagesCacheDir = new File(FilePath);
			if(!_imagesCacheDir.exists()) {
				_imagesCacheDir.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_VoiceDirPath;
			File _VoiceDirPath = new File(FilePath);
			if(!_VoiceDirPath.exists()) {
				_VoiceDirPath.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_Download_Path;
			File _Download_Path = new File(FilePath);
			if(!_Download_Path.exists()) {
				_Download_Path.mkdirs();
			}
			// FilePath is reset to the images folder after the last folder is created, so the
			// method returns the images path and not the download path.
			FilePath = COMM_APP_Path+COMM_ImagesDirPath;

        } else {
            // The fallback root is the package's folder under the system data directory. For
            // example, /data/data/com.velrono when getDataDirectory returns /data.
            COMM_APP_Path = "" + Environment.getDataDirectory() + "/data/com.velrono";
            FilePath = COMM_APP_Path+COMM_FileDirPath;
			File _cacheDir = new File(FilePath);
			if(!_cacheDir.exists()) {
				_cacheDir.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_ImagesDirPath;
			File _imagesCacheDir = new File(FilePath);
			if(!_imagesCacheDir.exists()) {
				_imagesCacheDir.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_VoiceDirPath;
			File _VoiceDirPath = new File(FilePath);
			if(!_VoiceDirPath.exists()) {
				_VoiceDirPath.mkdir();
			}
			FilePath = COMM_APP_Path+COMM_Download_Path;
			File _Download_Path = new File(FilePath); 
			if(!_Download_Path.exists()) {
				_Download_Path.mkdirs();
			}
			FilePath = COMM_APP_Path+COMM_ImagesDirPath;
        }
        return FilePath;
	}
	public static final String VERSION_NAME = "";
	/**
	 * Stays empty until GetSysDirPath runs, so paths built from it before then are just the
	 * suffix, such as /StudyApp/images.
	 */
	public static String COMM_APP_Path = "";//APP路径

	public static String PAGE_SIZE = "20";
	public static final int HTTP_RETURNCODE = 110000;//http返回错误代码路径
	public static int LOGIN_TIMEOU = 202;
	public static int NEW_LOGIN = 110;
	public static String FILE_EXZIM = "104003";//1课课练
	public static String FILE_MOIVE = "105000";//视频
	public static String FILE_VOICE = "105001";//声音
	public static String FILE_PIC = "105002";//图片
	public static String FILE_TXT = "105004";//文本
	public static String FILE_DOMOIVE = "105003";//flash
	public static final String WEB_IP = "http://www.studyapp.example";//服务器路径
	/**
	 * 文件编码
	 * @param string 待编码字符串
	 * @return 编码后的字符串
     */
	public static String EncoderUTF8(String string){
		// Starting from an empty string means a refused charset yields "" rather than null. Spaces
		// become plus signs and reserved characters are percent-escaped, so "a b/c" encodes to
		// "a+b%2Fc".
		String data = "";
		try { //文件夹名称URL转码utf-8
			data = URLEncoder.encode(string, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 文件解码
	 * @param string 待解码字符串
	 * @return 解码后的字符串
     */
	public static String DecoderUTF8(String string){
		String data = "";
		try {
			// Decoding reverses form encoding: "a+b%2Fc" gives "a b/c". A malformed escape such as
			// a trailing % raises IllegalArgumentException, which this catch does not handle.
			data = URLDecoder.decode(string,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String HOME_IP = "http://api.studyapp.example";
	/**
	 * GetUrl returns this value instead of HOME_IP once it is set to a string of two or more
	 * characters.
	 */
	public static String COMMUN_HOME_IP = "";
	/**
	 * These resource prefixes carry both a leading and a trailing slash, unlike the service paths
	 * below such as user/login.
	 */
	public static String HOME_URL = "/rc/v1/";//资源接口
	public static String HOME_URL1 = "/rc/a/l/";//老师课堂测试返回
	public static String HOME_URL2 = "/rc/a/s/";//学生课堂测试返回
	public static String WEB_OPEN_FILE = "/mobile.do?action=rscDetail&rscId=";//打开文件地址

	public static String GetUrl(){
		// The test is length greater than one, so an empty or one-character override falls through
		// to HOME_IP. No trimming or format check is made, and a null value would throw here.
		if(COMMUN_HOME_IP.length()>1){
			return COMMUN_HOME_IP;
		}
		return HOME_IP;
	}
	
	//注册
	public static String REGISTUSER_URL = "user/register";
	//登录
	public static String LOGINUSER_URL = "user/login";
	//获取用户信息
	public static String USER_DETAILS_URL = "user/get_user_info";
	//获取文件信息
	public static String COMM_GET_FILE_DETAILI = "resource/get_detail";
	//修改信息地址
	public static String USER_UPDATE_DETAILS_URL = "user/modify_user_info";
	//图片上传
	public static String USER_UPDATE_HEADIMAGE_URL = "rpp_user/set_head_img";
	//修改密码
	public static String USER_UPDATE_PASSWORD = "user/modify_pwd";
	//城市列表
	public static String USER_CITYLIST_URL = "common/getCityList";
	//区域列表
	public static String USER_AREALIST_URL = "common/getAreaList";
	//学段列表
	public static String USER_SectionLIST_URL = "common/getSectionList";
	//获取验证码
	public static String USER_GETSMSCODE_URL = "user/get_sms_code";
	public static String GET_DOWNLOAD_QRCODE_URL = "qrcode/get_download_info";
	public static String GET_ADD_DOWNLOAD_URL = "qrcode/add_download_info";
	public static String DETELE_DOWNLOAD_QRCODE_URL = "qrcode/del_download_info";
	public static String USER_GETGradeList_URL = "common/getGradeList";//获取年级列表
	public static String USER_UPloadHeadImg_URL = "user/uploadHeadImg";//上传头像
	/** 错题本地址*/
	public static String ERROR_LOG_URL="sidebar/get_wrong_question";
	
	/** 堂上练资源列表 */
	public static String GET_PAGE_URL = "resource/get_list";
	/** 学校列表 */
	public static String USER_SCHOOLLIST_URL = "common/getSchoolList";
	/** 重置密码 */
	public static String USER_GETPWDLIST_URL = "user/reset_pwd";
	/**收藏地址*/
	public static String USER_SETFAVOURITELIST_URL = "sidebar/set_favourite";
	/**课本资源地址*/
	public static String CONTENTLIST_URL = "publication/get_catalog_list";
	/**获取各种类型地址*/
	public static String GETCOMMONLIST_URL = "common/get";
	/**根据知识点获取知识资源*/
	public static String GETCHARPTERLIST_URL = "qrcode/get_charpter_info";
	/**获取资源地址*/
	public static String GETRESLIST_URL = "resource/get_list";
	/**获取每个章节点资源列表地址*/
	public static String GETFILEINFO_URL  = "qrcode/get_file_info";
	/**步骤地址*/
	public static String GETSTEPINFO_URL = "qrcode/get_step_info";
	/**试题地址*/
	public static String GETQUIZINFO_URL = "qrcode/get_quiz_content";
	/**设置试题答案地址*/
	public static String SETQUERECORD_URL = "sidebar/set_question_record";
	/**获取收藏地址*/
	public static String GETFAVOURTE_URL = "sidebar/get_favourite";
	/**
	 * This holds the same path as USER_SETFAVOURITELIST_URL. Likewise GETRESLIST_URL matches
	 * GET_PAGE_URL, and COMM_GET_QUIZ_URL1 matches COMM_GET_QUIZ_URL, so changing one of a pair
	 * leaves the other unchanged.
	 */
	public static String SETFAVOURTE_URL = "sidebar/set_favourite";
	/**机构列表接口*/
	public static String GETSCHOOLLIST_URL = "user/get_org_list";
	/**班级列表接口*/
	public static String GETCLASSLIST_URL = "class/get_class_list";
	/**班级点名接口*/
	public static String ADDCLASSLIST_URL = "class/add_user_to_class";
	/**同步点名接口*/
	public static String MODIFYCLASSLIST_URL = "class/modify_user_to_class";
	/**移出班级成员接口*/
	public static String DELETECLASSLIST_URL = "class/delete_user_from_class";
	/**获取班级成员接口*/
	public static String GETCLASSUSERLIST_URL = "class/get_user_list";
	/**用户头像地址*/
	public static String GETUSERIMAGELIST_URL = "common/get_file/";
	/**试题接口*/
	public static String GETEXERCISELIST_URL = "question/get_exercise_activity_list";
	/**随堂练试题统计*/
	public static String GETRATEACCRACY_URL = "question/get_question_accuracy";
	/**试题知识点统计*/
	public static String GETKNOWLEDGE_URL = "question/get_knowledge_accuracy";
	/**更新APP*/
	public static String Update_APP_URL = "app_version/get_latest";
	/**更新APP*/
	public static String Update_SOME_URL = "app_version/get_app_version";
	/**收藏*/
	public static String ADDELCOLLECT = "rpp_user/adddel-collect.json";
	/**个人资源列表*/
	public static String GET_COLLECT_LIST_URL = "rpp_user/get-collectlist.json";
	/**反馈*/
	public static String ADD_FEEDBACK_URL = "rpp_user/add-feedback.json";
	/**课堂试卷*/
	public static String COMM_GET_QUESTION_URL = "question/get_list.json";
	/**班级课堂试卷列表*/
	public static String COMM_GET_QUIZ_LIST_URL = "question/get_quiz_list";
	/**课堂试卷详情*/
	public static String COMM_GET_QUIZ_URL = "question/get_quiz";
	/**课堂试卷详情*/
	public static String COMM_GET_QUIZ_URL1 = "question/get_quiz";
	/**课堂试卷列表*/
	public static String COMM_GET_EXERCISE_URL = "question/get_stu_exercise_list";
	/**根据班级获取学科*/
	public static String GET_SUBJECTLIST_URL = "class/get_subject_list";
	/**检你习题*/
	public static String GET_QuizsInfo_List_URL = "question/getQuizsInfoList";

	/**图片上传*/
	public static String UPLOAD_FILE_URL = "common/upload_file";
	/**获取知识点正答率*/
	public static String GET_KNOWLEDGE_ACCURACY_URL = "question/get_knowledge_accuracy";
	/**提交用户答案*/
	public static String COMM_ADD_USER_ANSWER_URL = "question/add_user_answer";
	/**获取未掌握*/
	public static String GETQQIZ_NOTMASTER_URL = "question/getQuizNotmasterList";

	/**智能练习*/
	public static String GET_INTELLIGENT_URL = "question/intelligent_get_question";
	/**推荐资源*/
	public static String PUHS_URL = "resource/addRecommandResource.json";
	/**消息列表*/
	public static String COMM_GET_MESSAGE_URL = "common/get_latest_message";
	/**看所有学生的班级的成绩*/
	public static String GET_DATECLASS_URL = "question/getActDateClassScore";
	/**修改没有做完工作*/
	public static String MODIFY_QUIZHANDLED_URL = "question/modifyQuizHandled";
	/**获取班级作业列表*/
	public static String GETACTCLASS_URL = "question/get_actclass_detail";
	/**知识习题作业列表*/
	public static String GETACTIVITYCLASS_URL = "question/getActivityClassScore";

	/**删除作业列表*/
	public static String DELETEACTIVITY_URL = "question/deleteActivity.json";
	/**云课堂账号绑定*/
	public static String COMM_ACCOUNTBINDBAK_URL = "common/accountBindingToBak";

	/**
	 * Starts at zero and, like the other non-final fields, can be overwritten by any caller with
	 * no synchronization.
	 */
	public static long downloadId = 0;
}
