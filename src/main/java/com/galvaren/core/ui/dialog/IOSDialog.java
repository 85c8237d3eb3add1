/*
 * AlertDialog subclass with three protected constructors, usable from subclasses or this package,
 * that each forward to AlertDialog and then call initDialog, whose body is empty.
 */
package com.galvaren.core.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class IOSDialog extends AlertDialog
{

	protected IOSDialog(Context context)
	{
		super(context);
		initDialog();
	}

	protected IOSDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		initDialog();
	}

	protected IOSDialog(Context context, int theme)
	{
		super(context, theme);
		initDialog();
	}

	private void initDialog()
	{

	}
}
