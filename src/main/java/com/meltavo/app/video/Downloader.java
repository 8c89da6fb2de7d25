package com.meltavo.app.video;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video in threadcount parts into a temporary file in tempDir, then moves it to
 * localfile. Reports to the handler: what 1 progress (obj url, arg1 bytes done, arg2 total), 2 done
 * and 3 already on the phone (obj "url`localfile"), 4 no such file on the server, 5 any other
 * failure (obj the reason). A pause keeps what was fetched; getDownloaderInfors resumes from there.
 */
public class Downloader {
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;

	private final String urlstr;
	private final String localfile;
	private final String tempDir;
	private final int threadcount;
	private final Handler mHandler;
	private volatile int state = INIT;
	private long fileSize = -1;
	/** Bytes fetched by each part. */
	private long[] done;
	private int running;
	private int lastDegrees = -1;
	private String error;

	public Downloader(String urlstr, String localfile, String tempDir, int threadcount, Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.tempDir = tempDir;
		this.threadcount = Math.max(1, threadcount);
		this.mHandler = mHandler;
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/** Starts or resumes the download; a file already downloaded is reported at once (what 3). */
	public synchronized void getDownloaderInfors() {
		if (new File(localfile).exists()) {
			send(3, 0, 0, urlstr + "`" + localfile);
			return;
		}
		state = DOWNLOADING;
		if (running > 0) {
			return; // the parts still at work go on; partEnded restarts any that stopped
		}
		running = 1; // the setup counts as one part until it starts the parts
		new Thread(new Runnable() {
			@Override
			public void run() {
				startParts();
			}
		}).start();
	}

	public void pause() {
		if (state == DOWNLOADING) {
			state = PAUSE;
		}
	}

	/** Forgets what was fetched for url (the temporary file). */
	public synchronized void delete(String url) {
		if (urlstr.equals(url)) {
			tempFile().delete();
			fileSize = -1;
			done = null;
		}
	}

	public void reset() {
		state = INIT;
	}

	private void startParts() {
		try {
			if (fileSize < 0) {
				HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
				int code = conn.getResponseCode();
				long size = conn.getContentLength();
				conn.disconnect();
				if (code == HttpURLConnection.HTTP_NOT_FOUND) {
					fail(4, null);
					return;
				} else if (code != HttpURLConnection.HTTP_OK || size <= 0) {
					fail(5, code + " " + size);
					return;
				}
				new File(tempDir).mkdirs();
				RandomAccessFile raf = new RandomAccessFile(tempFile(), "rw");
				raf.setLength(size);
				raf.close();
				synchronized (this) {
					fileSize = size;
					done = new long[threadcount];
				}
			}
		} catch (IOException e) {
			fail(5, e.getMessage());
			return;
		}
		long block = fileSize / threadcount;
		synchronized (this) {
			error = null;
			running = threadcount;
		}
		for (int i = 0; i < threadcount; i++) {
			final int part = i;
			final long start = i * block;
			final long end = i == threadcount - 1 ? fileSize - 1 : (i + 1) * block - 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadPart(part, start, end);
				}
			}).start();
		}
	}

	private void downloadPart(int part, long start, long end) {
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try {
			long from = start + done[part];
			if (from <= end) {
				conn = (HttpURLConnection) new URL(urlstr).openConnection();
				conn.setRequestProperty("Range", "bytes=" + from + "-" + end);
				InputStream in = conn.getInputStream();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					skipFully(in, from); // the server sent the whole file
				}
				raf = new RandomAccessFile(tempFile(), "rw");
				raf.seek(from);
				byte[] buf = new byte[8192];
				long left = end - from + 1;
				int n;
				while (left > 0 && state == DOWNLOADING && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
					raf.write(buf, 0, n);
					left -= n;
					progress(part, n);
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				error = String.valueOf(e.getMessage());
			}
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException ignored) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			partEnded();
		}
	}

	private synchronized void progress(int part, int n) {
		done[part] += n;
		long total = fetched();
		int degrees = (int) (total * 360 / fileSize);
		if (degrees != lastDegrees) {
			lastDegrees = degrees;
			send(1, (int) total, (int) fileSize, urlstr);
		}
	}

	private synchronized void partEnded() {
		if (--running > 0 || state != DOWNLOADING) {
			return;
		}
		if (error != null) {
			fail(5, error);
		} else if (fetched() >= fileSize) {
			state = INIT;
			if (tempFile().renameTo(new File(localfile))) {
				send(2, 0, 0, urlstr + "`" + localfile);
			} else {
				send(5, 0, 0, "cannot write " + localfile);
			}
		} else {
			getDownloaderInfors(); // resumed while the parts were stopping
		}
	}

	private long fetched() {
		long total = 0;
		for (long d : done) {
			total += d;
		}
		return total;
	}

	private void fail(int what, String reason) {
		synchronized (this) {
			running = 0;
		}
		state = INIT;
		send(what, 0, 0, reason);
	}

	private File tempFile() {
		return new File(tempDir, new File(localfile).getName() + ".part");
	}

	private void send(int what, int arg1, int arg2, Object obj) {
		mHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	private static void skipFully(InputStream in, long n) throws IOException {
		while (n > 0) {
			long skipped = in.skip(n);
			if (skipped <= 0) {
				throw new IOException("short file");
			}
			n -= skipped;
		}
	}
}
