/*
 * Shows the main layout as its content view; all other behaviour comes from SolitaireBaseActivity.
 */
package jp.co.ixvomex.solitaire.activities;

import android.os.Bundle;

import jp.co.ixvomex.solitaire.R;

public class GameBaseActivity extends SolitaireBaseActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
	}
}
