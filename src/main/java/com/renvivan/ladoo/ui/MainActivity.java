/*
 * Main screen that hosts the recipe list, a two-entry navigation drawer and the search box.
 * onCreate starts loading the interstitial and installs a custom action bar whose drawer arrow
 * animates with the drawer. It then builds the drawer and, on first creation, adds HomeFragment
 * through selectItem(11). Drawer position 0 opens a store search and position 1 shares the app.
 * Search text is passed to HomeFragment's static adapter. Back first closes the drawer, then
 * collapses the search, then leaves the screen and shows the interstitial.
 */
package com.renvivan.ladoo.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvivan.admob.AdsUtility;
import com.renvivan.ladoo.pojo.NavDrawerItem;
import com.renvivan.ladoo.ui.adapter.NavDrawerListAdapter;
import com.renvivan.ladoo.ui.adapter.RecipeListAdapter;
import com.renvivan.ladoo.ui.views.DrawerArrowDrawable;
import com.renvivan.ladoo.utils.Utility;
import com.yippee.ladoo.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor") 
public class MainActivity extends BaseActivity 
{
	private ImageView arrowDrawer;
	private ActionBar actionBar;
	private DrawerLayout drawerLayout;
	private ListView mDrawerList;
	/**
	 * Last slide fraction, from 0 when closed to 1 when fully open.
	 */
	private float offset;
	/**
	 * Arrow direction, changed only near the ends of a slide.
	 */
	private boolean flipped;
	private DrawerArrowDrawable drawerArrowDrawable;
	private Resources resources;
	private String[] mDrawerItemsArray;
	private TypedArray navMenuIcons;	
	private SearchView mSearchView;
	private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>(); 
	AdsUtility mAdsUtility ;
	RecipeListAdapter checkListAdapter;
	private DrawerLayout.DrawerListener drawerListener;

	 @SuppressLint("InlinedApi")
	@Override
	    public void onCreate(Bundle savedInstanceState)
	 {
		 
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.activity_main);
		 
	        mAdsUtility =new AdsUtility(MainActivity.this);		       
	        // The fetch in getAdUnits is not started here, so the id comes from preferences or the
	        // built-in default.
	        mAdsUtility.loadInterstitialAd();
			
	        actionBar=getSupportActionBar();
	        actionBar.setDisplayHomeAsUpEnabled(false);
	        actionBar.setDisplayShowTitleEnabled(false);
	        // This replaces BaseActivity's flags and leaves the title off.
	        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
	        
	        // Hiding the home view's parent removes the space the home icon would take. appcompat's
	        // Toolbar action bar has no such view.
	        View homeIcon = findViewById(android.R.id.home);
	        if (homeIcon != null)
	            ((View) homeIcon.getParent()).setVisibility(View.GONE);
	        
	        // The custom view provides drawer_indicator, so this must come before the lookup
	        // below.
	        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
	        arrowDrawer = (ImageView) findViewById(R.id.drawer_indicator);
	        resources=getResources();
	        drawerArrowDrawable=new DrawerArrowDrawable(resources);
	        drawerArrowDrawable.setStrokeColor(resources.getColor(R.color.White));
	        arrowDrawer.setImageDrawable(drawerArrowDrawable);
	        arrowDrawer.setVisibility(View.VISIBLE);
	        
	        mDrawerItemsArray = getResources().getStringArray(R.array.nav_drawer_items);
	        // Recycled inside setViewIds, so it must not be read after that call.
	        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
	       
	       
	        // setViewIds finds drawerLayout, which setDrawerListeners needs, so this order
	        // matters.
	        setViewIds();   		      	        
	        setDrawerListeners();
	        
