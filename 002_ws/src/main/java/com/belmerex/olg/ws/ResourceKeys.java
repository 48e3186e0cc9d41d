/*
 * Message lookup keys for this game package, added on top of the shared keys inherited from
 * CommonResourceKeys, so callers can reach both through ResourceKeys. Each constant's string value
 * is what gets passed to the message lookup, as GameRecord does with FLAG_CAPTURED_STR. A constant
 * can therefore be renamed freely, but changing its string changes which message entry is found.
 */
package com.belmerex.olg.ws;

/**
 * The resource keys for games.
 */

public class ResourceKeys extends com.belmerex.olg.CommonResourceKeys {

	/**
	 * Each value here matches its constant name exactly; the exceptions are noted where they
	 * occur.
	 */
	public static final String LARGECLASSIC_STR = "LARGECLASSIC";
	public static final String THESWIRL_STR = "THESWIRL";
	public static final String LOCKEDON_STR = "LOCKEDON";
	public static final String WATERCIRCLE_STR = "WATERCIRCLE";
	public static final String SMILEY_STR = "SMILEY";
	public static final String GREATLAKES_STR = "GREATLAKES";
	public static final String CORRIDORS_STR = "CORRIDORS";
	public static final String GRASSYPLAINS_STR = "GRASSYPLAINS";
	public static final String CLASSIC2P_STR = "CLASSIC2P";
	public static final String ECONOMY_STR = "ECONOMY";
	public static final String SECRECY_STR = "SECRECY";
	public static final String ONETIMEBOMBS_STR = "ONETIMEBOMBS";
	public static final String CLASSIC_STR = "CLASSIC";
	public static final String BLITZKRIEG_STR = "BLITZKRIEG";
	public static final String MOBILITY_STR = "MOBILITY";
	public static final String BARRAGE_STR = "BARRAGE";
	public static final String DUEL_STR = "DUEL";
	/**
	 * The long and _SHORT forms are separate keys, each needing its own message entry.
	 */
	public static final String ROCK_PAPER_SCISSORS_STR = "ROCKPAPERSCISSORS";
	public static final String ROCK_PAPER_SCISSORS_SHORT_STR = "ROCKPAPERSCISSORS_SHORT";
	public static final String SUPERSPY_STR = "SUPERSPY";
	public static final String RANGEATTACK_STR = "RANGEATTACK";
	public static final String COMPLETEVIS_STR = "COMPLETEVIS";
	public static final String ULTIMATELIGHTNING_STR = "ULTIMATELIGHTNING";
	public static final String ULTIMATELIGHTNING_SHORT_STR = "ULTIMATELIGHTNING_SHORT";
	public static final String AGGRESSION_STR = "AGGRESSION";
	public static final String RADIUSBOMBS_STR = "RADIUSBOMBS";
	public static final String VISIBLEFLAG_STR = "VISIBLEFLAG";
	public static final String MOVABLEFLAG_STR = "MOVABLEFLAG";
	public static final String PROBABILITYKILL_STR = "PROBABILITYKILL";
	public static final String MOVABLEBOMBS_STR = "MOVABLEBOMBS";
	/**
	 * The value has no underscore, unlike the constant name.
	 */
	public static final String SEER_SCOUTS_STR = "SEERSCOUTS";
	public static final String RESCUE_STR = "RESCUE";
	public static final String REMAINVISIBLE_STR = "REMAINVISIBLE";
	public static final String PIECE_MARKERS_STR = "PIECE_MARKERS";
	/**
	 * The value spells out the words that the constant name abbreviates.
	 */
	public static final String SELSETUPEMPTY_STR = "SELECTED_SETUP_EMPTY";
	public static final String ENTERNAMEFORSETUP_STR = "ENTER_NAME_FOR_SETUP";
	public static final String SETUP_ALREADY_EXISTS_STR = "SETUP_ALREADY_EXISTS";
	public static final String SETUP_SAVED_STR = "SETUP_SAVED";
	public static final String WSHOME_PAGE_STR = "WSHOME_PAGE";
	public static final String SETUPEDITOR_PAGE_STR = "SETUPEDITOR_PAGE";
	public static final String FEEDBACK_PAGE_STR = "FEEDBACK_PAGE";
	public static final String GRAVEYARD_STR = "GRAVEYARD";
	public static final String SETUP_EDITOR_STR = "SETUP_EDITOR";
	/**
	 * This group, from MARSHAL through FLAG plus OFFICER, holds single uppercase words used as
	 * keys in the same way.
	 */
	public static final String MARSHAL_STR = "MARSHAL";
	public static final String GENERAL_STR = "GENERAL";
	public static final String COLONEL_STR = "COLONEL";
	public static final String MAJOR_STR = "MAJOR";
	public static final String CAPTAIN_STR = "CAPTAIN";
	public static final String LIEUTENANT_STR = "LIEUTENANT";
	public static final String SERGEANT_STR = "SERGEANT";
	public static final String MINER_STR = "MINER";
	public static final String SCOUT_STR = "SCOUT";
	public static final String SPY_STR = "SPY";
	public static final String BOMB_STR = "BOMB";
	public static final String FLAG_STR = "FLAG";
	public static final String OFFICER_STR = "OFFICER";
	/**
	 * GameRecord.getDescription looks this key up when a record's end code is 0.
	 */
	public static final String FLAG_CAPTURED_STR = "FLAG_CAPTURED";
	public static final String RESCUES_REMAINING_STR = "RESCUES_REMAINING";
	public static final String RESCUED_STR = "RESCUED";
	public static final String PLEASE_PERFORM_PIECE_RESCUE_STR = "PLEASE_PERFORM_PIECE_RESCUE";
	public static final String BLOWN_UP_BY_A_BOMB_STR = "BLOWN_UP_BY_A_BOMB";
}
