/*
 * Shows a centred popup over an anchor view in one of two forms: a title and message that can
 * close itself when a countdown ends, or a name entry with OK and Cancel. The popup is built on
 * first show and then reused. hide and cancle dismiss it, stop the timer and pass sReturn to the
 * optional OnWaitViewExit handler. sReturn holds the text from the last OK press and is null until
 * then.
 */
package com.evdator.bt5066;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

public class WaitView {
	private TextView MsgView;
	private LayoutInflater _inflater;
	private PopupWindow _popupWindow;
	private Activity _activity;
	private View _anchor;
	private View _layout;
	private CountTimer countTimer = null;

	public boolean isShowing() {
		if (_popupWindow != null) {
			return _popupWindow.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Message form without an exit handler.
	 */
	WaitView(Activity activity, View anchor, long millisInFuture,
			long countDownInterval, String Title, String Msg) {
		this(activity, anchor, millisInFuture, countDownInterval, Title, Msg,
				null);
	}

	OnWaitViewExit onexit_handler;

	private EditText New_Name_TextField;
	private TextView TitleView;
	private String sReturn;

	/**
	 * Name-entry form: Cancel closes without touching sReturn, while OK stores the field's text
	 * first. TitleView and MsgView are not set here, so the message setters belong to the message
	 * form.
	 */
	WaitView(Activity activity, View anchor, OnWaitViewExit handler) {
		this.onexit_handler = handler;
		_activity = activity;
		_anchor = anchor;
		_inflater = (LayoutInflater) _activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		_layout = _inflater.inflate(R.layout.change_name, null, true);
		Button cancle_btn = (Button) _layout.findViewById(R.id.Cancle_btn);
		Button ok_btn = (Button) _layout.findViewById(R.id.OK_btn);
		New_Name_TextField = (EditText) _layout
				.findViewById(R.id.New_Name_TextField);

		cancle_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}

		});
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sReturn = New_Name_TextField.getText().toString();
				hide();
			}
		});
	}

	WaitView(Activity activity, View anchor, long millisInFuture,
			long countDownInterval, String Title, String Msg,
			OnWaitViewExit handler) {
		this.onexit_handler = handler;
		_activity = activity;
		_anchor = anchor;
		_inflater = (LayoutInflater) _activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		_layout = _inflater.inflate(R.layout.msg_layout, null, true);
		TitleView = (TextView) _layout.findViewById(R.id.msg_Title);
		MsgView = (TextView) _layout.findViewById(R.id.msg_MSG);

		// An empty title hides the title row rather than leaving a blank gap.
		if (Title.length() == 0) {
			TitleView.setVisibility(View.GONE);
		} else {
			TitleView.setVisibility(View.VISIBLE);
		}
		TitleView.setText(Title);
		MsgView.setText(Msg);

		// A timer exists only when both values are positive; show() then starts it, and it closes
		// the popup when it finishes.
		if (millisInFuture > 0 && countDownInterval > 0) {
			countTimer = new CountTimer(millisInFuture, countDownInterval);
		}
	}

	public void F_SetMessage(int id) {
		String s = _activity.getString(id);
		MsgView.setText(s);
	}

	public void F_SetMessage(String s) {
		MsgView.setText(s);
	}

	/**
	 * Builds with empty strings first, then replaces them with the resource texts and rechecks the
	 * title visibility.
	 */
	WaitView(Activity activity, View anchor, long millisInFuture,
			long countDownInterval, int Title, int Msg) {

		this(activity, anchor, millisInFuture, countDownInterval, "", "");
		String sMsg = activity.getString(Msg);
		String sTitle = activity.getString(Title);

		if (sTitle.length() == 0) {
			TitleView.setVisibility(View.GONE);
		} else {
			TitleView.setVisibility(View.VISIBLE);
		}
		TitleView.setText(sTitle);
		MsgView.setText(sMsg);
	}

	public interface OnWaitViewExit {
		public abstract void onExit(Object obj);
	}

	/**
	 * Stops the timer and closes the popup if it is open, then calls the handler even when nothing
	 * was showing.
	 */
	public void hide() {
		if (countTimer != null)
			countTimer.cancel();
		if (_popupWindow != null) {
			if (_popupWindow.isShowing()) {
				_popupWindow.dismiss();
			}
		}
		if (onexit_handler != null) {
			onexit_handler.onExit(sReturn);
		}
	}

	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// all down
			cancle();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Centred with no offset; the window takes focus and ignores outside touches.
	 */
	private void _Comm_show() {
		if (_popupWindow == null) {
			_popupWindow = new PopupWindow(_layout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		_popupWindow.showAtLocation(_anchor, Gravity.CENTER, 0, 0);
		_popupWindow.setFocusable(true);
		_popupWindow.setOutsideTouchable(false);
		_popupWindow.update();
	}

	/**
	 * Same as the common show but 100 pixels higher, and it starts no timer; bHigh is not read.
	 */
	public void show(boolean bHigh) {
		if (_popupWindow == null) {
			_popupWindow = new PopupWindow(_layout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		_popupWindow.showAtLocation(_anchor, Gravity.CENTER, 0, -100);
		_popupWindow.setFocusable(true);
		_popupWindow.setOutsideTouchable(false);
		_popupWindow.update();
	}

	/**
	 * Replaces any earlier timer with one of ms milliseconds ticking every 10 ms, so the popup
	 * closes after ms.
	 */
	public void show(int ms) {
		_Comm_show();
		if (countTimer != null)
			countTimer.cancel();
		countTimer = new CountTimer(ms, 10);
		countTimer.start();
	}

	public void show() {
		_Comm_show();
		if (countTimer != null)
			countTimer.start();
	}

	/**
	 * Unlike hide, this does nothing and skips the handler when the popup is not showing.
	 */
	public void cancle() {
		if (_popupWindow != null) {
			if (_popupWindow.isShowing()) {
				if (countTimer != null)
					countTimer.cancel();
				_popupWindow.dismiss();
				if (onexit_handler != null) {
					onexit_handler.onExit(sReturn);
				}
			}
		}
	}
}
