/*
 * Maps game-type codes "0" to "4" to a ThreeMatchPuzzle built with that code and writes the type's
 * name into gameName[0].
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;

public abstract class Games {
	
	public static CardGame createGame(CardGameView view,
			String gameType, String[] gameName) {
		String availableGameType = null;
		CardGame game = null;
		ThreeMatchModeSettings settings = ThreeMatchModeSettings.getInstance();
		
		// Settings are applied before construction, because the CardGame constructor already
		// starts the clock.
		settings.applyToOptions();
		if ("0".equals(gameType))
		{
            game = new ThreeMatchPuzzle(view, gameType);
			availableGameType = "GAME_TYPE_THREE_MATCH_PUZZLE";
		}
		else if ("1".equals(gameType))
		{
	        game =  new ThreeMatchPuzzle(view, gameType);
			availableGameType = "GAME_TYPE_THREE_MATCH_PUZZLE_TIMEATTACK";
		}
		else if("2".equals(gameType))
		{
	        game =  new ThreeMatchPuzzle(view, gameType);
			availableGameType = "GAME_TYPE_THREE_MATCH_PUZZLE_TIME_ATTACK_1MIN";
		}
		else if("3".equals(gameType))
		{
	        game =  new ThreeMatchPuzzle(view, gameType);
			availableGameType = "GAME_TYPE_THREE_MATCH_PUZZLE_TIME_ATTACK_3MIN";
		}
		else if("4".equals(gameType))
		{
	        game =  new ThreeMatchPuzzle(view, gameType);
			availableGameType = "GAME_TYPE_THREE_MATCH_PUZZLE_NO_TIME_NO_STAGE";
		}
		// An unknown code stores null here and returns null; gameName must hold at least one slot.
		gameName[0] = availableGameType;
		return game;
	}

}
