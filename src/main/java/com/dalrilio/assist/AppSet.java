/*
 * Downloads two tagged text settings files when onCreate runs and stores the values in fields that
 * later calls read. One file drives an optional notice dialog and the other a weighted-random
 * cross-promotion popup. Both downloads finish through WebTask listeners, so the fields fill in
 * asynchronously, and fn_공지사항보기 and GetCrossID return early until the matching response has been
 * parsed. One shared instance from GetInstance holds all of this state. showCross relies on
 * GetCrossID having picked m_iCrossID first, and dialogs and the popup are built through
 * runOnUiThread.
 */
package com.dalrilio.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.buzzpowder.word_connect.R;
import com.dalrilio.assist.D.BUILD;
import com.dalrilio.framework.WebTask;

import java.util.Random;

// 공용 App 관리 클래스
// 공지, 크로스 프로모션 설정 등

public class AppSet {
	/**
	 * Held in a static field, so the first instance created is returned by every later GetInstance
	 * call.
	 */
	private static AppSet m_instance = null;
	/**
	 * Set by onCreate and used by every network check, dialog and popup, so onCreate must run
	 * before any other public method.
	 */
	Activity m_Activity;	
	
	// 설정 데이터
	String noticeUrl = "https://options.example/" + BUILD.APPID + "/notice";	
	
	/**
	 * Raw text found between tags in the notice response; each field stays null until that
	 * response is parsed, and a missing tag leaves its field null.
	 */
	String showNotice;
	String minVersionText;
	String title;
	String content;
	String buttonCountText;
	String button1Text;
	String button2Text;
	String button2Link;		
	
	/**
	 * Becomes true once a notice dialog has been scheduled, so fn_공지사항보기 shows at most one per
	 * instance.
	 */
	boolean m_bNotice;	
	
	// Cross Promotion 설정 데이터
	String sCrossImgUrl = "https://ads.example/ads/casual101/";
	/**
	 * Built from sCrossImgUrl, which makePopupView also uses as the base for promotion images
	 * keyed by app ID.
	 */
	String crossSettingUrl = sCrossImgUrl + "cross_setting.txt";
	
	/**
	 * Index into the parallel cross arrays chosen by GetCrossID; -1 means none and makes showCross
	 * return.
	 */
	int m_iCrossID = -1;
	
	int m_iTotalCross = 0;
	/**
	 * The four arrays are parallel, indexed 0 to m_iTotalCross-1, and allocated together when the
	 * cross response is parsed.
	 */
	String[] m_sCrossAppID;
	String[] m_sCrossAppPackage;
	String[] m_sCrossLink;
	int[] m_iCrossRate;
	
	/**
	 * Records whether the promotion image finished loading; it decides whether a tap opens the
	 * link or closes the popup.
	 */
	boolean m_bLoadCross = false;
	PopupWindow m_popupWindow;
	
	private AppSet() {
		
	}
	
	public static AppSet GetInstance() {
		if (m_instance == null) m_instance = new AppSet();
		return m_instance;
	}
	
	/**
	 * Returns the text between the first occurrence of start and the next end after it, or null if
	 * either is absent; e.g. buffer "{A}12{/A}" with start "{A}" gives start_index 3, end_index 5,
	 * result "12".
	 */
	private String FindKeyValue(String buffer, String start, String end) {	
		int start_index = buffer.indexOf(start);
		if (start_index == -1) return  null;
		
		start_index += start.length();
		
		// Searching from start_index stops a closing tag that appears earlier in the buffer from
		// being matched.
		int end_index = buffer.indexOf(end, start_index);
		if (end_index == -1) return null;		
		
		return buffer.substring(start_index, end_index);
	}
	
