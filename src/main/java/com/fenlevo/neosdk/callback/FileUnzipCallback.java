/*
 * Declares one callback that is handed a list of FileData objects for unzipping.
 */
package com.fenlevo.neosdk.callback;

import com.fenlevo.neosdk.datas.FileData;

import java.util.ArrayList;

public interface FileUnzipCallback {

    void unzip(ArrayList<FileData> arrayList);
}