	        // On recreation the FragmentManager restores the fragment itself, so adding it again
	        // would stack a second copy.
	        if (savedInstanceState == null) 
	        {
	            // 11 is not a drawer row; it only reaches the case that adds HomeFragment.
	            selectItem(11);
	        }
	    }

	    
	    private void setDrawerListeners()
		{
	    	
	    	drawerListener=new DrawerLayout.DrawerListener() 
			{
				
				@Override
				public void onDrawerStateChanged(int newState)
				{

				}
				
				@Override
				public void onDrawerSlide(View v, float slideOffset)
				{
					offset=slideOffset;
					
					// Flip turns on at 0.995 and off at 0.005 and keeps its value in between. So
					// when the drawer opens from 0, the arrow flips only on reaching 0.995 and
					// stays flipped until the drawer is nearly closed.
					if(slideOffset>=0.995)
					{
						flipped = true;
						drawerArrowDrawable.setFlip(flipped);
					}
					else if(slideOffset<=0.005)
					{		
						flipped = false;
						drawerArrowDrawable.setFlip(flipped);
					}
					
					drawerArrowDrawable.setParameter(offset);
					
				}
				
				@Override
				public void onDrawerOpened(View drawerView)
				{
				
				}
				
				@Override
				public void onDrawerClosed(View drawerView)
				{
				}
			};
			
			drawerLayout.setDrawerListener(drawerListener);
			
			arrowDrawer.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// isDrawerVisible is also true for a partly open drawer, so a tap mid-slide
					// closes it.
					if(drawerLayout.isDrawerVisible(Gravity.LEFT))
						drawerLayout.closeDrawer(Gravity.LEFT);
					else
						drawerLayout.openDrawer(Gravity.LEFT);
				}
			});
		}
	    
	    
		private void setViewIds() 
		{   
		try{
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        

        	// Only the first two drawer strings and icons are used, so both arrays need at least
        	// two entries. Position 0 opens the store, position 1 shares the app.
        	navDrawerItems.add(new NavDrawerItem(mDrawerItemsArray[0], navMenuIcons.getResourceId(0, -1)));
            navDrawerItems.add(new NavDrawerItem(mDrawerItemsArray[1], navMenuIcons.getResourceId(1, -1)));
        

        // Both icon ids have already been read, so the array can be released.
        navMenuIcons.recycle();
        mDrawerList.setAdapter(new NavDrawerListAdapter(MainActivity.this, navDrawerItems));
 
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());  
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		}
		

		@Override
		public void onBackPressed() {
			// If the drawer is closed and the options menu was never built, mSearchView is null;
			// the exception is printed and that press does nothing.
			try {
				
				
				// An open drawer is closed first, and the press ends there.
				if (drawerLayout.isDrawerOpen(Gravity.LEFT))
					drawerLayout.closeDrawer(Gravity.LEFT);
				// An expanded search view is collapsed next. Only a collapsed one lets back leave
				// the screen and trigger the interstitial.
				else if (!mSearchView.isIconified())
					mSearchView.setIconified(true);
				else {
					super.onBackPressed();
					// Runs after the activity starts finishing, and shows the ad only if it has
					// loaded.
					mAdsUtility.displayInterstitial();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	    
		
		
		private class DrawerItemClickListener implements ListView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	           selectItem(position);
	        }
	    }

	    private void selectItem(int position) {

	        // The drawer closes for every position, including the 11 used at start-up.
	        drawerLayout.closeDrawer(mDrawerList);
	        switch (position) 
	        {
	            case 0:
	            Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
	            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	            // A failure to start the store, such as no app handling the link, is ignored, and
	            // the transition still applies.
	            try {
	                startActivity(goToMarket);
	            } catch (Exception e) {
				}
	            overridePendingTransition (R.anim.anim_left_to_right, R.anim.anim_right_to_left);
	                return;  
	            case 1:  
	            Utility.shareApp(MainActivity.this);
	            return;
	            case 11:
					try 
					{
		                Fragment fragment = new HomeFragment();
		 
			            FragmentManager fragmentManager = getFragmentManager();
			            // This uses add, not replace, so the savedInstanceState check in onCreate
			            // is what keeps a single copy.
			            fragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit();	
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
	                break;
						 
	        }
	    }
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			getMenuInflater().inflate(R.menu.main, menu);
			try 	
			{
			MenuItem searchItem = menu.findItem(R.id.action_search);
		    // MenuItemCompat reads the support SearchView from the menu item.
		    mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
			{
				@Override
				public boolean onQueryTextSubmit(String query)
				{
					// Returning false leaves the submit's default handling to the SearchView.
					HomeFragment.mRecipeListAdapter.filter(query);
					return false;
				}
				@Override
				public boolean onQueryTextChange(String newText)
				{
					// The list is filtered on every keystroke, not just on submit.
					HomeFragment.mRecipeListAdapter.filter(newText);
					return false;
				}
			});
			}
			catch (Exception e) 
			{
				System.out.println(e.toString());
				e.printStackTrace();
			}
			
			return true;
		}
		 
		 
		 @Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			 
				switch(item.getItemId()){
				case R.id.action_search:
					// Expands the search field and consumes the selection.
					mSearchView.setIconified(false);
					return true;
		 
				}
				// Other items return false so the framework can handle them.
				return false;
		
			 
		}
		 
}
