package com.fenlevo.neosdk.datas;

/**
 * One file handed to FileDownloadCallBack and FileUnzipCallback: the URL it came from and where it
 * lies now.
 */
public class FileData {
    public final String url;
    public final String path;

    public FileData(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
