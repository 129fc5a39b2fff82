/*
 * Sends HTTP requests with HttpURLConnection to URLs built from URLCommonConfig prefixes and
 * returns the response body as a String, or a status string from returnCode when the status is not
 * 200 or the device is offline. Each POST method checks isNetworkAvailable, opens the connection
 * through requsts, sets headers, connects, writes its UTF-8 JSON or file bytes and reads the
 * status. On 200 it then calls getReaders and readDatas, and it finishes with HttpClose. The
 * taskPost and taskPost1 methods turn IOExceptions into returnCode strings, while HttpGet,
 * HttpPost and HttpPostFile let them propagate to the caller. The connection, writer, reader and
 * last response are instance fields shared by every method, so calls on one instance must not
 * overlap.
 */
package velrono.com.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import velrono.com.base.HttpRequestHead;
import velrono.com.config.URLCommonConfig;
import velrono.com.utils.AppactionUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpConnection {
	/**
	 * Connection for the request in progress: requsts replaces it, and HttpClose disconnects it
	 * and sets it back to null.
	 */
	private HttpURLConnection m_connection;
	/**
	 * Writer and reader wrap the connection's output and input streams in UTF-8; HttpClose relies
	 * on them being null when no stream is open.
	 */
	private BufferedWriter m_out;
	private BufferedReader m_reader;
	/**
	 * Scratch state reused across calls: line holds the line readDatas is reading, and get_data
	 * and post_data keep the last GET or POST body after the method returns.
	 */
	String line = "", get_data = "", post_data = "";
	StringBuffer buffer;
	InputStream is;
	FileOutputStream fos = null;
	File file = null;
	private final String ResponseCode = "{\"data\":null,\"returnCode\":10010,\"returnMessage\":\"HTTP STATC\"}";
	/**
	 * 异常带出
	 */
	private final int HTTP_Timeout_Exception = 110001;
	/**
	 * These codes and the timeout code above go to returnCode from the catch blocks of taskPost
	 * and taskPost1: a timeout gives 110001, a ConnectException 110002 and any other IOException
	 * 110003.
	 */
	private final int HTTP_Connect_Exception = 110002;
	private final int HTTP_IO_Exception = 110003;

	public HttpConnection() {

	}

	/**
	 * get请求，返回String，连接错误则 返回 responsestatus
	 * 
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ConnectException
	 * @throws UnsupportedEncodingException
	 * @throws SocketTimeoutException
	 */
	public String HttpGet(String url) throws MalformedURLException, IOException,
			ConnectException, UnsupportedEncodingException,
			SocketTimeoutException {
		// Unlike the POST methods, no connectivity check is made, and with no setRequestMethod the
		// connection keeps its default GET method.
		requsts(url);
		m_connection.setUseCaches(false);
		m_connection
				.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
		// Allows 15 seconds for connecting and 15 for each wait on data; expiry throws
		// SocketTimeoutException, which this method passes to its caller.
		m_connection.setConnectTimeout(15000);
		m_connection.setReadTimeout(15000);
		m_connection.connect();
		// getResponseCode completes the request and waits for the status line; only 200 counts as
		// success, so 201 or 404 both become a returnCode string and the body is never read.
		int statusCode = m_connection.getResponseCode();
		if (statusCode == HttpURLConnection.HTTP_OK) {
			getReaders();
			get_data = readDatas();
			HttpClose();
			return get_data;
		} else {
			HttpClose();
			return returnCode(statusCode);
		}

	}

	/**
	 * POST请求，请求头带 X-Uid 和 requiredParam
	 * 
	 * @param url
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws ConnectException
	 * @throws SocketTimeoutException
	 */
	public String HttpPost(Activity activity, String url, String data, String X_Uid)
			throws IOException, ConnectException, SocketTimeoutException {
		// When no network reports CONNECTED, no connection is opened and the offline code from
		// URLCommonConfig is returned instead.
		if (isNetworkAvailable(activity)) {
			// The parts are joined as they are, with no separator added, so url must start with
			// whatever the configured prefix does not end with.
			String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL
					+ url;
			// try/finally with no catch: exceptions reach the caller, but the connection is still
			// closed first.
			try {
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				// setDoOutput(true) lets getOutputStream below send a body; with POST it makes
				// data the request body.
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				m_connection.setRequestProperty("X-Uid", X_Uid);
				m_connection.setInstanceFollowRedirects(true);
				// 请求头参数，json字符串
				HttpRequestHead requiredParam_head = AppactionUtil.geRequestHead(
						activity, X_Uid);
				// Gson serializes the head built from the activity and X_Uid into a JSON string,
				// which is sent as the value of the requiredParam header.
				String requiredParam = new Gson().toJson(requiredParam_head);
				m_connection.setRequestProperty("requiredParam", requiredParam);
				Log.v("请求头参数", requiredParam);
				// Every header is set above this call because HttpURLConnection refuses new
				// request properties once it is connected.
				m_connection.connect();
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				// data is written as UTF-8, matching the charset in Content-Type; the flush pushes
				// the buffered characters onto the connection before the status is requested.
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} finally {
				// HttpClose nulls each field it closes, so this call does nothing after the
				// branches above have already closed. It still matters when an exception skipped
				// them.
				HttpClose();
			}
		} else {
			Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
			return returnCode(URLCommonConfig.HTTP_RETURNCODE);
		}

	}

	/**
	 * POST请求，异常时返回对应的错误码
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public String taskPost(Activity activity, String url, String data, String X_Uid) {
		// Unlike HttpPost, any IOException is caught below and returned as a returnCode string
		// rather than thrown.
		try {
			String HTTP_URL;
			if (isNetworkAvailable(activity)) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");

				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 请求头参数，json字符串
				if (X_Uid != null) {
					HttpRequestHead requiredParam_head = AppactionUtil
							.geRequestHead(activity, X_Uid);
					String requiredParam = new Gson().toJson(requiredParam_head);
					m_connection.setRequestProperty("requiredParam",
							requiredParam);
					m_connection.setRequestProperty("X-Uid", X_Uid);
					Log.v("请求头参数", requiredParam);
				}
				m_connection.setInstanceFollowRedirects(true);
				m_connection.connect();
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			// Closing here covers the catch paths, which return without calling HttpClose; a
			// failure while closing is only printed, so the string already chosen is still
			// returned.
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * POST请求，地址前缀由 preapreUrl 指定
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public String taskPost(Activity activity, String preapreUrl, String url,
			String data, String X_Uid) {
		try {
			String HTTP_URL;
			if (isNetworkAvailable(activity)) {
				// preapreUrl takes the place of HOME_URL between the base and url: a prefix "a/"
				// and url "b" give GetUrl() + "a/b".
				HTTP_URL = URLCommonConfig.GetUrl() + preapreUrl + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");

				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 请求头参数，json字符串
				if (X_Uid != null) {
					HttpRequestHead requiredParam_head = AppactionUtil
							.geRequestHead(activity, X_Uid);
					String requiredParam = new Gson().toJson(requiredParam_head);
					m_connection.setRequestProperty("requiredParam",
							requiredParam);
					m_connection.setRequestProperty("X-Uid", X_Uid);
					Log.v("请求头参数", requiredParam);
				}
				m_connection.setInstanceFollowRedirects(true);
				m_connection.connect();
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * POST请求，请求头由调用方传入
	 * 
	 * @param url
	 * @param data
	 * @param head
	 *            请求头
	 * @return
	 */
	public String taskPost(Context activity, String url, String data,
			HttpRequestHead head) {
		try {
			String HTTP_URL;
			// Takes a Context rather than an Activity, since here only isNetworkAvailable needs
			// it.
			if (isNetworkAvailable(activity)) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				// 请求头参数，json字符串
				if (head != null) {
					if (head.userId != null) {
						m_connection.setRequestProperty("X-Uid", head.userId);
					}

					String requiredParam = new Gson().toJson(head);
					Log.d("头部 ", requiredParam);
					m_connection.setRequestProperty("requiredParam",
							requiredParam);

				}
				m_connection.setInstanceFollowRedirects(true);
				m_connection.connect();

				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
 
	/**
	 * POST请求，请求头使用空的 X-Uid 生成
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public String taskPost(Activity activity, String url, String data) {
		try {
			String HTTP_URL;
			if (isNetworkAvailable(activity)) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				m_connection.setInstanceFollowRedirects(true);
				// 请求头参数，json字符串
				HttpRequestHead requiredParam_head = AppactionUtil.geRequestHead(
						activity, "");
				// The head is built with an empty user id, and no X-Uid header is set on this
				// path.
				String requiredParam = new Gson().toJson(requiredParam_head);
				m_connection.setRequestProperty("requiredParam", requiredParam);
				Log.v("请求头参数", requiredParam);
				m_connection.connect();
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only creates the connection object; nothing goes over the network until connect(). A
	 * malformed url throws MalformedURLException, an IOException, which the taskPost methods map
	 * to 110003.
	 */
	public void requsts(String url) throws IOException, MalformedURLException {
		m_connection = (HttpURLConnection) new URL(url).openConnection();

	}

	/**
	 * Callers reach this only on HTTP_OK; for error statuses such as 404, getInputStream throws
	 * instead of returning a stream.
	 */
	public BufferedReader getReaders() throws UnsupportedEncodingException,
			IOException

	{
		m_reader = new BufferedReader(new InputStreamReader(
				m_connection.getInputStream(), "utf-8"));
		return m_reader;

	}

	/**
	 * Needs m_reader from getReaders first. readLine drops line terminators, so lines are joined
	 * with nothing between them: a body "a\nb" comes back as "ab", and an empty body gives "".
	 */
	public String readDatas() throws IOException {
		buffer = new StringBuffer();
		while ((line = m_reader.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}

	/**
	 * Releases the reader, the writer and then the connection, nulling each one so that a repeated
	 * call has nothing left to close.
	 */
	public void HttpClose() throws IOException {
		if (m_reader != null) {
			m_reader.close();
			m_reader = null;
		}
		if (m_out != null) {
			m_out.close();
			m_out = null;
		}
		if (m_reader != null) {
			m_reader.close();
			m_reader = null;
		}
		if (m_connection != null) {
			m_connection.disconnect();
			m_connection = null;
		}
	}

	/**
	 * statCode is used as both resultcode and msg: 404 gives "{ responseStatus:{
	 * resultcode:404,msg:404}}".
	 */
	private String returnCode(int statCode) {
		return "{ responseStatus:"
				+ "{ resultcode:"
				+ statCode
				+ ",msg:"
				+ statCode
				+ "}"
				+ "}";
	}

	/**
	 * Returns true as soon as any network listed by ConnectivityManager is CONNECTED; a missing
	 * service, a null list or an empty list gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {

		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {

			NetworkInfo[] netinfo = cm.getAllNetworkInfo();

			if (netinfo != null && netinfo.length > 0) {
				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						return result;
					}
				}
			}
		}

		return result;

	}
	/**
	 * Holds the upload source while HttpPostFile copies it; the finally there closes it whether or
	 * not the writing failed.
	 */
	private FileInputStream fStream;
	/**
	 * 上传文件，以二进制流写入连接
	 * 
	 * @param activity
	 * @param url
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws ConnectException
	 * @throws SocketTimeoutException
	 * @throws SocketException
	 */
	public String HttpPostFile(Context activity,String url,String file,String X_Uid)  throws IOException, ConnectException, SocketTimeoutException, SocketException{
		// Nothing is caught here: a missing file, a timeout or a refused connection reaches the
		// caller as an IOException subclass.
		if (isNetworkAvailable(activity)) {
			String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
			requsts(HTTP_URL);
			 m_connection.setDoInput(true);
			 m_connection.setDoOutput(true);
			 m_connection.setRequestMethod("POST");
			 m_connection.setUseCaches(false);
			 m_connection.setRequestProperty("Charset", "UTF-8"); //设置编码
			 m_connection.setRequestProperty("Content-Type",
			 "application/octet-stream;");
			 //二进制流
			m_connection.setRequestProperty("X-Uid", X_Uid);
			m_connection.setInstanceFollowRedirects(true);
			
			m_connection.connect();
			 Log.v("请求URL", HTTP_URL);
			 Log.v("路径", file);
			 Log.v("请求头参数", X_Uid);
			 // file is a filesystem path opened after connect(), so a missing file throws
			 // FileNotFoundException once the connection is already open.
			 fStream = new FileInputStream(file);//读取文件的数据流
			  DataOutputStream out = new DataOutputStream(m_connection.getOutputStream()); 
			  //输出到连接  
			  int bufferSize = 1024;//缓冲区大小  
		        int length=0;
		       byte[] buffer = new byte[bufferSize];  
			  try {
				  // read returns the number of bytes it filled, and only that many are written: a
				  // 2500-byte file goes out as 1024, 1024 and 452 bytes, and -1 ends the loop.
				  while((length=fStream.read(buffer))!=-1){
					  out.write(buffer,0,length);
				  }
				  out.flush();
			  } finally {
				  fStream.close();
			  }
			  
			  // The body is fully flushed before getResponseCode sends the request and reads the
			  // status.
			  int statusCode = m_connection.getResponseCode();
			  Log.v("链接状态", statusCode + "");
			  if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
		}else{
			Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
			return returnCode(URLCommonConfig.HTTP_RETURNCODE);
		}
	}
	/**
	 * POST请求，不带请求头参数
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public String taskPost1(Context activity, String url, String data) {
		
		// Same flow as taskPost, but only Content-Type is sent, with no requiredParam or X-Uid
		// header.
		try {
			String HTTP_URL;
			if (isNetworkAvailable(activity)) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				m_connection.setInstanceFollowRedirects(true);
				m_connection.connect();
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * POST请求，请求头只带 X-Uid
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public String taskPost1(Context activity, String url, String data,String xUid) {
		
		try {
			String HTTP_URL;
			if (isNetworkAvailable(activity)) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				// X-Uid is set without a null check, unlike the log below, and no requiredParam
				// header is built on this path.
				m_connection.setRequestProperty("X-Uid", xUid);
				m_connection.setInstanceFollowRedirects(true);
				m_connection.connect();
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", data);
				if (xUid != null) {
					Log.v("请求头参数", xUid);
				}
				// 将参数写入连接
				m_out = new BufferedWriter(new OutputStreamWriter(
						m_connection.getOutputStream(), "utf-8"));
				m_out.write(data);
				m_out.flush();

				int statusCode = m_connection.getResponseCode();
				Log.v("链接状态", statusCode + "");
				if (statusCode == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);
					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(statusCode));
					return returnCode(statusCode);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);

		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
