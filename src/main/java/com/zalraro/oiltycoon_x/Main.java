/*
 * Starts the bonus round as a separate activity and passes its score back into the slot game.
 */
package com.zalraro.oiltycoon_x;

import android.app.Activity;
import android.content.Intent;

public class Main extends com.zalraro.slot.Main {

	@Override
	protected void createSlotGame() {
		slotGame = new OtSlot(this, dataAdapter, this.getClass().getPackage().getName());
	}
	
	/**
	 * Request code 1 here must match the case in onActivityResult; the extras carry the current
	 * payline count, the bet and the bonus run length.
	 */
	void startBonus(int triggerCount) {
		Intent i = new Intent(this, BonusActivity.class);
		i.putExtra("lines", slotGame.paylineCount);
		i.putExtra("bet", slotGame.bet);
		i.putExtra("triggerCount", triggerCount);
		startActivityForResult(i, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Any result other than RESULT_OK, such as the user backing out, returns a score of 0,
			// so request 1 always ends in a returnFromBonus call.
			if (resultCode == Activity.RESULT_OK) {
				slotGame.returnFromBonus(data.getIntExtra("bonusScore", 0));
			} else {
				slotGame.returnFromBonus(0);
			}
			break;
		}
	}
}
