/*
 * Service that downloads a file from the downloadUrl extra, posts progress notifications and, on
 * success, renames the file with an .apk suffix and opens the installer. onStartCommand picks the
 * target under the app's external files directory, prepares a shared Notification and starts
 * DownloadTask on a new thread. The task calls downloadFile and reports through updateHandler,
 * which runs on the main thread because it is created with the service. Message 0 means success
 * and message 1 means failure.
 */
package com.telrorex.zaitian.ui.what.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private File updateDir = null;
	private File apkFile = null;
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private PendingIntent  pendingIntent;
	private Intent serviceIntent = null;
	private String downloadUrl;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the system killed the service brings no intent: the download then
		// has no url and ends as failed.
		downloadUrl = intent == null ? null : intent.getStringExtra("downloadUrl");
		// When storage is not mounted the target files are not set. On a first start the task then
		// fails on the null directory and sends message 1.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(getExternalFilesDir(null),
					"XinHuaReader");
			apkFile = new File(updateDir.getPath(), "XinHuaReader");
		}

		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		serviceIntent = new Intent(this, UpdateService.class);
		notification.icon = 2131623954;
		PendingIntent intent2 = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = intent2;
		new Thread(new DownloadTask()).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Writes the response body to target and returns the number of bytes written. A 404 response
	 * throws; other error codes fail when the input stream is opened.
	 */
	public long downloadFile(String url, File target) throws Exception{
		  HttpURLConnection urlConn = null;
		  InputStream in = null;
		  FileOutputStream fos = null;
		  long size = 0;
		  int percent = 0;
		  try{
		   URL urlCon=new URL(url);
		   urlConn = (HttpURLConnection)urlCon.openConnection();
		   
		   urlConn.setRequestProperty("User-Agent", "PacificHttpClient");  
		   // Identity encoding keeps the reported content length equal to the bytes read, and the
		   // progress percentage divides by that length.
		   urlConn.setRequestProperty("Accept-Encoding", "identity");   
		   urlConn.setConnectTimeout(10000);
		   urlConn.setReadTimeout(20000);				       
		 
		   int length = urlConn.getContentLength(); 
		   if(urlConn.getResponseCode()!=HttpURLConnection.HTTP_NOT_FOUND){
			   in = urlConn.getInputStream();
			   fos = new FileOutputStream(target, false);
			   byte[] buf = new byte[4096];
			   int ch = -1; 
			   while((ch=in.read(buf))>0){
				   fos.write(buf, 0, ch);
				   size += ch; 
				   // Example: length 100000 with 4096-byte reads. The first read notifies because
				   // percent is 0 (temp -6). The next notify waits until temp exceeds 10, which
				   // happens at 24576 bytes (temp 14), so updates come about every ten points.
				   int temp = (int)((size*100)/length)-10;
				   //这里为了显示方便，所以通知的时间间隔为10
				   if(percent==0||temp>percent){
					   percent+=10;
					   int m=(int)size*100/length;
					   notificationManager.notify(0, notification);
				   }
			   }
			   return size; 
		   }else{throw new Exception("fail!");}
		  }finally{
		   if(urlConn != null)
		    urlConn.disconnect();
		   if(in != null)
		    in.close();
		   if(fos != null)
		    fos.close();
		  }
		 }
		class DownloadTask implements Runnable {
			Message message = updateHandler.obtainMessage(); 
			@Override
			public void run() {
				message.what = 0;
				try {
					if (!updateDir.exists()) {
						updateDir.mkdirs();
					}
					if (!apkFile.exists()) {
						apkFile.createNewFile();
					}

					long downloadSize=downloadFile(downloadUrl, apkFile);
					// A zero-byte download sends no message, so neither the installer nor the
					// failure notice follows.
					if (downloadSize > 0) {
						updateHandler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					message.what = 1;
					updateHandler.sendMessage(message);
				}
			}
		}

		@SuppressLint("HandlerLeak")
		private Handler updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// apkFile + ".apk" uses the file's path string, so the renamed file sits
					// beside the original with the suffix appended.
					File pathfile = new File(apkFile + ".apk");
					apkFile.renameTo(pathfile);
					Uri uri = Uri.fromFile(pathfile);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					installIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
					notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
					notification.flags = Notification.FLAG_AUTO_CANCEL
							| Notification.FLAG_NO_CLEAR;
					notificationManager.notify(0, notification);
					startActivity(installIntent);
					// The service stops itself only on success; the failure branch leaves it
					// running.
					stopService(serviceIntent);
					break;
				case 1:
					notificationManager = (NotificationManager) UpdateService.this
							.getSystemService(NOTIFICATION_SERVICE);
					notification = new Notification();

					notification.contentIntent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
					notification.flags = Notification.FLAG_AUTO_CANCEL
							| Notification.FLAG_NO_CLEAR;
					notificationManager.notify(0, notification);
					break;
				default:
					stopService(serviceIntent);
				}
			}
		};

}
