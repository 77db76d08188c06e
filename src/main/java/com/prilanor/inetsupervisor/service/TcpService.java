package com.prilanor.inetsupervisor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.AppUtill;
import com.prilanor.inetsupervisor.util.LogUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.galberex.commonslib.logger.KLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import static android.os.Build.VERSION_CODES.O;

/**
 * Foreground service holding one TCP connection. It sends "a" every 3000 ms as a keep-alive and
 * posts each '#'-terminated reply on EventBus as a ReceivedMessage.
 */
public class TcpService extends Service {
	private static final int NOTIF_ID = 1;
	private InputStream inputStream;
	private OutputStream outputStream;
	private Handler handler;
	private Handler keepAliveHandler;
	private Socket socket;
	private TcpAsyncTask tcpAsyncTask;
	private ProgressDialog progressDialog;
	/**
	 * Every read reuses this buffer, and one read returns at most 1024 * 256 = 262144 bytes.
	 */
	byte[] buffer = new byte[1024 * 256];
	private int counter = 0;
	/**
	 * Collects received chunks until one ends with '#'. The reading thread then takes it and
	 * clears it.
	 */
	private String receivedText = "";


	@Override
	public void onCreate() {
		super.onCreate();
		KLog.e("Service onCreate");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KLog.e("Service onStartCommand");
		// onStartCommand can run more than once per instance, and EventBus rejects a second
		// registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		handler = new Handler(Looper.getMainLooper());
		// Binds to the looper of the calling thread, which is the main thread here.
		keepAliveHandler = new Handler();
		// Each start command launches a new connection task, even if one is already running.
		openSocket();

		if (Build.VERSION.SDK_INT >= O)
			startMyOwnForeground();

		// The system does not recreate the service after killing the process.
		return START_NOT_STICKY;
	}

