/*
 * A console tool that lists the .jpg and .png images under a project's res/drawable* folders that
 * no .xml or .java file under res or src mentions. main reads the root, collects images into
 * mDrawables and text files into yinFiles, then starts 12 MRunnable threads that split mDrawables
 * between them. Each thread prints every image whose base name occurs in no collected file and
 * adds it to findUnUseDrable. getFileList appends to the shared fileas list, so main clears that
 * list between the two roots.
 */
package com.talrera.lib.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ScannerCode {
	public static List<File> yinFiles = new ArrayList<File>();
	static ArrayList<File> fileas = new ArrayList<File>();
	public static ArrayList<File> findUnUseDrable = new ArrayList<File>();
	public static ArrayList<File> mDrawables;

	public static void main(String[] args) {
		Scanner sc = new Scanner(System.in);
		System.out.println("-----------------欢迎使用CBY资源清理工具-------------");
		System.out.println("输入工程的根目录");
		String root = sc.nextLine();
		// Paths are joined with a backslash, as on Windows.
		File[] files = new File(root + "\\res").listFiles();
		ArrayList<File> drawa = new ArrayList<File>();
		mDrawables = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith("drawable")) {
				drawa.add(files[i]);
			}
		}
		for (File file : drawa) {
			File[] psint = file.listFiles();
			for (int i = 0; i < psint.length; i++) {
				// The ternary accepts a name ending in .jpg, or otherwise one ending in .png.
				if (psint[i].getName().endsWith(".jpg") ? true : psint[i]
						.getName().endsWith(".png")) {
					mDrawables.add(psint[i]);
				}
			}
		}
		System.out.println("______需要匹配的资源");
		for (File file : mDrawables) {
			System.out.println(file.getAbsolutePath());
		}
		System.out.println("______");

		System.out.println("______在这些地方查找引用");

		List<File> listFile = getFileList(root + "\\res");

		// getFileList returns fileas itself, so its entries are copied here before the clear below
		// empties it.
		yinFiles.addAll(listFile);

		fileas.clear();

		List<File> listFile1 = getFileList(root + "\\src");

		yinFiles.addAll(listFile1);

		System.out.println("______");
		System.out.println("______没有使用的图片");

		new Thread(new MRunnable(0)).start();
		new Thread(new MRunnable(1)).start();
		new Thread(new MRunnable(2)).start();
		new Thread(new MRunnable(3)).start();
		new Thread(new MRunnable(4)).start();
		new Thread(new MRunnable(5)).start();
		new Thread(new MRunnable(6)).start();
		new Thread(new MRunnable(7)).start();
		new Thread(new MRunnable(8)).start();
		new Thread(new MRunnable(9)).start();
		new Thread(new MRunnable(10)).start();
		new Thread(new MRunnable(11)).start();
		System.out.println("______");

	}

	/**
	 * Recurses depth-first, appending each .xml or .java file to fileas and echoing its path. A
	 * folder that cannot be listed adds nothing.
	 */
	public static List<File> getFileList(String dir) {

		File[] list = new File(dir).listFiles();
		if (list == null) {
			return fileas;
		}
		for (int i = 0; i < list.length; i++) {
			String path0=list[i].getName();
			if (list[i].isDirectory()) {
				getFileList(list[i].getAbsolutePath());
			} else {
				
				if (!path0.endsWith(".xml")&&!path0.endsWith(".java")) {
					continue;
				}
				String apath = list[i].getAbsolutePath();

				System.out.println("---" + apath);

				fileas.add(list[i]);

			}
		}
		return fileas;
	}

	public static String inputStream2String(InputStream inputStream)
			throws IOException {
		// Joins lines with no separator between them, decoding with the platform default charset.
		BufferedReader in = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuffer buffer = new StringBuffer();
		String line = " ";
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}

	public static class MRunnable implements Runnable {
		private final int index;
		static int thread = 0;

		public MRunnable(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			// For example, 30 images give 2 per thread: threads 0 to 10 take indices 0 to 21 and
			// thread 11 takes 22 to 29. With fewer than 12 images, thread 11 handles them all.
			int data = mDrawables.size() / 12;

			int istart = index * data;
			
			// the last of the 12 threads also takes the remainder
			int iend = index == 11 ? mDrawables.size()
					: (index + 1) * data;

			for (int i = istart; iend > i; i++) {
				String name = mDrawables.get(i).getName();
				// Drops the four-character extension, plus ".9" for nine-patch names, so btn.9.png
				// becomes btn.
				String substring = name.substring(0, name.length() - 4);

				if (substring.indexOf(".9") != -1) {
					substring = substring.substring(0, substring.length() - 2);
				}
				
				int ii = -1;

				for (File file : yinFiles) {

					try {
						InputStream inputStream2 = new FileInputStream(file);

						String inputStream2String;
						try {
							inputStream2String = ScannerCode
									.inputStream2String(inputStream2);
						} finally {
							inputStream2.close();
						}

						// This is a plain substring search, so a name counts as used wherever it
						// appears, including inside a longer identifier. The file loop stops at
						// the first hit.
						ii = inputStream2String.indexOf(substring);

						if (ii != -1) {
							break;
						}

					} catch (IOException e) {
						e.printStackTrace();

					}

				}
				if (ii == -1) {
					// Twelve threads add to this list concurrently.
					synchronized (findUnUseDrable) {
						findUnUseDrable.add(mDrawables.get(i));
					}

					System.out.println(mDrawables.get(i).getAbsolutePath());
				}
			}

		}
	}
}
