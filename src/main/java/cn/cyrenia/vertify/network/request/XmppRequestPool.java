package cn.cyrenia.vertify.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * XMPP or local-store work (login, send, reading the message store) run by doRequest(pool) on a worker
 * thread; its int result reaches the Handler as "intresult" (and as text in "soresult"), with the
 * request's own parameter echoed in "requestParam".
 */
public class XmppRequestPool extends NetWorkRequest {

	public interface DoXmppRequest {
		int onXmppRequest();
	}

	private final DoXmppRequest job;
	private final String requestParam;

	public XmppRequestPool(int what, Handler handler, DoXmppRequest job) {
		this(what, handler, job, null);
	}

	public XmppRequestPool(int what, Handler handler, DoXmppRequest job, String requestParam) {
		this.what = what;
		this.handler = handler;
		this.job = job;
		this.requestParam = requestParam;
	}

	@Override
	protected String request() {
		return Integer.toString(job.onXmppRequest());
	}

	@Override
	protected void deliver(String result) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("soresult", result);
		data.putInt("intresult", Integer.parseInt(result));
		data.putString("requestParam", requestParam);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
