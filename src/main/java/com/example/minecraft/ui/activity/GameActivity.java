package com.example.minecraft.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.utils.Utils;

import java.util.Arrays;

/**
 * Memory game: 18 pairs of faces dealt face down on a 6x6 board. A tap turns a card; a second card
 * with the same face keeps both up, any other turns both back after TURN_BACK_DELAY.
 */
public class GameActivity extends MineCraftTabActivity implements AdapterView.OnItemClickListener {

	private static final int[] FACES = { R.drawable.ic_img1, R.drawable.ic_img2,
			R.drawable.ic_img3, R.drawable.ic_img4, R.drawable.ic_img5, R.drawable.ic_img6,
			R.drawable.ic_img7, R.drawable.ic_img8, R.drawable.ic_img9, R.drawable.ic_img10,
			R.drawable.ic_img11, R.drawable.ic_img12, R.drawable.ic_img13, R.drawable.ic_img14,
			R.drawable.ic_img15, R.drawable.ic_img16, R.drawable.ic_img17, R.drawable.ic_img18 };
	private static final long TURN_BACK_DELAY = 1000;

	/**
	 * The face index of the card at each board position.
	 */
	private final int[] cards = new int[FACES.length * 2];
	private final boolean[] faceUp = new boolean[cards.length];
	private final Handler handler = new Handler();
	private final CardAdapter adapter = new CardAdapter();
	/**
	 * The position of a card turned alone, -1 when there is none.
	 */
	private int firstCard = -1;
	private int moves = 0;
	private int pairsFound = 0;
	/**
	 * True while a mismatched pair waits to be turned back; taps wait too.
	 */
	private boolean waiting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		((TextView) findViewById(R.id.HeaderText)).setText(R.string.MemoryGame);
		GridView board = (GridView) findViewById(R.id.gridview);
		board.setAdapter(adapter);
		board.setOnItemClickListener(this);
		findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deal();
			}
		});
		deal();
	}

	/**
	 * Lays every pair face down in a new order, shuffled with Utils.getRandomNumber.
	 */
	private void deal() {
		handler.removeCallbacksAndMessages(null);
		for (int i = 0; i < cards.length; i++) {
			cards[i] = i / 2;
		}
		for (int i = cards.length - 1; i > 0; i--) {
			int j = Utils.getRandomNumber(0, i + 1);
			int card = cards[i];
			cards[i] = cards[j];
			cards[j] = card;
		}
		Arrays.fill(faceUp, false);
		firstCard = -1;
		moves = 0;
		pairsFound = 0;
		waiting = false;
		showScore();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (waiting || faceUp[position]) {
			return;
		}
		faceUp[position] = true;
		if (firstCard == -1) {
			firstCard = position;
		} else {
			moves++;
			if (cards[firstCard] == cards[position]) {
				pairsFound++;
			} else {
				waiting = true;
				final int first = firstCard;
				final int second = position;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						faceUp[first] = false;
						faceUp[second] = false;
						waiting = false;
						adapter.notifyDataSetChanged();
					}
				}, TURN_BACK_DELAY);
			}
			firstCard = -1;
			showScore();
		}
		adapter.notifyDataSetChanged();
	}

	private void showScore() {
		((TextView) findViewById(R.id.scoreboard_text)).setText(pairsFound == FACES.length
				? getString(R.string.end_game, moves) : getString(R.string.play_move, moves));
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Each item is the drawable its card shows now: its face when up, memory_back when down.
	 */
	private class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cards.length;
		}

		@Override
		public Object getItem(int position) {
			return faceUp[position] ? FACES[cards[position]] : R.drawable.memory_back;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView card = (ImageView) convertView;
			if (card == null) {
				card = new ImageView(GameActivity.this);
				card.setScaleType(ImageView.ScaleType.FIT_XY);
				card.setAdjustViewBounds(true);
			}
			card.setImageResource((Integer) getItem(position));
			return card;
		}
	}
}
