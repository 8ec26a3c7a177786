package com.example.minecraft.ui.task;

import android.os.AsyncTask;

import com.example.minecraft.ui.model.WikiListModel;
import com.example.minecraft.utils.Constants;

import java.util.ArrayList;

/**
 * Makes one WikiListModel per entry of Constants.WIKILISTITEMS, in order, and hands the list to
 * the listener on the UI thread.
 */
public class LoadWikiList extends AsyncTask<Void, Void, ArrayList<WikiListModel>> {

	public interface IlistListener {
		void onlistPosts(ArrayList<WikiListModel> results);
	}

	private final IlistListener listener;

	public LoadWikiList(IlistListener listener) {
		this.listener = listener;
	}

	@Override
	protected ArrayList<WikiListModel> doInBackground(Void... params) {
		ArrayList<WikiListModel> list = new ArrayList<WikiListModel>();
		for (String name : Constants.WIKILISTITEMS) {
			list.add(new WikiListModel(name));
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<WikiListModel> result) {
		listener.onlistPosts(result);
	}
}
