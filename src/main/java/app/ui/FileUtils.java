/*
 * Finds the app's cache and files directories, preferring external storage, and writes one zip
 * archive from a file or folder. zipFile names the archive by the current time and hands each
 * top-level name to addToZip. addToZip copies regular files as entries and recurses into folders,
 * adding a bare entry for a folder that has no children. Entry names are relative to the root
 * passed down, so the recursion keeps folderPath fixed and only grows fileName.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class FileUtils {
    public static String getCacheDirPath(Context context) {
        // External storage is used when it is mounted or not removable; otherwise the internal
        // cache directory is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    public static String getFilesDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            return context.getExternalFilesDir("").getPath();
        }
        return context.getFilesDir().getPath();
    }

    /**
     * 压缩单文件（注意：该压缩是保存路径）
     *
     * @param sourceFilePath String 源文件路径
     * @param zipFilePath    String zip路径
     * @param type           String 类型
     */
    public static File zipFile(String sourceFilePath, String zipFilePath, String type) {

        File zipFile = null;
        try {
            // The archive name is the current millisecond clock plus the given extension, for
            // example 123.zip when the clock reads 123 and type is "zip".
            zipFile = new File(zipFilePath, System.currentTimeMillis() + "." + type);

            ZipOutputStream zipOutputSteam = null;
            zipOutputSteam = new ZipOutputStream(new FileOutputStream(zipFile));
            File sourceFile = new File(sourceFilePath);

            // A folder with content is the root itself, so its files sit at the top of the archive
            // and its subfolders keep their paths. Otherwise the source's parent is the root, so the
            // entry is the source's own name.
            String[] children = sourceFile.isDirectory() ? sourceFile.list() : null;
            if (children != null && children.length > 0) {
                for (String child : children) {
                    addToZip(sourceFile.getPath() + File.separator, child, zipOutputSteam);
                }
            } else {
                addToZip(sourceFile.getParent() + File.separator, sourceFile.getName(), zipOutputSteam);
            }

            // finish writes the archive's closing directory before the stream is closed. The File
            // object exists before any writing, so it is returned even when an exception
            // interrupts the archive.
            zipOutputSteam.finish();
            zipOutputSteam.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipFile;
    }

    /**
     * 压缩文件夹内的文件
     *
     * @param folderPath String 文件夹路径
     * @param fileName   String 文件名
     * @param out        ZipOutputStream zip输出流
     */
    public static void addToZip(String folderPath, String fileName, ZipOutputStream out) {
        try {
            // folderPath stays the root on every call, so fileName doubles as the entry name: root
            // /a/ with name b/c.txt gives the entry b/c.txt.
            File file = new File(folderPath + fileName);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(fileName);
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    out.putNextEntry(zipEntry);
                    int len;
                    // Copies in 4 KB chunks until read returns -1.
                    byte[] buffer = new byte[1024 * 4];
                    while ((len = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.closeEntry();
                } finally {
                    // The input stream is closed even when writing the entry throws.
                    inputStream.close();
                }
            } else {
                String[] fileList = file.list();
                //如果没有子文件, 则添加进去即可
                if (fileList.length <= 0) {
                    // The trailing separator marks the entry as a directory, so an empty folder
                    // still appears in the archive.
                    ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                    out.putNextEntry(zipEntry);
                    out.closeEntry();
                }

                //如果有子文件, 遍历子文件
                for (int i = 0; i < fileList.length; i++) {
                    // Child names are joined with '/', the zip path separator, so nested entries
                    // keep their folder path.
                    addToZip(folderPath, fileName + "/" + fileList[i], out);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
