/*
 * Copies the bundled database on first use, opens it, reads one recipe and closes it, then fills
 * five views from the row by position. The image column is trimmed and looked up as a drawable by
 * name. When no row has the id (a missing extra gives -1), getRecipeDetail returns null and the
 * views keep their layout defaults.
 */
package com.renvivan.ladoo.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivan.ladoo.utils.DBHelper;
import com.yippee.ladoo.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the recipe whose id comes in the extra id_for_detail: name, image, cook time, ingredients
 * and directions.
 */
public class RecipeDetailActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail);

		DBHelper dbhelper = new DBHelper(this);
		try {
			dbhelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		dbhelper.openDataBase();
		ArrayList<Object> recipe = dbhelper.getRecipeDetail(getIntent().getIntExtra("id_for_detail", -1));
		// Closing before the views are filled works because query has already copied every column
		// into plain strings.
		dbhelper.close();
		if (recipe == null)
			return;

		// Columns: 0 name, 1 image, 2 ready time, 3 ingredients, 4 directions.
		((TextView) findViewById(R.id.txtName)).setText(recipe.get(0).toString());
		((ImageView) findViewById(R.id.imgRecipe)).setImageResource(getResources().getIdentifier(
				recipe.get(1).toString().trim(), "drawable", getPackageName()));
		((TextView) findViewById(R.id.txtCookTime)).setText("Cook time " + recipe.get(2));
		((TextView) findViewById(R.id.txtIngredients)).setText(recipe.get(3).toString());
		((TextView) findViewById(R.id.txtDirections)).setText(recipe.get(4).toString());
	}
}
