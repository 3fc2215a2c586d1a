/*
 * Downloads a URL with FinalHttp into the image root directory that NormalUtils gives, naming the
 * local file either by a given name or by the URL's last path segment. The path helpers create
 * that directory when it is missing, and isDownload looks only at the URL-derived path.
 */
package net.cybelia.nba.live.download;

import android.content.Context;

import java.io.File;

import net.cybelia.nba.live.util.NormalUtils;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DownloadManager {
	
	public static final void download(Context context,String url,AjaxCallBack<File> callBack) {
		String path = getFilePathByUrl(context, url);
		FinalHttp fh = new FinalHttp();
		fh.download(url, path, callBack);
	}
	public static final void download(Context context,String fileName,String url,AjaxCallBack<File> callBack) {
		String path = getFilePathByFileName(context, fileName);
		FinalHttp fh = new FinalHttp();
		fh.download(url, path, callBack);
	}
	
	/**
	 * 是否下载过
	 */
	public static boolean isDownload(Context context,String url) {
		String path = getFilePathByUrl(context, url);
		File file = new File(path);
		if(file.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 根据url获取位于本地的路径
	 */
	public static String getFilePathByUrl(Context context,String url) {
		String fileName = getNameByUrl(context, url);
		File f = NormalUtils.getImageRoot(context);
		if(!f.exists()) {
			f.mkdirs();
		}
		return new File(f, fileName).getAbsolutePath();
	}
	
	public static String getFilePathByFileName(Context context,String fileName) {
		File f = NormalUtils.getImageRoot(context);
		if(!f.exists()) {
			f.mkdirs();
		}
		return new File(f, fileName).getAbsolutePath();
	}
	
	/**
	 * 根据url获取保存到本地后得名称
	 */
	public static String getNameByUrl(Context context,String url) {
		// Takes everything after the last slash, query included: ".../img/logo.png?v=2" gives
		// "logo.png?v=2". A null URL or one without a slash gives null.
		if(url !=null) {
			String name = null;
			int lastIndex = url.lastIndexOf("/");
			if(lastIndex != -1) {
				name = url.substring(lastIndex+1, url.length());
			}
			return name;
		}
		return null;
	}
}
