/*
 * Dialog whose content is the buffer_dialog layout, with the constructor's text shown in
 * buffer_text.
 */
package velrono.com.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velrono.R;

/**
 * 请求进行中的等待框
 */
public class BufferDialog extends Dialog {

	public BufferDialog(Context context, String text) {
		super(context);
		setContentView(R.layout.buffer_dialog);
		((TextView) findViewById(R.id.buffer_text)).setText(text);
	}
}
