package com.talderen.mobile.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 修改HTML代码的工具类
 * 
 */
public class HtmlStyleTools {
	/**
	 * This field is shared by every caller. testGetHtml stores the last fetched and restyled page
	 * here.
	 */
	private static String html;

	/**
	 * 改变webview里面图片大小
	 * 
	 * @param webString
	 *            原来的string
	 * @param context
	 *            当前Activity
	 * @return 改变后的string
	 */
	public static String setHtmlImgWidthHeight(String webString,
			Activity context) {
		int i = 0;
		int screenWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenWidth = CommonTools.px2dip(context, screenWidth);
		int dex1;
		int dex2;
		String oldimgStr, newimgStr;

		if (webString.indexOf("<img") != -1) {
			if (webString.contains("height")) {

				// String.replace removes these words from the whole document, not just from img
				// attributes.
				webString = webString.replace("height", "");
			}
			if (webString.contains("width")) {
				webString = webString.replace("width", "");
			}

			do {
				dex1 = webString.indexOf("<img", i);
				// The tag ends at its first ">", written "/>" or ">"
				dex2 = webString.indexOf(">", dex1);
				oldimgStr = webString.substring(dex1, dex2 + 1);

				if (oldimgStr.contains("style")) {
					int dex3 = oldimgStr.indexOf("style=");
					// The replaced span runs from "style=" to the quote that closes its value, so
					// the attributes around it stay.
					int dex4 = oldimgStr.indexOf("\"", dex3 + "style=\"".length());
					String styleStr = oldimgStr.substring(dex3, dex4 + 1);
					String newimgStr2 = oldimgStr.replace(styleStr,
							"style=\"height:auto;width:" + screenWidth + "px\"");
					// replace rewrites every identical copy of the tag in one pass.
					webString = webString.replace(oldimgStr, newimgStr2);
				} else {

					newimgStr = oldimgStr.replace("/>", " ").replace(">", " ");
					webString = webString.replace(oldimgStr, newimgStr
							+ "style=\"height:auto; width:" + screenWidth
							+ "px\"/>");
				}
				// The new tag's length differs from the old one's, so the scan resumes just past
				// this tag's start. The loop stops when no "<img" is left after that point.
				i = dex1 + 1;
			} while (webString.substring(i).contains("<img"));

		}
		return webString;
	}

	/**
	 * 改变图片大小
	 * 
	 * @param html
	 *            html代码
	 * @param width
	 *            设置的图片宽度
	 * @param height
	 *            设置的图片高度
	 * @return 改变后的html代码
	 */
	public static String setHtmlImgWidthHeight(String html, String width,
			String height) {
		int i = 0;
		String newimgStr;
		int dex1, dex2;
		String oldimgStr;

		if (html.indexOf("<img") == -1) {
			return html;
		}
		do {
			dex1 = html.indexOf("<img", i);
			dex2 = html.indexOf(">", dex1);
			oldimgStr = html.substring(dex1, dex2 + 1);
			if (oldimgStr.contains("style")) {
				int dex3 = oldimgStr.indexOf("style=");
				int dex4 = oldimgStr.indexOf("\"", dex3 + "style=\"".length());
				String styleStr = oldimgStr.substring(dex3, dex4 + 1);
				String newimgStr2 = oldimgStr
						.replace(styleStr, "style=\"height:" + height
								+ "; width:" + width + "\"");
				html = html.replace(oldimgStr, newimgStr2);
				Log.e("html", html);
			} else {

				newimgStr = oldimgStr.replace(">", " ");
				html = html.replace(oldimgStr, newimgStr + "style=\"height:"
						+ height + "; width:" + width + "\">");
			}
			i = dex1 + 1;
		} while (html.substring(i).contains("<img"));
		return html;
	}

	/**
	 * 改变p的行间距
	 */
	public static String setHtmlPStyle(String html) {
		// Every occurrence of "<p" gets this style inserted after it.
		html = html
				.replace("<p", "<p style='line-height:20px;text-indent: 2em'");
		return html;
	}

	// 子线程不能更新ui，使用handler更新
	public static String testGetHtml(final String urlpath, final Handler handler)
			throws Exception {
		// The request runs on a new thread. The method returns straight away with whatever html
		// held before this request.
		new Thread() {

			@Override
			public void run() {
				try {

					// 1.确定要访问的路径
					URL url = new URL(urlpath);
					// 2.得到要访问路径的连接并且设置相关请求属性
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// 设置连接超时
					conn.setConnectTimeout(6000);
					// 设置请求方式
					conn.setRequestMethod("GET");
					// 3. 访问服务器，得到访问情况的状态码
					int code = conn.getResponseCode();
					// Only a 200 response produces a message; other codes and exceptions send
					// nothing.
					if (code == HttpURLConnection.HTTP_OK) {
						// 4.拿到服务器返回的流，是一个html页面,将页面转换成字符串
						InputStream is = conn.getInputStream();
						// 把流转换成字符数组
						byte[] data = readStream(is);
						// The bytes are decoded with the platform default charset.
						html = new String(data);

						// Fetched images get width auto and height 100px.
						html = HtmlStyleTools.setHtmlImgWidthHeight(html,
								"auto", "100px");
						Message msg = Message.obtain();
						// 设置消息包含的信息
						msg.obj = html;
						// The handler receives what = 0 with the restyled HTML in obj.
						msg.what = 0;
						// 将msg发送给handler处理
						handler.sendMessage(msg);

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.start();
		return html;
	}

	/**
	 * Reads until end of stream in 1024-byte chunks, then closes the input stream.
	 */
	public static byte[] readStream(InputStream is) throws Exception {
		int len = 0;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 分段读取流的数据到字节数组缓存区
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		is.close();
		baos.close();
		// 把内存输出流转换成字节数组并返回
		return baos.toByteArray();
	}
}