	private int FindKeyIntValue(String buffer, String start, String end) {
		// A missing tag passes null to parseInt, which throws NumberFormatException; both callers
		// catch it.
		return Integer.parseInt(FindKeyValue(buffer, start, end));
	}
	
	
	/**
	 * Starts both settings downloads and returns without waiting for either.
	 */
	public void onCreate(Activity activity) {
		m_Activity = activity;
		fn_설정가져오기();
	}
	
	
	private void fn_설정가져오기() {
		// Without a connection no request is made, so the fields stay null or zero and the show
		// methods return early.
		if (com.dalrilio.ads.NetworkStatus.isConnected(m_Activity) == false) return;
		
		// 1. 게임 전체 설정 읽기
		WebTask task = new WebTask(m_Activity);
		task.Get(noticeUrl, new WebTask.StringListener() {
			@Override
			public void onComplete(String buffer) {
				if (U.GetInstance().IsStringEmptyOrNull(buffer)) return;

				final String NOTICE = "{노출}";
		        final String NOTICE_END = "{/노출}";
		        
		        final String MINVER = "{버전}";
		        final String MINVER_END = "{/버전}";
		        
		        final String TITLE = "{제목}";
		        final String TITLE_END = "{/제목}";
		        
		        final String CONTENT = "{내용}";
		        final String CONTENT_END = "{/내용}";
		        
		        final String NUM_BUTTON = "{버튼개수}";
		        final String NUM_BUTTON_END = "{/버튼개수}";
		        
		        final String BUTTON1 = "{버튼1}";
		        final String BUTTON1_END = "{/버튼1}";
		        final String BUTTON2 = "{버튼2}";
		        final String BUTTON2_END = "{/버튼2}";
		        final String BUTTON2_LINK = "{버튼2링크}";
		        final String BUTTON2_LINK_END = "{/버튼2링크}";
		        
		        // Each field is assigned on its own, so a tag absent from the response leaves only
		        // that field null.
		        try {
		        	showNotice = FindKeyValue(buffer, NOTICE, NOTICE_END);
		        	minVersionText = FindKeyValue(buffer, MINVER, MINVER_END);
		        	title = FindKeyValue(buffer, TITLE, TITLE_END);
		        	content = FindKeyValue(buffer, CONTENT, CONTENT_END);
		        	buttonCountText = FindKeyValue(buffer, NUM_BUTTON, NUM_BUTTON_END);
		        	button1Text = FindKeyValue(buffer, BUTTON1, BUTTON1_END);
		        	button2Text = FindKeyValue(buffer, BUTTON2, BUTTON2_END);
		        	button2Link = FindKeyValue(buffer, BUTTON2_LINK, BUTTON2_LINK_END);

		        } catch (Exception e) {		        	
					e.printStackTrace();
				}

		        
			}
		});
		
		// 2. Cross Promotion 설정 읽기
		task = new WebTask(m_Activity);
		task.Get(crossSettingUrl, new WebTask.StringListener() {			
			@Override
			public void onComplete(String buffer) {
				if (U.GetInstance().IsStringEmptyOrNull(buffer)) return;
				
		        final String TotalCross = "{TotalCross}";
		        final String TotalCross_END = "{/TotalCross}";
		        
		        final String CROSS = "{CrossID_%d}";
		        final String CROSS_END = "{/CrossID_%d}";
		        
		        final String PACKAGE = "{CrossPackage_%d}";
		        final String PACKAGE_END = "{/CrossPackage_%d}";
		        
		        final String LINK = "{CrossLink_%d}";
		        final String LINK_END = "{/CrossLink_%d}";
		        
		        final String RATE = "{CrossRate_%d}";
		        final String RATE_END = "{/CrossRate_%d}";
		        
		        try {
		        	// TotalCross is parsed first because it sizes the arrays; a value below 1
		        	// skips allocation and the loop, and getCrossPackageCheck then returns -1.
		        	m_iTotalCross = FindKeyIntValue(buffer, TotalCross, TotalCross_END);
		        	
		        	if (m_iTotalCross < 1) return;		        	
		        	m_sCrossAppID = new String[m_iTotalCross];
		        	m_sCrossAppPackage = new String[m_iTotalCross];
		        	m_sCrossLink = new String[m_iTotalCross];
		        	m_iCrossRate = new int[m_iTotalCross];	        	
		        	
		        	for (int i = 0; i < m_iTotalCross; i++) { 
		        		// Keys are numbered from 0, e.g. TotalCross 2 looks for {CrossID_0} and
		        		// {CrossID_1}; the closing brace keeps {CrossID_1} from matching inside
		        		// {CrossID_10}.
		        		m_sCrossAppID[i] = FindKeyValue(buffer, String.format(CROSS, i), String.format(CROSS_END, i) );		        	
		        		m_sCrossAppPackage[i] = FindKeyValue(buffer, String.format(PACKAGE, i), String.format(PACKAGE_END, i) );
		        		m_sCrossLink[i] = FindKeyValue(buffer, String.format(LINK, i), String.format(LINK_END, i) );
		        		// A missing or non-numeric rate throws, which ends the loop and is caught
		        		// below.
		        		m_iCrossRate[i] = FindKeyIntValue(buffer, String.format(RATE, i), String.format(RATE_END, i) );
		        	}

		        } catch (Exception e) {		        	
					e.printStackTrace();
				}

		        
			}
		});	
	}	
	
