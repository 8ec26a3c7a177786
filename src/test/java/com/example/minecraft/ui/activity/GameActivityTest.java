/*
 * Plays a whole memory game on GameActivity's 36-card board through item clicks. Each card's face
 * is read from the adapter, where memory_back means face down. The first pass turns cards in
 * neighbouring pairs and records every face. The second pass uses those records to match every
 * pair still face down. The scoreboard's move count must equal the number of pairs turned, and
 * play again must reset it and turn every card back.
 */
package com.example.minecraft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private GameActivity game;
	private GridView board;

	private int face(int position) {
		// The adapter item is the drawable id shown for that card, so the back and each face
		// compare as ints.
		return (Integer) board.getAdapter().getItem(position);
	}

	private void tap(int position) {
		board.performItemClick(null, position, position);
	}

	private String score() {
		return ((TextView) game.findViewById(R.id.scoreboard_text)).getText().toString();
	}

	@Test
	public void pairsStayUpMismatchesTurnBackAndTheLastPairEndsTheGame() {
		game = Robolectric.setupActivity(GameActivity.class);
		board = (GridView) game.findViewById(R.id.gridview);
		assertEquals(36, board.getAdapter().getCount());
		assertEquals(game.getString(R.string.play_move, 0), score());

		// Turn the cards two by two, remembering each face; a mismatch turns back after a second.
		Map<Integer, Integer> seen = new HashMap<Integer, Integer>();
		int moves = 0;
		for (int i = 0; i < 36; i += 2) {
			tap(i);
			tap(i + 1);
			moves++;
			int a = face(i);
			int b = face(i + 1);
			assertNotEquals(R.drawable.memory_back, a);
			seen.put(i, a);
			seen.put(i + 1, b);
			if (a != b) {
				// While a mismatch is showing, a third card is tapped to check that it does not
				// turn. The value (i + 2) % 36 wraps, so for i = 34 it is 0.
				int other = (i + 2) % 36;
				int before = face(other);
				tap(other);
				assertEquals(before, face(other));
				// Advancing the main looper by 1000 ms runs the delayed turn-back of the
				// mismatched pair.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
				assertEquals(R.drawable.memory_back, face(i));
				assertEquals(R.drawable.memory_back, face(i + 1));
			} else {
				assertEquals(a, face(i));
			}
		}
		// Then match every pair still face down.
		for (int i = 0; i < 36; i++) {
			if (face(i) != R.drawable.memory_back) {
				continue;
			}
			for (int j = i + 1; j < 36; j++) {
				// The first pass stored every position from 0 to 35, so seen.get never returns
				// null here.
				if (seen.get(j).equals(seen.get(i))) {
					tap(i);
					tap(j);
					moves++;
					assertEquals(seen.get(i).intValue(), face(j));
					break;
				}
			}
		}
		// The end message counts one move per pair tapped across both passes.
		assertEquals(game.getString(R.string.end_game, moves), score());

		game.findViewById(R.id.play_again).performClick();
		assertEquals(game.getString(R.string.play_move, 0), score());
		for (int i = 0; i < 36; i++) {
			assertEquals(R.drawable.memory_back, face(i));
		}
	}
}
