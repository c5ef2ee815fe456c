/*
 * Declares one callback that is handed a list of FileData objects for downloading.
 */
package com.fenlevo.neosdk.callback;

import com.fenlevo.neosdk.datas.FileData;

import java.util.ArrayList;

public interface FileDownloadCallBack {

    public void download(ArrayList<FileData> fileDatas);
}
