/*
 * Loads emoticon packages once on a background thread and then serves them to callers, who block
 * until that load finishes. An assets config file lists package XML files; each XML, plus any
 * emotion.xml in an installed subfolder of the app's emotion directory, is parsed into
 * EmotionPackage objects and kept in a name-keyed map. Page models and bar entries are derived
 * lazily from that map and split per package, and the pager methods map a global page position to
 * a package and a page within it. Install and uninstall change the map or the disk, then rebuild
 * the pages and notify registered listeners.
 */
package com.talrera.emotion;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrera.emotion.bean.Emotion;
import com.talrera.emotion.bean.EmotionBar;
import com.talrera.emotion.bean.EmotionFile;
import com.talrera.emotion.bean.EmotionPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 表情管理类
 */
public class EmotionManager {
	private List<EmotionChangeListener> emotionChangeListeners = new ArrayList<EmotionChangeListener>();
	public static final String DEFAULT_CONFIG_FILE = "emotion_config.xml";
	private static String configFileName = DEFAULT_CONFIG_FILE;
	public static final String EMOTION_DIR_NAME = "emotion"; // 文件夹名字
	private static EmotionManager instance;
	/**
	 * Filled from the config file's emotionFile entries; stays null if the config cannot be
	 * opened, which makes loadAssetEmotions a no-op.
	 */
	private List<EmotionFile> emotionFiles;
	/**
	 * Both lists are kept in matching order by buildPages, one entry per package that has
	 * emotions, so index i in either list refers to the same package.
	 */
	private List<PageModel<Emotion>> pageModels = new ArrayList<PageModel<Emotion>>();
	private List<EmotionBar> emotionBars = new ArrayList<EmotionBar>();
	private boolean pagesBuilt = false;
	/**
	 * Keyed by package name, so a later package with the same name replaces an earlier one;
	 * insertion order (asset packages first, then installed folders) defines every package index
	 * used below.
	 */
	private Map<String, EmotionPackage> emotionPackages = new LinkedHashMap<String, EmotionPackage>();
	private String emotionDir;
	private String pathExcludeName;
	/**
	 * Volatile so checkIsInit can skip the lock once loading has finished.
	 */
	private volatile boolean initialized = false;
	private Object lock = new Object();
	private boolean installing = false;

	private EmotionManager() {

	}

