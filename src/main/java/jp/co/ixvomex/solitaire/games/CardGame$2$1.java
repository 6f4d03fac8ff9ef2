package jp.co.ixvomex.solitaire.games;

/**
 * Handed to showResult for a lost game. It resets the board when run.
 */
class CardGame$2$1 implements Runnable {
	
	final CardGame$2 parent;

CardGame$2$1(
		final CardGame$2 parent) {
	super();
	this.parent = parent;
}

	@Override
	public void run() {
        this.parent.game.view.resetBoard();
    }

}
