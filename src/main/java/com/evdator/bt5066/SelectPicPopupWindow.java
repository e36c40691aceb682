/*
 * Builds a full-screen popup menu with a semi-transparent backdrop that offers add, remove and
 * rename actions plus cancel. All three action buttons report to the one listener the caller
 * passes in, so that listener must tell them apart by view. Cancel, or a tap released above the
 * menu panel, dismisses the window, and SetiTem shows or hides remove and rename.
 */
package com.evdator.bt5066;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_AddNew,btn_Remove,btn_ChangeName,btn_cancel;

	private View mMenuView;
	/**
	 * Passing true hides remove and rename with GONE so they take no layout space; false shows
	 * them again.
	 */
	public void SetiTem(boolean NeedHidden)
	{
		if(NeedHidden)
		{
			btn_Remove.setVisibility(View.GONE);
			btn_ChangeName.setVisibility(View.GONE);
		}
		else{
			btn_Remove.setVisibility(View.VISIBLE);
			btn_ChangeName.setVisibility(View.VISIBLE);
		}
		
	}
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.menu_a, null);
		btn_AddNew = (Button) mMenuView.findViewById(R.id.btn_Add_New);
		btn_Remove = (Button) mMenuView.findViewById(R.id.btn_Remove);
		btn_ChangeName =(Button) mMenuView.findViewById(R.id.btn_ChangeName);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		btn_Remove.setOnClickListener(itemsOnClick);
		btn_ChangeName.setOnClickListener(itemsOnClick);
		btn_AddNew.setOnClickListener(itemsOnClick);
		

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Compares the release point with the top of pop_layout, so only a tap released above
			// the panel closes the popup; returning true consumes every touch on mMenuView.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