	public void init(final Context ctx) {
		// The config list must be read before the emotions, because loadAssetEmotions walks the
		// list it produces.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					// A second init call finds the flag set and only wakes waiters, so loading
					// runs at most once.
					if (initialized) {
						lock.notifyAll();
						return;
					}
					loadConfigFileList(ctx);
					loadEmotions(ctx);
					initialized = true;
					lock.notifyAll();
				}
			}
		};

		final Thread t = new Thread(runnable);
		t.start();
	}

	/**
	 * Blocks the caller until a load started by init completes; if init is never called, this
	 * waits indefinitely, and every public getter goes through it.
	 */
	public void checkIsInit() {
		if (initialized) {
			return;
		}
		synchronized (lock) {
			// Looping on the flag guards against wake-ups that arrive before loading has set it.
			while (!initialized) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void loadEmotions(Context ctx) {
		emotionDir = StorageUtils.getAPPFilesDirectory(ctx, EMOTION_DIR_NAME).getAbsolutePath();
		loadAssetEmotions(ctx);
		loadInstalledEmotions(ctx);
	}

	private void loadAssetEmotions(Context ctx) {
		if (emotionFiles == null) {
			return;
		}
		for (EmotionFile emotionFile : emotionFiles) {
			String path = emotionFile.getPath();
			InputStream is = null;
			if (!TextUtils.isEmpty(path)) {
				if (path.startsWith("assets://")) {
					Uri uri;
					uri = Uri.parse(path);
					try {
						String name = uri.getAuthority();
						is = ctx.getResources().getAssets().open(name);
						// Each failing file is logged and skipped, so one broken package does not
						// stop the rest from loading.
						parseEmotionXml(ctx, is);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	private void loadInstalledEmotions(Context ctx) {
		File dir = StorageUtils.getAPPFilesDirectory(ctx, EMOTION_DIR_NAME);
		emotionDir = dir.getAbsolutePath();
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			loadEmotionDir(ctx, file);
		}
	}

	private void loadEmotionDir(Context ctx, File dir) {
		if (!dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		for (File file : files) {
			// Only a file named exactly emotion.xml directly inside the package folder is parsed;
			// other files and nested folders are ignored.
			if ("emotion.xml".equals(file.getName())) {
				InputStream is = null;
				try {
					is = new FileInputStream(file);
					parseEmotionXml(ctx, is);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private void parseEmotionXml(Context ctx, InputStream is) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		EmotionPackage emop = null;
		List<Emotion> emos = null;
		Emotion emo = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// One emotion list is created per document, so each parsed XML is expected to hold
				// a single package.
				emos = new ArrayList<Emotion>();
				break;
			case XmlPullParser.START_TAG:
				// A package tag must open before its emotion tags, because emotion parsing reads
				// the package's from value.
				if (parser.getName().equals("package")) {
					emop = new EmotionPackage();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						String attr_name = parser.getAttributeName(i);
						if (attr_name.equals("icon")) {
							emop.setIcon(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("id")) {
							emop.setId(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("name")) {
							emop.setName(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("type")) {
							emop.setType(EmotionType.fromString(parser.getAttributeValue(i).trim()));
						} else if (attr_name.equals("from")) {
							emop.setFrom(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("url")) {
							emop.setUrl(parser.getAttributeValue(i).trim());
						}
					}
				}

				if (parser.getName().equals("emotion")) {
					emo = new Emotion();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						String attr_name = parser.getAttributeName(i);
						if (attr_name.equals("desc")) {
							emo.setDes(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("faceName")) {
							emo.setFaceName(parser.getAttributeValue(i).trim());
						} else if (attr_name.equals("name")) {
							String name = parser.getAttributeValue(i).trim();
							emo.setName(name);
							// Packages marked drawable resolve each emotion to a resource id by
							// its extension-less name; all others get a file path under the
							// emotion directory.
							if ("drawable".equals(emop.getFrom())) {
								String nameStr = FileNameUtils.removeExtension(name);
								int resId = ctx.getResources().getIdentifier(nameStr, "drawable", ctx.getPackageName());
								emo.setId(resId);
							} else {
								String path = buildEmotionPath(emop, name);
								emo.setPath(path);
							}
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("emotion")) {
					if (emo != null) {
						// The download URL is the package url followed by the emotion name, or
						// empty when the package has no url.
						emo.setUrl(TextUtils.isEmpty(emop.getUrl()) ? "" : emop.getUrl() + emo.getName());
						emos.add(emo);
					}
				}
				if (parser.getName().equals("package")) {
					if (emop != null) {
						// The icon attribute is rewritten in place: a resource id as a string for
						// drawable packages, or a full file path otherwise.
						if ("drawable".equals(emop.getFrom())) {
							String nameStr = FileNameUtils.removeExtension(emop.getIcon());
							int resId = ctx.getResources().getIdentifier(nameStr, "drawable", ctx.getPackageName());
							emop.setIcon(resId + "");
						} else {
							String path = buildEmotionPath(emop, emop.getIcon());
							emop.setIcon(path);
						}
						emop.setEmos(emos);
						emotionPackages.put(emop.getName(), emop);
					}
				}
				break;
			}
			eventType = parser.next();
		}
		emop.setEmos(emos);
	}

	/**
	 * Builds emotionDir/<package name>/png/<name>, e.g. "emotion/pk/png/a.png" for package pk, and
	 * records the folder part as a side effect.
	 */
	private String buildEmotionPath(EmotionPackage emop, String name) {
		String retPath = emotionDir + File.separator + emop.getName() + File.separator + "png" + File.separator + name;
		pathExcludeName = emotionDir + File.separator + emop.getName() + File.separator + "png" + File.separator;
		return retPath;
	}

	/**
	 * 得到最近解析的表情包的图片目录
	 */
	public String getPathExcludeName() {
		return pathExcludeName;
	}

	public EmotionPackage getEmtionPackage(String key) {
		checkIsInit();
		if (emotionPackages == null)
			return null;

		return emotionPackages.get(key);
	}

	public Map<String, EmotionPackage> getAllEmtionPackage() {
		checkIsInit();
		return emotionPackages;
	}

	/**
	 * 得到网络表情包列表
	 */
	public List<EmotionPackage> getNetworkEmotionPackage() {
		checkIsInit();
		List<EmotionPackage> list = new ArrayList<EmotionPackage>();
		for (EmotionPackage item : emotionPackages.values()) {
			// Matches the from attribute read from each package XML.
			if (FROM_NETWORK.equals(item.getFrom())) {
				list.add(item);
			}
		}
		return list;
	}

	public static final String FROM_NETWORK = "network";

	/**
	 * 根据表情的faceName得到表情
	 */
	public Emotion getEmotionBykey(String key) {
		// Scans packages in map order and returns the first emotion whose faceName equals the key,
		// so duplicates in later packages are never returned.
		checkIsInit();
		for (Entry<String, EmotionPackage> entry : emotionPackages.entrySet()) {
			EmotionPackage value = entry.getValue();
			List<Emotion> emos = value.getEmos();
			for (int i = 0; emos != null && i < emos.size(); i++) {
				Emotion emo = emos.get(i);
				if (key.equals(emo.getFaceName())) {
					return emo;
				}
			}
		}
		return null;
	}

	/**
	 * 解析xml文件
	 */
	private void loadConfigFileList(Context context) {
		InputStream inputStream = null;

		try {
			// The name can only be the default here, since nothing shown changes configFileName.
			inputStream = context.getResources().getAssets().open(configFileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			EmotionFile emotionFile = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					emotionFiles = new ArrayList<EmotionFile>();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("emotionFile")) {
						emotionFile = new EmotionFile();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attr_name = parser.getAttributeName(i);

							if (attr_name.equals("path")) {
								emotionFile.setPath(parser.getAttributeValue(i).trim());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("emotionFile")) {
						if (emotionFile != null) {
							emotionFiles.add(emotionFile);
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static EmotionManager getInstance() {
		if (instance == null) {
			synchronized (EmotionManager.class) {
				if (instance == null) {
					instance = new EmotionManager();
				}
			}
		}
		return instance;
	}

	// 所有表情包的总页数
	public int getEmotionPageCount() {
		checkIsInit();
		buildPages();
		int num = 0;
		for (PageModel<Emotion> pageModel : pageModels) {
			num += pageModel.getTotalPages();
		}
		return num;
	}

	// 构造页码
	private void buildPages() {
		// The flag is set before the loop and is cleared only by updateEmotion, so pages reflect
		// the map as it was at the first build.
		if (!pagesBuilt) {
			pagesBuilt = true;
			for (Entry<String, EmotionPackage> entry : getAllEmtionPackage().entrySet()) {
				final EmotionPackage ep = entry.getValue();
				if (ep != null) {
					// Packages without an emotion list get neither a page model nor a bar, which
					// shifts later indexes relative to the map.
					if (ep.getEmos() == null) {
						continue;
					}
					PageModel<Emotion> pageModel;
					// Non-normal package types are paged with the extra argument 8; normal
					// packages use PageModel's own default.
					if (ep.getType() != EmotionType.normal) {
						pageModel = new PageModel<Emotion>(ep.getEmos(), 8);
					} else {
						pageModel = new PageModel<Emotion>(ep.getEmos());
					}
					pageModels.add(pageModel);
					EmotionBar bar = new EmotionBar();
					bar.setEmotionIcon(ep.getIcon());
					bar.setFrom(ep.getFrom());
					emotionBars.add(bar);
				}
			}

		}
	}

	// 指定表情包的页数
	public int getEmotionPageCount(int index) {
		checkIsInit();
		buildPages();
		// Only the upper bound is checked; a negative index fails in the list lookup instead.
		if (index >= pageModels.size()) {
			throw new RuntimeException("index out array");
		}

		return pageModels.get(index).getTotalPages();
	}

	// 根据页的位置得到表情列表
	public List<Emotion> getPage(int position) {
		checkIsInit();
		buildPages();
		// Positions here count from 1; with packages of 3 and 2 pages, position 4 skips the first
		// (pushIndex becomes 3) and returns page 1 of the second.
		int pushIndex = 0;
		for (int i = 0; i < pageModels.size(); i++) {
			PageModel<Emotion> pageModel = pageModels.get(i);
			if (pageModel != null) {
				int currentPages = pageModel.getTotalPages() + pushIndex;
				if (position <= (currentPages) && position > pushIndex) {
					return pageModel.getPages(position - pushIndex);
				}
				pushIndex += pageModel.getTotalPages();
			}
		}
		return null;
	}

	public int getEmotionPackageindexByPosition(int position) {
		checkIsInit();
		// 构造页码
		buildPages();
		// Positions here count from 0; with 3 and 2 pages, position 3 gives offset1 3 then 5 and
		// returns package 1, and anything past the end returns 0.
		int offset1 = 0;
		for (int i = 0; i < pageModels.size(); i++) {
			offset1 += pageModels.get(i).getTotalPages();
			if (position < offset1) {
				return i;
			}
		}

		return 0;
	}

	public EmotionPackage getEmotionPackageByPosition(int position) {
		checkIsInit();
		int i = 0;
		// Walks the map itself rather than the page models, so the index counts packages without
		// emotions too.
		for (Entry<String, EmotionPackage> entry : emotionPackages.entrySet()) {
			if (i == position) {
				return entry.getValue();
			}
			i += 1;
		}
		return null;
	}

	/**
	 * Returns the page within its package by subtracting the pages of earlier packages; with 3 and
	 * 2 pages, position 3 maps to package 1 and returns 0.
	 */
	public int getEmotionPackagePosition(int position) {
		checkIsInit();
		buildPages();
		int index = getEmotionPackageindexByPosition(position);
		int offset = 0;
		for (int i = 0; i < index; i++) {
			PageModel<Emotion> pageModel = pageModels.get(i);
			offset += pageModel.getTotalPages();
		}
		int offset1 = position - offset;
		return offset1;
	}

	// 得到表情包的数目
	public int getEmtionCount() {
		checkIsInit();
		buildPages();
		return getAllEmtionPackage().size();
	}

	public List<EmotionBar> getEmotionBars() {
		checkIsInit();
		buildPages();
		return emotionBars;
	}

	// 得到表情包的起始页码
	public int getPageIndexByEmotionPackageIndex(int index) {
		checkIsInit();
		buildPages();
		int offset = 0;
		// Sum of page counts of all packages before index, i.e. that package's first global page;
		// index must not exceed the page model count.
		for (int i = 0; i < index; i++) {
			offset += pageModels.get(i).getTotalPages();
		}
		return offset;
	}

	/**
	 * Rebuilds page models on the fly rather than using the cached ones; with 3 and 2 pages, n of
	 * 3 returns 0 and n of 4 returns 1.
	 */
	public int pageOfEmotionIndex(int n) {
		checkIsInit();
		int emotionIndex = 0;
		int pageIndex = 0;
		for (Entry<String, EmotionPackage> entry : getAllEmtionPackage().entrySet()) {
			final EmotionPackage ep = entry.getValue();
			if (ep != null && ep.getEmos() != null) {
				PageModel<Emotion> pageModel = ep.getType() != EmotionType.normal ? new PageModel<Emotion>(ep.getEmos(), 8) : new PageModel<Emotion>(ep.getEmos());
				emotionIndex += pageModel.getTotalPages();
				if (n <= emotionIndex) {
					return pageIndex;
				}
			}
			// Counted for every map entry, including those without emotions, so the result is a
			// map index.
			pageIndex++;
		}
		return 0;
	}

	public static final String EMOTION_DOWNLOAD_DIR = "download";

	public void installEmotion(final Context ctx, String fileUrl, final DownloadListener2 listener) {
		checkIsInit();
		// A second install while one is in progress is dropped without notifying its listener.
		if (installing) {
			return;
		}
		installing = true;
		String path;
		File dir = StorageUtils.getAPPFilesDirectory(ctx, EMOTION_DOWNLOAD_DIR);
		// The saved file name is taken from the URL after its last slash.
		int index = fileUrl.lastIndexOf("/");
		String fileName = fileUrl.substring(index);
		File file = new File(dir, fileName);
		path = file.getAbsolutePath();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500L);
		httpUtils.download(fileUrl, path, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
				installing = true;
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				File file = responseInfo.result;
				// The archive is unpacked into the emotion directory and the folder named after
				// the archive without extension is parsed, so the archive must contain a folder of
				// that name with an emotion.xml.
				ZipExtractor.unzip(file.getAbsolutePath(), emotionDir, false);
				File emotionDir = new File(EmotionManager.this.emotionDir, FileNameUtils.removeExtension(file.getName()));
				loadEmotionDir(ctx, emotionDir);
				// The flag is cleared before the rebuild and listener call, so a listener may
				// start the next install.
				installing = false;
				updateEmotion();
				if (listener != null) {
					listener.onInstalled();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Clearing the flag on failure lets a later call retry the same download.
				installing = false;
				if (listener != null) {
					listener.onError(arg0, arg1);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				if (listener != null) {
					listener.onProgress(total, current);
				}
			};

		});
	}

	public boolean uninstallEmotion(String fileName) {
		checkIsInit();
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		// The folder is deleted by name and the same string is removed from the map, so it must
		// equal the package name for the map entry to go.
		String path = emotionDir + File.separator + fileName;
		File file = new File(path);
		boolean ret = FileUtils.delete(file);
		// The map and pages are updated only when the delete reports success.
		if (ret) {
			emotionPackages.remove(fileName);
			updateEmotion();
		}
		return ret;
	}

	public interface DownloadListener2 {
		public void onInstalled();

		public void onProgress(long total, long current);

		public void onError(HttpException arg0, String arg1);
	}

	/**
	 * Clears the cached pages and bars, rebuilds them from the current map, then tells every
	 * listener; install and uninstall both end here.
	 */
	public void updateEmotion() {
		pagesBuilt = false;
		if (emotionBars != null) {
			emotionBars.clear();
		}
		if (pageModels != null) {
			pageModels.clear();
		}
		buildPages();
		notifyEmotionChanged();
	}

	public void registeEmotionChange(EmotionChangeListener listener) {
		if (listener == null) {
			return;
		}
		// Duplicates are not filtered, so a listener registered twice is notified twice.
		emotionChangeListeners.add(listener);
	}

	public void unRegisteEmotionChange(EmotionChangeListener listener) {
		if (listener == null) {
			return;
		}
		emotionChangeListeners.remove(listener);
	}

	private void notifyEmotionChanged() {
		for (EmotionChangeListener emotionChangeListener : emotionChangeListeners) {
			emotionChangeListener.onEmotionChanged();
		}
	}

	public interface EmotionChangeListener {
		public void onEmotionChanged();
	}

	public enum EmotionType {
		normal("normal"), cartoon("cartoon"), game("game"), gif("gif");

		private EmotionType(String value) {
			this.value = value;
		}

		private String value;

		/**
		 * Any name that valueOf rejects, including null or a different case, falls back to normal.
		 */
		public static EmotionType fromString(String value) {
			try {
				return valueOf(value);
			} catch (Exception e) {
				return normal;
			}
		}

		@Override
		public String toString() {
			// Returns the string given to the constructor rather than the constant name.
			return value;
		}
	}
}
