/*
 * Runs on the fragment's handler after FileLoadThread posts what 0, and must run on the thread
 * that owns the fragment's views. It sorts fragment.files into per-type lists and publishes them
 * through fileMap. It then updates the count and creates or refreshes the list adapter.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.FileEntity;

class FileListHandler
  extends Handler
{
	final DownLoadFileFragment fragment;
  FileListHandler(DownLoadFileFragment ff) { this.fragment = ff; }
  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    
    // The loading bar is hidden and every list is cleared before what is checked. A message with
    // any other what therefore leaves all lists empty and the adapter untouched.
    fragment.progressBar.setVisibility(View.GONE);
    fragment.videoFiles.clear();
    fragment.musicFiles.clear();
    fragment.archiveFiles.clear();
    fragment.imageFiles.clear();
    fragment.otherFiles.clear();
    this.fragment.documentFiles.clear();
    this.fragment.apkFiles.clear();
    
    if (msg.what == 0)
    {
      // Each entry lands in at most one list. A type with no case falls to default and is dropped.
      for (FileEntity e : fragment.files)
      {
        switch (e.getFileType())
        {
        case APK: 
          fragment.videoFiles.add(e);
          break;
        case MUSIC: 
          fragment.musicFiles.add(e);
          break;
        case VIDEO: 
          fragment.archiveFiles.add(e);
          break;
        case FILE: 
          fragment.imageFiles.add(e);
          break;
        case RAR: 
          fragment.apkFiles.add(e);
          break;
        case ELSE: 
          fragment.otherFiles.add(e);
          break;
        case IMG: 
          fragment.documentFiles.add(e);
          break;
        default:
          break;
        }
      }
      // Each type's value() key gets the list filled by that type's case. The same list objects
      // are put back every time, so anything still holding them sees the new contents.
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.APK.value(), fragment.videoFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.VIDEO.value(), fragment.archiveFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.MUSIC.value(), fragment.musicFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.RAR.value(), fragment.apkFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.IMG.value(), fragment.documentFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.FILE.value(), fragment.imageFiles);
      fragment.fileMap.put(Constants.DOWNLOAD_FILE_TYPE.ELSE.value(), fragment.otherFiles);
      
      // This runs only after fileMap is filled, so the count reads the fresh lists.
      fragment.updateAttendCount();
      // The adapter is created on the first successful load. Later loads only ask it to redraw.
      if (fragment.adapter == null)
      {
        fragment.adapter = new DownLoadFileAdapter(fragment);
        fragment.listView.setAdapter(fragment.adapter);
      }
      else
      {
        fragment.adapter.refresh();
      }
    }
  }
}
