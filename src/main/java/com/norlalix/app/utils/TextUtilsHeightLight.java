/*
 * Finds @mentions and #tags in text and styles them in a TextView. paresString returns
 * PositionItem offsets, textViewSpan turns each item into a span, and TextClickSapn handles taps
 * by opening a profile after an id lookup, or by opening a tag page. Items whose text starts with
 * "[" are drawn as images resolved by name through reflection on R.drawable, with getImages
 * supplying the bracketed names. paresString2 is a looser matcher whose items can end with the
 * delimiter that closed them.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.TagsActivity;
import com.norlalix.app.api.ApigetUidByUname;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtilsHeightLight {
	public static final String TAG = "TextUtilsHeightLight";
	
	public static void textViewSpan(Context mContext, TextView textview,String content,String pTag,boolean hasClick) {
		ArrayList<PositionItem> list = paresString(content,pTag);
		ArrayList<String> images = getImages(mContext);
		Spannable span = new SpannableString(content);
		
 		for (PositionItem pi : list) {
 			// Image case: the item text must equal a bracketed drawable name, and "[smile]"
 			// becomes "smile" once the brackets are cut.
 			if(pi.getPrefixType() == 4){
 				
 				String imageName = "";
 				if(images != null){
 					for(int i=0;i<images.size();i++){
 						if(images.get(i).equals(pi.getContent())){
 							imageName = images.get(i);
 							imageName = imageName.substring(1,imageName.length()-1);
 							break;
 						}
 					}
 				}
 				
 				try {
 					// An empty or unknown name makes getDeclaredField throw, and the catch below
 					// colors the item blue instead.
 					Field f = R.drawable.class.getDeclaredField(imageName);
 					int eId = f.getInt(R.drawable.class);
 					Drawable drawable1 = mContext.getResources().getDrawable(eId);
 					if (drawable1 != null) {
 						drawable1.setBounds(0, 0,
 								drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
 						ImageSpan imgSpan = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
 						span.setSpan(imgSpan, pi.start, pi.end,
 								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					}else {
 						
 						span.setSpan(new ForegroundColorSpan(Color.BLUE), pi.start, pi.end,
 								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					}

 				} catch (Exception e) {
 					span.setSpan(new ForegroundColorSpan(Color.BLUE), pi.start, pi.end,
 							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				}
            			
 			}else {
 				// Click spans paint their own color; without click handling the same color comes
 				// from a plain foreground span.
 				if (hasClick) {
 					span.setSpan(new TextClickSapn(mContext, pi), pi.start, pi.end,
 							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else {
					span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.bazzarstar.apps.R.color.color_f15463)), pi.start, pi.end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			}
			
		}
		textview.setText(span);
		if (hasClick) {	
			// LinkMovementMethod routes touches to ClickableSpan; without it, taps on mentions and
			// tags do nothing.
			textview.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
	}


	public static ArrayList<PositionItem> paresString(String content,String pTag) {
		Clog.e("TextUtilsHeightLight97","pareString = "+content);
		// 匹配@或者#的正则表达式
		String regex = "@[\u4e00-\u9fa5A-Za-z0-9_-]+|#[\u4e00-\u9fa5A-Za-z0-9:_-]+";
		
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		boolean b = m.find();
		// 匹配返回的字符串的子字符串的起始位置和结束位置的集合
		ArrayList<PositionItem> list = new ArrayList<PositionItem>();
		
		while (b) {
			Clog.e("TextUtilsHeightLight108", "start = "+m.start()+"end="+m.end()+"group="+m.group());
			int start = m.start();
			int end = m.end();
			
			String str = m.group();
			
			// 以@或者#开始进行标记染色处理
			if (str.contains("#")){
				// With pTag set, a # match is added once for each space-separated tag it contains.
				// So pTag "a b" adds "#ab" twice and "#c" not at all. An empty pTag keeps every #
				// match, because each string contains "".
				if (pTag != null) {
					String[] tags = pTag.split(" ");
					for (int i = 0; i < tags.length; i++) {
						if (str.contains(tags[i])) {
							list.add(new PositionItem(start, end, str,content.length()));
						}
					}
				}else if (pTag == null){
					list.add(new PositionItem(start, end, str,content.length()));
				}
				
			}else {
				list.add(new PositionItem(start, end, str,content.length()));
			}
			
			// 从本次匹配的最后一个字符处继续查找下一个匹配
			b = m.find(m.end() - 1);
		}
		return list;
	}
	
	
	public  static List<PositionItem> paresString2(String content) {
		// 匹配@或者#的正则表达式
		String regex = "@[^\\s:：《]+([\\s:：《]|$)|#([\u4e00-\u9fa5A-Za-z0-9_]*)";
		
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		boolean b = m.find();
		// 匹配返回的字符串的子字符串的起始位置和结束位置的集合
		ArrayList<PositionItem> list = new ArrayList<PositionItem>();
		
		while (b) {
			System.out.println(m.start());
			System.out.println(m.end());
			System.out.println(m.group());
			int start = m.start();
			int end = m.end();
			
			String str = m.group();
			
			// 以@或者#开始进行标记染色处理
			list.add(new PositionItem(start, end, str,content.length()));
			
			// 从本次匹配的最后一个字符处继续查找下一个匹配，单字符匹配时从其后查找
			b = m.find(m.end() - m.start() > 1 ? m.end() - 1 : m.end());
			try {
				int i = m.start() + 1;

			} catch (Exception e) {
			}
		}
		return list;
	}
	
	/**
	 * 获取所有drawable资源名，格式为[name]
	 * 
	 * @param mContext
	 * @return
	 */
	public static ArrayList<String> getImages(Context mContext) {
		// Each public field of R.drawable becomes "[name]", the form textViewSpan compares
		// against.
		ArrayList<String> images = new ArrayList<String>();
		Class<R.drawable> drawables = R.drawable.class;

		Field[] fields = drawables.getFields();
		if (fields != null) {
			for (Field field : fields) {
				images.add("[" + field.getName() + "]");
			}
		}

		return images;
	}
	/**
	 * 用以保存字符串中的@或者#的起始位置信息
	 * 
	 */
	public static class PositionItem {
		/**
		 * Offsets into the original content, with end exclusive, as Matcher returns them.
		 */
		public int start;
		public int end;
		/**
		 * Set only by the four-argument constructor.
		 */
		private int strLenght; //原内容的长度
		private String content;
		private int prefixType;


		public PositionItem(int start, int end, String content,int strLenght) {
			super();
			this.start = start;
			this.end = end;
			this.content=content;
			this.strLenght=strLenght;

		}
		public PositionItem(int start, int end, String content) {
			super();
			this.start = start;
			this.end = end;
			this.content=content;

		}

		public String getContent() {
			return content;
		}
		public String getContentWithoutPrefix() {
			String tempStr="";
			switch (getPrefixType()) {
				case 1:
					//@
					tempStr=content.substring(1,content.length());
					break;
				case 2:
					//#
					tempStr=content.substring(1,content.length());
					break;
				case 3:
					tempStr=content;
					break;
				default:
					tempStr=content;
					break;
				}
			return tempStr;

		}

		/**
		 *
		 * @return 1表示@，2表示#，3表示url，4表示表情，-1表示未知类型
		 */
		public int getPrefixType() {
			//-1表示未知类型
			int type=-1;
			if (content.startsWith("@")){
				//@
				type=1;
			}else if (content.startsWith("#")){
				//#
				type=2;
			}else if (content.startsWith("http://")){
				// url
				type=3;
			}else if (content.startsWith("[")){
				// 表情
				type = 4;
			}
			return type;
		}


	}
	/**
	 * Clickable span that opens a profile for an @ item or a tag page for a # item.
	 */
	private static class TextClickSapn extends ClickableSpan {
		private PositionItem item;
		private Context mContext;

		public TextClickSapn(Context context,PositionItem item) {
			this.item=item;
			this.mContext=context;
		}
		/**
		 * Sets only the color and does not call the default drawing, so the link text is not
		 * underlined.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// 设置文字颜色
			ds.setColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.color_f15463));
		}

		@Override
		public void onClick(View widget) {


			switch (item.getPrefixType()) {
				case 1:
					//@
					Clog.e("名字", item.getContentWithoutPrefix());
					// trim removes whitespace, such as the trailing delimiter that paresString2
					// items can carry.
					new  ApigetUidByUname(item.getContentWithoutPrefix().trim()).post(mContext, new ApiListener() {
						@Override
						public void success(ApiBase api) {
							ApigetUidByUname mUname= (ApigetUidByUname) api;
							OtherCenterActivity.launch(mContext, mUname.uid);
						}

						@Override
						public void failure(ApiBase api) {
							// Other failures show nothing.
							if (api.isNoData())
								MyToast.show_middle(mContext, R.string.no_data, Toast.LENGTH_SHORT);
						}
					});
					break;
				case 2:
					//#
					TagsActivity.launch(mContext, item.getContentWithoutPrefix().trim());
					break;
				default:
					break;
			}

		}

	}
	
}
