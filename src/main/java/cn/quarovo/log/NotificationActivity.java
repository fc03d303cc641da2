/*
 * Shows the log text passed in the launching intent's "mailbody" extra, with two buttons: one
 * posts that text over HTTP on an HttpThread, the other only closes the screen. Both paths end
 * with finish().
 */
package cn.quarovo.log;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.quarovo.android.HttpThread;
import cn.quarovo.ui.R;

import java.io.UnsupportedEncodingException;

public class NotificationActivity extends Activity {
	String logBody = null;
	String gameName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log);
		logBody = this.getIntent().getStringExtra("mailbody");
		gameName = this.getIntent().getStringExtra("gamename");
		TextView tv = (TextView)this.findViewById(R.id.LogText);
		tv.setText(logBody);
		
		Button b = (Button)this.findViewById(R.id.SendLog);
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				String urlHost = "http://reports.";
				String urlPort = "example:88";
				String urlPath = "88/collapse/servlet/DataServlet";
				// The port digits are split across the pieces: the "88" ending urlPort and the
				// "88" starting urlPath join into one four-digit port.
				String url = urlHost + urlPort + urlPath;
				
				
				HttpThread ht = new HttpThread(getApplicationContext(), url);
				
				try
				{
					// Encoding to UTF-8 and decoding back gives the same text, and every Java
					// platform supports UTF-8, so the catch is only there because the checked
					// exception must be handled.
					ht.setPostContent(new String(logBody.getBytes("UTF-8"), "UTF-8"));
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					
					Log.i("lht","code");
				}
				ht.start();
				
				Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_LONG).show();
				finish();
			}
		});
		
		b = (Button)this.findViewById(R.id.NoSendingLog);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
