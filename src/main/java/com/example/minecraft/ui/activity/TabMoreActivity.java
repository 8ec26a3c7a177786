/*
 * Lists extra options under the More tab and acts on the one tapped. Rows are built from the
 * paired titles1 and images1 arrays, index for index, so both must keep the same length and order.
 * onItemClick maps a row's position to its action.
 */
package com.example.minecraft.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.adapter.TabMoreAdapter;
import com.example.minecraft.ui.model.TabMoreModel;
import com.example.minecraft.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class TabMoreActivity extends MineCraftTabActivity implements AdapterView.OnItemClickListener{
	ListView listView;
	List<TabMoreModel> rowItems;
	private static final String[] titles1 = {"Game","Upgrade"};
	private static final String[] titles2 = {"Games","Minecraft Funny Videos","Minecraft Tutorials"};
	
	 private static final Integer[] images1 = {R.drawable.tab_video_sel,
		 			R.drawable.tab_video_sel};
	 private static final Integer[] images2 = {R.drawable.tab_video_sel,R.drawable.tab_video_sel
			 ,R.drawable.tab_video_sel };
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_more);
		((TextView) findViewById(R.id.HeaderText)).setText(R.string.more);
		
		 rowItems = new ArrayList<TabMoreModel>();
		 // Builds one row per entry of titles1, two rows here, with the third constructor argument
		 // left null.
		 for (int i = 0; i < titles1.length; i++) {
			 rowItems.add(new TabMoreModel(images1[i], titles1[i], null));
	      }
		 
		 listView = (ListView) findViewById(R.id.moreListView);
		 TabMoreAdapter adapter = new TabMoreAdapter(this,
			                R.layout.wiki_list_item, rowItems);
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position follows the order of titles1: 0 is 'Game' and 1 is 'Upgrade'.
		switch(position){
		case 0:
			launchActivity(GameActivity.class);
			break;
		
		case 1:
			openUpgradeLink();
			
			break;
		case 2:
			Intent i = new Intent(TabMoreActivity.this,VideoActivity.class);
			i.putExtra("title", getResources().getString(R.string.minecraft_Tutorialvideos));
			// Spaces in the search term are written as %20 because the term is inserted into a URL
			// in place of '$'.
			String url=Constants.VIDEO_LINK.replace("$", "Minecraft%20Tutorial%20Videos");
			i.putExtra("url", url);
			launchActivityOnTop(i);
			break;
		}
	}
}
