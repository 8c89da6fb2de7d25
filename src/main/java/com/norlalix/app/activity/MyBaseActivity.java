/*
 * Abstract activity base that makes subclasses implement initLeftBtn; its onCreate adds nothing
 * beyond the default Activity behaviour.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public abstract class MyBaseActivity extends Activity{
	
	private Button leftBtn;
	private Button mRightBtn;
	private TextView mTittle;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	public abstract void initLeftBtn();

}
