package com.zenratro.android.common;

import android.os.Environment;

/**
 * SD卡上的缓存目录
 */
public class CacheDirs {

	/** 应用在SD卡上的目录（头像的临时文件） */
	public static final String dir = Environment.getExternalStorageDirectory().getPath() + "/zenratro";

	/** 缓存目录 */
	public static final String cacheDir = dir + "/cache";

	/** 照片缓存目录 */
	public static final String photoCacheDir = cacheDir + "/photo";

	/** 清除缓存时清空的目录 */
	public static final String cachePath = cacheDir;

	/** 聊天记录的缓存目录 */
	public static final String CHAT_DIR = cacheDir + "/chat";
}
