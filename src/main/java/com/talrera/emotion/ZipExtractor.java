package com.talrera.emotion;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    /**
     * 将指定zip压缩文件进行解压。
     *
     * @param zipFilePath   zip文件的路径
     * @param unzipFilePath 文件解压缩后的路径，includeHead为true时在该路径下包含一个和zip文件名字（不包含扩展名）相同的目录，真实的文件存放的解压缩路径为unzipFilePath/fileName
     * @param includeHead   是否包含zip文件名字（不包含扩展名）的同名目录
     */
    public static void unzip(String zipFilePath, String unzipFilePath, boolean includeHead) {
        // Both paths are required; a null or empty one throws IllegalArgumentException before
        // anything touches the disk.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(unzipFilePath)) {
            throw new IllegalArgumentException("zipFilePath or unzipFilePath is null");
        }

        File zipFile = new File(zipFilePath);
        // With includeHead, "/sdcard/a/pack.zip" unpacked into "/data/emo" lands in
        // "/data/emo/pack". The name is cut at its last dot.
        if (includeHead) {
            String fileName = zipFile.getName();
            if (!TextUtils.isEmpty(fileName)) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            //添加zip文件名称同名目录
            unzipFilePath += File.separator + fileName;
        }
        File unzipFileDir = new File(unzipFilePath);
        if (!unzipFileDir.exists() || unzipFileDir.isDirectory()) {
            unzipFileDir.mkdirs();
        }

        Enumeration zipEnum;
        ZipEntry zipEntry;
        String entryName;
        String targetPath;
        byte[] buffer = new byte[1024];
        int length;
        ZipFile zip;
        BufferedOutputStream bos;
        BufferedInputStream bis;
        File file, parentFile;
        try {
            //extracting
            zip = new ZipFile(zipFile);
            // The trailing separator keeps a sibling such as "/data/emo/pack2" from passing the
            // prefix check meant for "/data/emo/pack".
            String unzipDirCanonical = unzipFileDir.getCanonicalPath() + File.separator;
            for (zipEnum = zip.entries(); zipEnum.hasMoreElements(); ) {
                zipEntry = (ZipEntry) zipEnum.nextElement();
                // Directory entries are skipped. Their folders are created below from the parent
                // path of each file entry.
                if (zipEntry.isDirectory())
                    continue;
                entryName = zipEntry.getName();
                // Zip entry names always use '/'. They are converted so the
                // lastIndexOf(File.separator) below finds the parent folder.
                entryName = entryName.replace("/", File.separator);
                targetPath = unzipFilePath + File.separator + entryName;
                // 跳过解压到目标目录之外的条目
                if (!new File(targetPath).getCanonicalPath().startsWith(unzipDirCanonical))
                    continue;
                int endIndex = targetPath.lastIndexOf(File.separator);
                String parentPath = "";
                if (endIndex != -1) {
                    parentPath = targetPath.substring(0, endIndex);
                }
                parentFile = new File(parentPath);
                if (!parentFile.exists() || parentFile.isDirectory()) {
                    parentFile.mkdirs();
                }
                file = new File(targetPath);
                // An existing file at the target path is deleted and then written again from the
                // entry.
                if (file.exists()) {
                    SecurityManager sm = new SecurityManager();
                    sm.checkDelete(targetPath);
                    file.delete();
                }
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bis = new BufferedInputStream(zip.getInputStream(zipEntry));
                while ((length = bis.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, length);
                }
                bos.flush();
                bos.close();
                bis.close();
            }
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