	/**
	 * Checks its conditions in order and returns silently at the first one that fails; only a
	 * notice that passes all of them leads to a dialog.
	 */
	public void fn_공지사항보기() {		
		if (m_bNotice) return;
		
		if (U.GetInstance().IsStringEmptyOrNull(showNotice)) return;
		
		try {
			final int SHOW_NO = 0;
			final int SHOW_YES = 1;
			
			final int NUM_BUTTON_MIN = 1;
			final int NUM_BUTTON_MAX = 2;
			
			// parseInt throws on non-numeric text, and the catch below absorbs it, so no dialog
			// appears.
			int nShowNotice		= Integer.parseInt(showNotice);
			// Only 0 or 1 is accepted; e.g. 2 makes IntValueErrorCheck return true and the method
			// returns.
			if (IntValueErrorCheck(nShowNotice, SHOW_NO, SHOW_YES)) return;
			
			if (nShowNotice == SHOW_NO) return;
			
			if (U.GetInstance().IsStringEmptyOrNull(title)) return;
		    if (U.GetInstance().IsStringEmptyOrNull(content)) return;
		    
		    if (U.GetInstance().IsStringEmptyOrNull(buttonCountText)) return;
		    if (U.GetInstance().IsStringEmptyOrNull(button1Text)) return;		    		    
		    
		    // When the version tag is absent, minVersion stays 0, which turns the version filter
		    // off.
		    int minVersion = 0;
		    if (U.GetInstance().IsStringEmptyOrNull(minVersionText) == false) {
		    	minVersion = Integer.parseInt(minVersionText);
		    }
		    
		    int nButton = Integer.parseInt(buttonCountText);
		    if (IntValueErrorCheck(nButton, NUM_BUTTON_MIN, NUM_BUTTON_MAX)) return ;			        
		    
		    // A two-button notice also needs the second label and its link, because ShowDialog2
		    // uses both.
		    if (nButton == NUM_BUTTON_MAX) {		    	
		    	if (U.GetInstance().IsStringEmptyOrNull(button2Text)) return;
		    	if (U.GetInstance().IsStringEmptyOrNull(button2Link)) return;
		    }		   		    
		    
	        // Only installs older than the minimum see the notice: with minVersion 118,
	        // versionCode 117 shows it and 118 returns here.
	        if (minVersion > 0) {
		    	PackageInfo info = m_Activity.getPackageManager().getPackageInfo(m_Activity.getPackageName(), PackageManager.GET_META_DATA);	        	
	        	int myVersion = info.versionCode;
	        	if (myVersion >= minVersion) return;
	        }   		    
		     		    		    
	        if (nButton == NUM_BUTTON_MAX) {
	        	ShowDialog2();
	        } else {
	        	ShowDialog1();
	        }
	        
	        // Set only after a dialog is scheduled, so any early return above lets a later call
	        // try again once the data has arrived.
	        m_bNotice = true;
	        
		} catch(Exception e) {				
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks one promotion index by weighted random among entries whose package differs from
	 * BUILD.PACKAGE_NAME and for which CheckInstallPackage returns false; returns -1 when there is
	 * no candidate or the rates sum below 1.
	 */
	public int getCrossPackageCheck() {
		if (m_iTotalCross < 1) return -1;
		
		// temp collects candidate indexes in array order; count is how many slots are filled.
		int[] temp = new int[m_iTotalCross];
		int sum = 0;
		int count = 0;
		
		for (int i = 0; i < m_iTotalCross; i++) {
			String package_name = m_sCrossAppPackage[i];					
									
			// 게임 자체 검사
			if (BUILD.PACKAGE_NAME.equals(package_name)) continue;				
			
			// 설치 검사
			boolean bInstall = U.GetInstance().CheckInstallPackage(package_name);
			if (bInstall) continue;						
			
			// 해당 되면 리스트에 넣기
			temp[count] = i;
			sum += m_iCrossRate[i];
			count++;			
		}
		
		// 후보가 없거나 확률 합이 0 이하면 선택하지 않음
		if (count < 1 || sum < 1) return -1;
		
		// Random
		
		// 전체확률값 구하기
		Random rand = new Random();
		// With candidate rates 3, 0 and 5, sum is 8 and rand_val is 0 to 7: values 0 to 2 return
		// the first entry and 3 to 7 the third, while the zero-rate entry never wins because it
		// adds nothing to add_num.
		int rand_val = rand.nextInt(sum);
		int add_num = 0;				
		for (int i = 0; i < count; i++) {
			int index = temp[i];
			add_num += m_iCrossRate[index];
			
			if (rand_val < add_num) {
				return index;
			}
		}		
		
		// Not reached when sum is at least 1, since the final add_num equals sum and rand_val is
		// always below it.
		return -1;
	}
	
	/**
	 * Must be called before showCross; it stores its pick in m_iCrossID so the popup and its click
	 * handler read the same index.
	 */
	public int GetCrossID() {
		boolean nwStatus = com.dalrilio.ads.NetworkStatus.isConnected(m_Activity);		
		if (nwStatus == false) return -1;
		
		m_iCrossID = getCrossPackageCheck();
		return m_iCrossID;
	}
	
	
	public void showCross() {
		boolean nwStatus = com.dalrilio.ads.NetworkStatus.isConnected(m_Activity);
		if (nwStatus == false) return;
		
		if (m_iCrossID < 0) return;
		
		// The popup's views are created on the UI thread.
		m_Activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	makePopupView();
		    }
		});
		
	}

	
	/**
	 * Builds the promotion popup for m_iCrossID: an image loaded from sCrossImgUrl plus the app
	 * ID, a top button that dismisses, and an image tap that opens m_sCrossLink once the image has
	 * loaded.
	 */
	private void makePopupView() {		
		LayoutInflater inflater = (LayoutInflater)m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 1. Root View 설정
		LinearLayout itemView = (LinearLayout)inflater.inflate(R.layout.cross_portrait, null);
		View rootView = itemView.findViewById(R.id.linear_layout);
		String appID = m_sCrossAppID[m_iCrossID];		
		
		ImageButton btn = itemView.findViewById(R.id.image_top);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// m_popupWindow is read when the button is clicked, and by then it has been
				// assigned below.
				m_popupWindow.dismiss();
			}
		});		
		
		
		ImageButton imageButton = itemView.findViewById(R.id.image);		
			
		// Glide shows the loading drawable until the image arrives and the error drawable if the
		// load fails.
		Glide.with(m_Activity)
			.load(sCrossImgUrl + appID)
			.placeholder(R.drawable.loading)			
			.error(R.drawable.error)
			.listener(new RequestListener<Drawable>() {

				@Override
				public boolean onLoadFailed(GlideException e,
						Object model, Target<Drawable> target,
						boolean isFirstResource) {							
					m_bLoadCross = false;
					// Returning false lets Glide still place the error drawable into the button.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource,
						Object model, Target<Drawable> target,
						DataSource dataSource,
						boolean isFirstResource) {
					// Returning false lets Glide set the loaded drawable on the button as usual.
					m_bLoadCross = true;
					return false;
				}
				
			})
			.into(imageButton);			
		
		imageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				if (m_bLoadCross) {										
					String url = m_sCrossLink[m_iCrossID];					
					U.GetInstance().CallWebBrowser(url);										
				} else {					
					m_popupWindow.dismiss();	
				}						
				
			}
		});					
				
		// 2. popup 창
		m_popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); 
		// Anchors the popup to the activity's root view and centers it.
		final View container = m_Activity.findViewById(android.R.id.content).getRootView();					
		m_popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);				
		// Runs after showAtLocation because the popup's window views and their layout params exist
		// only once the popup is showing.
		dimBehind(m_popupWindow);		
		
	}
	
	/**
	 * Climbs from the content view to the popup's top window view, whose layout params can be cast
	 * to WindowManager.LayoutParams. The number of parents climbed depends on whether the popup
	 * has a background and on the API level, with M and later adding one more level.
	 */
	private static void dimBehind(PopupWindow popupWindow) { 
		final View container1;
		if (popupWindow.getBackground() == null) { 
			   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				   container1 = (View) popupWindow.getContentView().getParent();
		 	   } else {
			       container1 = popupWindow.getContentView(); 
			   }
		} else { 
		   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
		         container1 = (View) popupWindow.getContentView().getParent().getParent(); 
		   } else {
			   container1 = (View) popupWindow.getContentView().getParent(); 
		   }
		} 
		
		Context context = popupWindow.getContentView().getContext(); 
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) container1.getLayoutParams(); 
		// Adds FLAG_DIM_BEHIND to the popup's own flags; 0.7 darkens what lies behind by 70%.
		p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND; 
		p.dimAmount = 0.7f; 
		wm.updateViewLayout(container1, p); 
		
	} 
	
	
	
	/**
	 * One-button dialog; the button has no listener, so it only closes the dialog.
	 */
	private void ShowDialog1() {
		m_Activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
		        builder.setTitle(title)
		        	.setMessage(content)		        	
		        	.setPositiveButton(button1Text, null)	
		        	.show();
		    }
		});
    	 
	}
	
	/**
	 * Two buttons: positive (button2Text) opens button2Link with ACTION_VIEW, and negative
	 * (button1Text) only closes the dialog.
	 */
	private void ShowDialog2() {
		m_Activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
		        builder.setTitle(title)
		        	.setMessage(content)		        	
		        	.setPositiveButton(button2Text, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(button2Link));
		        			m_Activity.startActivity(myIntent);
		                }
		            })
		        	.setNegativeButton(button1Text, null)
		        	.show();
		    }
		});
    	
	}
	
	
	
	
	
	/**
	 * Returns true when the value lies outside the inclusive range, so true means reject.
	 */
	private boolean IntValueErrorCheck(int nValue, int nMin, int nMax) {
		if (nValue < nMin || nValue > nMax) return true;
		return false;
	}	
}
