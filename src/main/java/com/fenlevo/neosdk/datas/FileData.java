package com.fenlevo.neosdk.datas;

/**
 * One file handed to FileDownloadCallBack and FileUnzipCallback. No caller reads a value from it
 * yet, so it carries none.
 */
public class FileData {
}
