/*
 * Lists recipes read from a local database. onCreateView inflates the layout, wires row clicks to
 * RecipeDetailActivity, creates and opens the database and starts getDataTask. That task clears
 * and refills mRecipeListPojo from getAllData off the main thread. Back on the main thread it
 * shows the list through a new adapter, or the alert when there are no rows, and closes the
 * database. The adapter sits in a static field so the activity's search box can filter it.
 */
package com.renvivan.ladoo.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivan.ladoo.pojo.RecipePojo;
import com.renvivan.ladoo.ui.adapter.RecipeListAdapter;
import com.renvivan.ladoo.utils.DBHelper;
import com.yippee.ladoo.R;

import java.io.IOException;
import java.util.ArrayList;

public class HomeFragment extends Fragment
{                    
	ListView mLvRecipes; 
	Activity mActivity; 
	ProgressBar mPrgLoading ; 
	TextView mTvAlert ; 
	Context mContext;             
	ArrayList<RecipePojo> mRecipeListPojo = new ArrayList<RecipePojo>();
	/**
	 * Static so other classes can reach it; null until a load finds at least one row.
	 */
	public static RecipeListAdapter mRecipeListAdapter;
	 SwipeRefreshLayout mSwipeRefreshLayout;
	 ArrayList<ArrayList<Object>> data;
	 /**
	  * Sized to the row count on each load; onPostExecute uses its length to choose between the
	  * list and the alert.
	  */
	 static int[] id ;
	 static String RecipeName[];
	 String RecipeNameKeyword="";
	 static DBHelper dbhelper;
	 
	public HomeFragment ()
	{
 		
	}

	public HomeFragment(Context context) 
	{
		mContext=context;
	}
	 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
		 {
	        @Override
	        public void onRefresh() 
	        {
	            Log.i("TAG", "onRefresh called from SwipeRefreshLayout");
	            
	            // Only hides the refresh indicator after a short delay.
	            final Handler handler = new Handler();
	            // Waits 2000 ms and stops the spinner; no data is reloaded.
	            handler.postDelayed(new Runnable() {

	                @Override
	                public void run() {
	                	mSwipeRefreshLayout.setRefreshing(false);
	                }
	            }, 2000);
	        }
	    });
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{ 
		// mActivity is set in onAttach, which the framework runs before onCreateView.
		dbhelper = new DBHelper(mActivity); 
		
		
		View root = inflater.inflate(R.layout.recipes_list, container, false);
		mPrgLoading = (ProgressBar) root.findViewById(R.id.prgLoading);
		mTvAlert = (TextView) root.findViewById(R.id.txtAlert);
		mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
		System.out.println("value of obj is "+mSwipeRefreshLayout);
		mLvRecipes = (ListView) root.findViewById(R.id.listRecipes); 
				
			   mLvRecipes.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			    {
			    	@Override
			    	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			    	{
			    		Intent i = new Intent(mActivity, RecipeDetailActivity.class);
			    		
				        // The row id comes from the first database column of the clicked entry.
				        i.putExtra("id_for_detail", mRecipeListPojo.get(position).getId());
						startActivity(i);
			    		mActivity.overridePendingTransition (R.anim.anim_left_to_right, R.anim.anim_right_to_left);
					}
				});
			    
				
			    try {
					dbhelper.createDataBase();
				} catch (IOException e1) {
					// A failed create becomes an Error that is not caught here.
					throw new Error("Unable to create database");
				}
				try {
					dbhelper.openDataBase();
						
				} catch (SQLException sqle) {
					throw sqle;
				}
								
				// The task's constructor runs here on the main thread, so it can change views.
				new getDataTask().execute();
			
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	 
	
	public  class getDataTask extends AsyncTask<Void, Void, Void> 
	{
		getDataTask()
		{
			if(!mPrgLoading.isShown()){
			mPrgLoading.setVisibility(View.VISIBLE);
			mTvAlert.setVisibility(View.GONE);
			} 
		} 

			@Override
			protected Void doInBackground(Void... arg0) { 
				  // mRecipeListPojo is cleared first, so a recreated view lists each row once.
				  mRecipeListPojo.clear();
				  getDataFromDatabase(RecipeNameKeyword);
				return null; 
			} 
			
			
			@Override
			protected void onPostExecute(Void result)
			{
				mPrgLoading.setVisibility(View.GONE);
				// id holds one slot per row, so zero rows show the alert.
				if(id.length>0)
				{
					mLvRecipes.setVisibility(View.VISIBLE); 
				mRecipeListAdapter =new RecipeListAdapter(mActivity, mRecipeListPojo);
				mLvRecipes.setAdapter(mRecipeListAdapter);
				}
				else
				{
					mTvAlert.setVisibility(View.VISIBLE);	
				}
				// The database is closed after each load, and the next onCreateView opens it
				// again.
				dbhelper.close();
				
			} 
	 	}
			
			
	/**
	 * Fills the list with twelve fixed titles and a null second argument, then sets a new adapter.
	 */
	private class loadDataAsyncTask extends AsyncTask<Void, Void, Void> 
	{

	protected Void doInBackground(Void... params)
	{
		
		String [] titles = { "Birthday","Meeting", "Shopping",  "Travel",
	            					"Vegetables","Fishing","Camping","Picnic",
	            					"Christmas", "Party","NOV","DEC" };
		
		for (int i = 0; i < titles.length; i++) 
		{
			RecipePojo recipe = new RecipePojo(titles[i], null);
			mRecipeListPojo.add(recipe);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
	super.onPostExecute(result);
	 try { 
		 mRecipeListAdapter = new RecipeListAdapter(mActivity,  mRecipeListPojo);
		 mLvRecipes.setAdapter(mRecipeListAdapter);
		 }
         catch (Exception e)
         {
          e.printStackTrace();
         }
	} 
	
	}
	
	
	public  void getDataFromDatabase(String RecipeNameKeyword)
	{	
		 // Each row holds the id, name, image and ready time at positions 0 to 3.
		 data = dbhelper.getAllData(RecipeNameKeyword);
		 id = new int[data.size()];
		 RecipeName = new String[data.size()];

			for(int i=0;i<data.size();i++) 
			{
				ArrayList<Object> row= data.get(i);

			// RecipeName was just allocated, so the constructor gets null here and the setters
			// below supply the values.
			RecipePojo recipe= new RecipePojo(RecipeName[i], null);
				// A non-numeric first column throws NumberFormatException, which nothing in
				// doInBackground catches.
				recipe.setId(Integer.parseInt(row.get(0).toString()));
				recipe.setName(row.get(1).toString());
				recipe.setImage(row.get(2).toString().trim());
				recipe.setReadyTime(row.get(3).toString());
				mRecipeListPojo.add(recipe);
			}
      }

}
