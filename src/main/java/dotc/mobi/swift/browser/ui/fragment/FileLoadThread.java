package dotc.mobi.swift.browser.ui.fragment;

import android.os.Message;
import android.view.View;

import dotc.mobi.swift.browser.helper.FileUtils2;

 /**
  * Loads the download file list off the main thread, saves it, then posts what 0 to the fragment's
  * handler. A null result posts nothing; an exception hides the loading bar and posts no message.
  */
 class FileLoadThread
  extends Thread
{
	final DownLoadFileFragment fragment;
  FileLoadThread(DownLoadFileFragment ff)
  {
	  this.fragment = ff;
  }
  
  public void run()
  {
    try
    {
      if (this.fragment.visitCount == 0) {
        this.fragment.handler.post(new Runnable() {
          public void run() { fragment.progressBar.setVisibility(View.VISIBLE); }
        });
      }
      fragment.files = FileUtils2.loadFiles(fragment.context);
      if (fragment.files != null)
      {
        FileUtils2.saveFiles(fragment.context, fragment.files);
        Message message = new Message();
        message.what = 0;
        this.fragment.handler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.fragment.handler.post(new Runnable() {
        public void run() { fragment.progressBar.setVisibility(View.GONE); }
      });
    }
  }
}
