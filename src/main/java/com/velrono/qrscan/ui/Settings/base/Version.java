/*
 * Gson target for the app_version_info object in the version-check reply.
 */
package com.velrono.qrscan.ui.Settings.base;

/**
 * 版本信息 app_version_info
 */
public class Version {
	public String version;
	public boolean is_latest_version;
	public boolean is_force_update;
	public String update_url;
}