	@RequiresApi(api = O)
	private void startMyOwnForeground() {

		String CHANNEL_ID = "com.prilanor.inetsupervisor";
		String CHANNEL_NAME = "Supervisor";
		// IMPORTANCE_NONE keeps the channel silent.
		NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
		chan.setLightColor(Color.BLUE);
		chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(chan);
		Notification notification;
		if (Build.VERSION.SDK_INT >= O) {
			Notification.Builder notificationBuilder = new Notification.Builder(this, CHANNEL_ID);
			notificationBuilder.setContentTitle(getString(R.string.app_name))
					.setOngoing(true)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
					.setContentTitle(getString(R.string.inet_service))
					.setContentTitle(getResources().getString(R.string.inet_service))
					.setCategory(NotificationCompat.CATEGORY_SERVICE);
			notification = notificationBuilder.build();
		} else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setOngoing(true)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
					.setContentTitle(getString(R.string.inet_service))
					.setCategory(NotificationCompat.CATEGORY_SERVICE)
					.setContentText(getResources().getString(R.string.inet_service));

			notification = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? builder.getNotification() : builder.build();
		}
		startForeground(NOTIF_ID, notification);

	}


	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	public boolean isSocketOpened() {
		// isConnected stays true after close, so isClosed must be checked as well.
		return socket != null && socket.isConnected() && !socket.isClosed() && socket.isBound();
	}

	private void openSocket() {
		KLog.e("open socket is called");
		tcpAsyncTask = new TcpAsyncTask();
		tcpAsyncTask.execute();
	}

	public class Binder extends android.os.Binder {
		public TcpService getService() {
			return TcpService.this;
		}
	}

	private Runnable keepAliveRunnable = new Runnable() {
		@Override
		public void run() {
			// The first failed check reports the error and stops rescheduling. Only a new post
			// restarts the keep-alive.
			if (isSocketOpened()) {
				SentMessage sentMessage = new SentMessage("a");
				// Posted like any other message, so the write happens on EventBus' background thread.
				EventBus.getDefault().post(sentMessage);
				keepAliveHandler.postDelayed(this, 3000);
			} else {
				KLog.e("keep alive error");
				handleConnectionError();
			}
		}
	};

	/**
	 * EventBus delivers SentMessage here, off the main thread, as a socket write may not run on it.
	 * Nothing is sent until the connection task has set outputStream.
	 */
	public void onEventBackgroundThread(SentMessage message) {
		if (outputStream == null) return;
		try {
			outputStream.write(message.payload.getBytes());
			outputStream.flush();
			byte[] bytes = message.payload.getBytes();
			KLog.e("sending message bytes " + new String(bytes));
		} catch (IOException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 * Connects with a 3000 ms timeout, then reads until an exception ends the loop. onPostExecute
	 * then reports the disconnect.
	 */
	private class TcpAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The socket this task opened. The service's field moves on to the next task's socket.
		 */
		private Socket ownSocket;

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				handler.post(new Runnable() {
					@Override
					public void run() {
						KLog.e("opening socket");
					}
				});
				LogUtil.addConnectionLog("OPENING socket wifi is " + AppUtill.wifiString() + " connected to internet " + AppUtill.onLineString());
				socket = ownSocket = new Socket();
				socket.connect(new InetSocketAddress(System.getProperty("inetsupervisor.tcp.host", "203.0.113.12"), Integer.getInteger("inetsupervisor.tcp.port", 8158)), 3000);
				socket.setKeepAlive(true);
				// If this first tick runs before outputStream is assigned, its "a" is not sent and the
				// tick is rescheduled.
				keepAliveHandler.post(keepAliveRunnable);
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				LogUtil.addConnectionLog("Socket is OPENED");
				int bytesRead;
				// isConnected stays true even after the streams close, so only the end of the
				// stream or an exception from read leaves this loop.
				while (socket.isConnected()) {
					counter++;
					bytesRead = inputStream.read(buffer);
					KLog.e("read size " + bytesRead);

					if (bytesRead == -1) {
						// Closing the socket streams closes the socket. A read after that returns
						// -1 again rather than throwing, so the loop ends here.
						inputStream.close();
						outputStream.close();
						break;
					}
					if (bytesRead > 0){
						String chunk = null;
						try {
							chunk = new String(buffer, 0, bytesRead);
							KLog.e("received message " + chunk);
							receivedText += chunk;
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}

						// the text read so far is complete once a chunk ends with '#': it is taken
						// and cleared here, and each '#'-ended message in it is posted on its own
						if (chunk.endsWith("#")) {
							final String received = receivedText;
							receivedText = "";
							// Posted to the main thread so EventBus subscribers run there.
							handler.post(new Runnable() {
								@Override
								public void run() {
									for (String payload : received.split("(?<=#)")) {
										ReceivedMessage receivedMessage = new ReceivedMessage();
										receivedMessage.payload = payload;
										KLog.e("payload message " + receivedMessage.payload);
										EventBus.getDefault().post(receivedMessage);
									}
								}
							});
						}
					}

				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			LogUtil.addConnectionLog("Socket DISCONNECTED wifi is " + AppUtill.wifiString() + " connected to internet " + AppUtill.onLineString());

			handler.post(new Runnable() {
				@Override
				public void run() {
					handleConnectionError();
				}
			});
			// a task started after this one may already have opened the next link: it keeps its
			// keep-alive and its socket
			if (socket == ownSocket)
				keepAliveHandler.removeCallbacks(keepAliveRunnable);
			if (ownSocket != null)
				try {
					ownSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
	}

	public void restartSelf() {
		// While connected this does nothing. Otherwise it replaces the running task with a new
		// connection attempt.
		if (socket != null && isSocketOpened()) {
			KLog.e("returning from restart");
			return;
		}
		if (tcpAsyncTask != null) tcpAsyncTask.cancel(true);
		tcpAsyncTask = new TcpAsyncTask();
		tcpAsyncTask.execute();

	}

	@Override
	public void onDestroy() {
		KLog.e("service on destroy");
		EventBus.getDefault().unregister(this);
		// a cancelled task reports no disconnect; closing the socket ends its read loop
		if (tcpAsyncTask != null) tcpAsyncTask.cancel(true);
		if (keepAliveHandler != null) keepAliveHandler.removeCallbacks(keepAliveRunnable);
		if (socket != null)
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		super.onDestroy();
	}

	private void showErrorDialog() {
		if (progressDialog != null && progressDialog.isShowing()) return;
		progressDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
		progressDialog.setTitle(R.string.reconnecting_please_wait);
		// TYPE_SYSTEM_ALERT lets a dialog show from a Service context, which has no activity
		// window.
		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		progressDialog.show();
		handler.post(progressDialogRunnable);
	}

	/**
	 * Polls every 1000 ms until the socket is open, then dismisses the dialog and stops polling.
	 */
	private Runnable progressDialogRunnable = new Runnable() {
		@Override
		public void run() {
			KLog.e("runnable " + isSocketOpened());
			if (!isSocketOpened()) handler.postDelayed(this, 1000);
			else {
				try {
					if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
				} catch (Exception ignored) {ignored.printStackTrace();}
				handler.removeCallbacks(this);
			}
		}
	};


	/**
	 * If an activity is on top it shows the error now. Otherwise a flag is kept for later.
	 */
	private void handleConnectionError(){
		if (RuntimeData.getInstance().getTopActivity() != null)
			RuntimeData.getInstance().getTopActivity().showConnectionErrorDialog();
		else
			RuntimeData.getInstance().setErrorOcured(true);
	}
}
