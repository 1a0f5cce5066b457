/*
 * Runs a full-screen ad gallery. On create it advances a stored row window, requests the total ad
 * count and one window of ads through two background tasks, and wires the pager with its previous,
 * next and back controls. Page selections and image taps raise per-ad view and click counts in the
 * shared ads list, and collectAdStats flattens those counts into comma-joined strings. On back,
 * those strings are uploaded through UpdateCountsTask, and a FinishDismissListener is attached to
 * the dialog that closes after the upload, or to the no-internet dialog when offline.
 */
package com.gallatia.christmastheme.adpackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.gallatia.christmastheme.NINEAPP.R;

import java.util.ArrayList;

public class New_Add_Activity extends Activity
{
	
	AdPagerAdapter adapter;
	ViewPager pager;
	ImageView nextButton;
	ImageView prevButton;
	ImageView adImage;
	int currentPage = 0;
	
	ConnectionHelper connection;
	/**
	 * Shared by the adapter, the listeners and the tasks, and changed only on the main thread.
	 */
	public ArrayList<AdItem> ads = new ArrayList<AdItem>();
		
	SharedPreferences prefs;
	int runCount;
	int runCountNew;
	AdWebService webService;
	ProgressDialog progressDialog;
	/**
	 * memCount holds the service's total as a string. countDefault and countEndDefault are the
	 * fallbacks used when no start or end of a previous window is stored.
	 */
	String memCount,countDefault = "0",countEndDefault = "10",pendingAddIds,pendingViewCounts,pendingClickCounts;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ad_layout);
		
		
		
		 // The activity-private store holds numRun, numRun_new and the last window strings.
		 // "myPrefs" holds the total under MEM1.
		 SharedPreferences prefs1 = this.getPreferences(Context.MODE_PRIVATE);
		 prefs = this.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		
		String count = prefs1.getString("add_get_count", countDefault);
		 String countEnd = prefs1.getString("add_get_count_end", countEndDefault);
		 // memCount is still null at this point, so a missing MEM1 leaves it null and selects the
		 // first branch.
		 memCount = prefs.getString("MEM1", memCount);
		 
		System.out.println("ACTIVITY STARTING COUNT FROM SHARED"+count);
		System.out.println("values ad_total_count_ws"+memCount);
		System.out.println("ACTIVITY STARTING COUNT FROM SHARED"+countEnd);
		
		
		
		 // Every branch adds 10 to numRun (default -10) and to numRun_new (default 0). A first
		 // launch therefore stores 0 and 10, the next one 10 and 20, and so on.
		 if(memCount==null)
		 { 
			 System.out.println("ACTIVITY COUNT SHARE VALUE IS NULL");
			 
			   prefs = this.getPreferences(Context.MODE_PRIVATE);
			    runCount = prefs.getInt("numRun", (-10));
			   runCount = runCount + 10;
			   prefs.edit().putInt("numRun", runCount).commit();		  
			    runCountNew = prefs.getInt("numRun_new", 0);
			   runCountNew = runCountNew+10;
			   prefs.edit().putInt("numRun_new", runCountNew).commit();
		
		 }
		 else if(Integer.valueOf(memCount).intValue()>Integer.valueOf(count).intValue() && Integer.valueOf(memCount).intValue()>Integer.valueOf(countEnd).intValue())
		 { 
			 System.out.println("ACTIVITY COUNT WITHIN THE LIMIT");
			 prefs = this.getPreferences(Context.MODE_PRIVATE);
			 runCount = prefs.getInt("numRun", (-10));
			 runCount = runCount + 10;
			 prefs.edit().putInt("numRun", runCount).commit();
			  		 
			 runCountNew = prefs.getInt("numRun_new", 0);
			 runCountNew = runCountNew+10;
			 prefs.edit().putInt("numRun_new", runCountNew).commit();
		 }
		 else
		 {
			  System.out.println("ACTIVITY COUNT NOT IN THE LIMIT");
			  // prefs1 is the same store as getPreferences, so clearing it also removes numRun and
			  // numRun_new. The reads below then fall back to -10 and 0, and the window restarts
			  // at 0..10.
			  prefs1.edit().clear().commit();
			    
			  prefs = this.getPreferences(Context.MODE_PRIVATE);
			  runCount = prefs.getInt("numRun", (-10));
			  runCount = runCount + 10;
			  prefs.edit().putInt("numRun", runCount).commit();		  
			  runCountNew = prefs.getInt("numRun_new", 0);
			  runCountNew = runCountNew+10;
			  prefs.edit().putInt("numRun_new", runCountNew).commit();
		 }
		 
 // Runs alongside the ads task. Its result feeds only the branch choice on the next launch.
 new LoadAdCountTask(this).execute(new String[]{"YOUR_VALIDATE_KEY"});
 
		pager = (ViewPager)findViewById(R.id.pager);
		prevButton = (ImageView)findViewById(R.id.prev);
		nextButton = (ImageView)findViewById(R.id.next);
		adImage = (ImageView)findViewById(R.id.imageView1);
		progressDialog = new ProgressDialog(this);
		webService = new AdWebService(this);
		
		connection = new ConnectionHelper(this);
		adapter = new AdPagerAdapter(this,this);
		
		// Page 0 shows first, so there is no earlier page to go to.
		prevButton.setVisibility(View.INVISIBLE);
		
		// load all ads
		if (connection.isOnline())
		{
			// Both counters were just written above, so the defaults are not used. These two
			// values become this launch's startrow and endrow.
			int countStart =prefs.getInt("numRun", runCount);
			int countNew = prefs.getInt("numRun_new", runCountNew);	
			
			
			
		    getSharedPreferences("MyPref", MODE_APPEND);
			 
			SharedPreferences.Editor edit = prefs.edit();
	     	// The window is stored as strings, which the next onCreate compares with memCount.
	     	edit.putString("add_get_count_end",String.valueOf(countNew));
	     	edit.putString("add_get_count",String.valueOf(countStart));
	     	edit.commit();
	     	
	     	
	     	new LoadAdsTask(this).execute(new String[]{String.valueOf(countStart),String.valueOf(countNew)});
		}
		else
		{
			connection.showNoInternetDialog();
		}		
		
		pager.setOnPageChangeListener(new PageChangeListener(this));
		

		adImage.setOnClickListener(new BackClickListener(this));

		prevButton.setOnClickListener(new PrevClickListener(this));
		
		nextButton.setOnClickListener(new NextClickListener(this));
		
	}
	
	/**
	 * The three checks are independent, so later ones override earlier ones. With five ads,
	 * position 2 shows both buttons. With one ad, position 0 first hides prev and shows next, then
	 * hides next and shows prev.
	 */
	void updateNavigation(int position)
	{
		if (position != 0 && position != ads.size())
		{
			System.out.println("NEW TWO SIGNS");
			
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
		
		if (position == 0)
		{
			prevButton.setVisibility(View.INVISIBLE);
			
			System.out.println("NEW NEXT SIGNS");
			nextButton.setEnabled(true);
			nextButton.setVisibility(View.VISIBLE);
		}
		
		if (position == ads.size() - 1)
		{
			nextButton.setVisibility(View.INVISIBLE);
			

			System.out.println("NEW PREV SIGNS");
			prevButton.setEnabled(true);
			prevButton.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * Joins the ids, view counts and click counts of ads viewed at least once, in list order. For
	 * example, ids 5, 6, 7 with views 1, 0, 2 and clicks 1, 0, 0 give "5,7", "1,2" and "1,0". If
	 * no ad was viewed, all three strings are empty.
	 */
	void collectAdStats()
	{
		String addIds = new String();
		String viewCounts = new String();
		String clickCounts = new String();

		boolean isFirst = false;
		
		for (int i=0; i<ads.size(); i++)
		{
			// include only those ads which has ad count greater than zero
			if (Integer.parseInt(ads.get(i).getViewCount()) > 0)
			{
				// isFirst becomes true once the first qualifying ad is written, and each later ad
				// is then prefixed with a comma.
				if (!isFirst)
				{
					isFirst = true;
					addIds = ads.get(i).getAdId();
					viewCounts = ads.get(i).getViewCount();
					clickCounts = ads.get(i).getClickCount();
					continue;
				}
				
				addIds = addIds + "," + ads.get(i).getAdId();
				viewCounts = viewCounts + "," + ads.get(i).getViewCount();
				clickCounts = clickCounts + "," + ads.get(i).getClickCount(); 
			}	
		}
		

		Log.e("addid", addIds);
		Log.e("viewcount", viewCounts);
		Log.e("clicked", clickCounts);
		
		pendingAddIds = addIds;
		pendingViewCounts = viewCounts;
		pendingClickCounts = clickCounts;
	}
	
	@Override
	public void onBackPressed()
	{
		// Recomputed here so the counts from the latest taps are included.
		collectAdStats();
		
		if (connection.isOnline())
		{
			// send the counts to the web service; the gallery closes when its progress dialog is dismissed
			progressDialog.setOnDismissListener(new FinishDismissListener(this));
			// The listener is set before the task starts, so the dismiss in UpdateCountsTask
			// triggers it. super.onBackPressed is not called here.
			new UpdateCountsTask(this).execute(new String[]{pendingAddIds,pendingViewCounts,pendingClickCounts});
		}
		else
		{
			// Offline, the counts are not sent, and the listener is attached to the alert instead.
			connection.showNoInternetDialog().setOnDismissListener(new FinishDismissListener(this));
		}		
		
	}
	
}
