package cn.cyrenia.yygy_ass.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The receipt printer's connection (not an Android Service; one is held in HQCHApplication.mService):
 * an RFCOMM (serial port profile) socket to a paired Bluetooth printer. States: 0 none, 1 started,
 * 2 connecting, 3 connected. Each connect result is sent as a "bluetooth" broadcast with the
 * device's "address" and "status" ("1" connected, "0" not); a connected printer's address is kept
 * as "deviceAddress" for the next start.
 */
public class BluetoothService {

	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Context context;
	private int state = STATE_NONE;
	private BluetoothSocket socket;
	private OutputStream out;
	private String address;
	private int attempt;

	public BluetoothService(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized int getState() {
		return state;
	}

	/** Starts the service: any connection is closed and it waits for connect(). */
	public synchronized void start() {
		close();
		attempt++;
		state = STATE_LISTEN;
	}

	/** Connects to the device on a worker thread, dropping the connection held so far. */
	public synchronized void connect(final BluetoothDevice device) {
		close();
		final int current = ++attempt;
		state = STATE_CONNECTING;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BluetoothSocket s = null;
				try {
					BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
					s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					s.connect();
					synchronized (BluetoothService.this) {
						if (current != attempt) {
							s.close();
							return;
						}
						socket = s;
						out = s.getOutputStream();
						address = device.getAddress();
						state = STATE_CONNECTED;
					}
					SPUtils.getInstance().put("deviceAddress", device.getAddress());
					broadcast(device.getAddress(), "1");
				} catch (IOException e) {
					try {
						if (s != null) s.close();
					} catch (IOException ignored) {
					}
					synchronized (BluetoothService.this) {
						if (current == attempt) state = STATE_LISTEN;
					}
					broadcast(device.getAddress(), "0");
				}
			}
		}, "BluetoothConnect").start();
	}

	/** Sends the bytes to the connected printer; a failed write drops the connection. */
	public void write(byte[] data) {
		OutputStream o;
		String lost;
		synchronized (this) {
			if (state != STATE_CONNECTED) return;
			o = out;
			lost = address;
		}
		try {
			o.write(data);
			o.flush();
		} catch (IOException e) {
			synchronized (this) {
				close();
				state = STATE_LISTEN;
			}
			broadcast(lost, "0");
		}
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
		socket = null;
		out = null;
		address = null;
	}

	private void broadcast(String address, String status) {
		Intent intent = new Intent("bluetooth");
		intent.setPackage(context.getPackageName());
		intent.putExtra("address", address);
		intent.putExtra("status", status);
		context.sendBroadcast(intent);
	}
}
