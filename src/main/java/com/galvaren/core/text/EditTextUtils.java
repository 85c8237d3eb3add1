/*
 * Switches an EditText between showing its text and masking it as a password, then keeps the
 * cursor at the end.
 */
package com.galvaren.core.text;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;

public class EditTextUtils {

	private EditText mEditText;

	public EditTextUtils(EditText et) {
		mEditText = et;
	}

	/**
	 * 显示或隐藏明文
	 * 
	 * @param isChecked
	 */
	public void showOrHidePasswordChar(boolean isChecked) {
		TransformationMethod method = isChecked ? HideReturnsTransformationMethod
				.getInstance() : PasswordTransformationMethod.getInstance();
		mEditText.setTransformationMethod(method);
		// Changing the transformation can move the cursor, so it is placed after the last
		// character again.
		mEditText.setSelection(mEditText.getText().length());
	}
}
