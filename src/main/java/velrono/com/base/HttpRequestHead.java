/*
 * Single-field holder for the userId that AppactionUtil.geRequestHead fills in.
 */
package velrono.com.base;

/**
 * 请求头参数 requiredParam
 */
public class HttpRequestHead {
	public String userId;
}
